/*
 * Checks that an ability registered from outside through PClass.registerAbility is run for items
 * whose ExtraAttributes name it. It fires when the item is selected or clicked while held and when
 * it is worn as boots, and it is deactivated when the player switches away or takes the boots off.
 * Probe records each trigger event's simple class name and "off" for each deactivation. The test
 * compares that log after each phase and clears it between phases.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gk.skyblock.api.Ability;
import gk.skyblock.utils.enums.AbilityType;
import gk.skyblock.utils.nbt.NBTCompound;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.v1_16_R3.entity.StandInPlayer;

class AbilityApiTest extends ServerTest {

    /** An ability as another plug-in writes one: it logs what triggers and deactivates it. */
    static class Probe implements Ability {
        /**
         * A list rather than a set, because the assertions check both the order and the repeats of
         * events.
         */
        final List<String> log = new ArrayList<>();

        public void triggerEvent(PlayerEvent e) {
            log.add(e.getClass().getSimpleName());
        }

        public void deactivateEvent(Player p) {
            log.add("off");
        }

        public AbilityType getType() {
            return AbilityType.ARMOR_PIECE;
        }

        public String abilityIdentifier() {
            return "probe";
        }
    }

    @Test
    void registeredAbilityFiresOnClicksHoldAndEquip() {
        Probe probe = new Probe();
        PClass.registerAbility(probe);
        StandInPlayer p = join("Gus");
        NBTItem item = new NBTItem(new ItemStack(Material.LEATHER_BOOTS));
        NBTCompound extra = item.getOrCreateCompound("ExtraAttributes");
        // The first phase writes the identifier under these three keys only; "ability" is added
        // later, at the third phase.
        for (String key : new String[]{"bonusability", "specialbonus", "piecebonus"}) extra.setString(key, "probe");
        p.getInventory().setItem(1, item.getItem());
        run("Gus hold 1");
        run("Gus leftclick");
        run("Gus hold 2");
        // Holding slot 1 logs the held event, the left click an interact, and moving to slot 2 a
        // single deactivation.
        assertEquals(List.of("PlayerItemHeldEvent", "PlayerInteractEvent", "off"), probe.log);
        probe.log.clear();
        // The shift-click logs one equip, the first click on slot 8 a deactivation and the second
        // click another equip.
        run("Gus click 37 shift");
        assertEquals(Material.LEATHER_BOOTS, p.getInventory().getBoots().getType());
        run("Gus click 8");
        run("Gus click 8");
        assertEquals(List.of("ArmorEquipEvent", "off", "ArmorEquipEvent"), probe.log);
        probe.log.clear();
        // The item is put back in slot 1 so the stack there carries the new "ability" tag, and the
        // boots slot is emptied so a right click can wear the boots again, which logs the third
        // event.
        extra.setString("ability", "probe");
        p.getInventory().setItem(1, item.getItem());
        p.getInventory().setItem(36, null);
        run("Gus hold 1");
        run("Gus rightclick");
        assertEquals(List.of("PlayerItemHeldEvent", "PlayerInteractEvent", "ArmorEquipEvent"), probe.log);
    }
}
