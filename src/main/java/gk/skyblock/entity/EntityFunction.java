/*
 * Callback run when a custom mob dies, given its SEntity, the entity and the killer.
 */
package gk.skyblock.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public interface EntityFunction {

    void onDeath(SEntity sEntity, Entity killed, Player killer);
}
