/*
 * Pairs each ability kind with the activation it needs and the Bukkit event class that delivers
 * it. Both values are fixed per constant at construction and read back through the two getters.
 * Several kinds share one event class, and ARMOR_EXTRA and ARMOR_PIECE share both values, so
 * neither value alone identifies a kind.
 */
package gk.skyblock.utils.enums;

import gk.skyblock.api.armorevents.ArmorEquipEvent;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;

public enum AbilityType {
    ARMOR_EXTRA(AbilityActivation.EQUIP, ArmorEquipEvent.class),
    ARMOR_FULLSET(AbilityActivation.FULLSET, ArmorEquipEvent.class),
    ARMOR_PIECE(AbilityActivation.EQUIP, ArmorEquipEvent.class),
    ITEM_BONUS(AbilityActivation.LEFT_CLICK, PlayerInteractEvent.class),
    ITEM_SPECIAL(AbilityActivation.HOLD, PlayerItemHeldEvent.class),
    ITEM_ABILITY(AbilityActivation.RIGHT_CLICK, PlayerInteractEvent.class),
;
    AbilityActivation activator;
    Class<? extends Event> event;

    AbilityType(AbilityActivation activator, Class<? extends Event> trigger) {
        this.activator = activator;
        event = trigger;
    }

    public AbilityActivation getActivator() {
        return activator;
    }

    public Class<? extends Event> getEvent() {
        return event;
    }
}
