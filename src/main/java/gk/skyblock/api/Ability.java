/*
 * Contract for a player ability: event trigger, per-player deactivation, type and identifier.
 */
package gk.skyblock.api;

import gk.skyblock.utils.enums.AbilityType;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public interface Ability {

    void triggerEvent(PlayerEvent e);
    void deactivateEvent(Player dS);

    AbilityType getType();

    String abilityIdentifier();
}
