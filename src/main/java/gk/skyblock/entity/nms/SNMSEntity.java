/*
 * Contract for types that spawn a living entity at a location.
 */
package gk.skyblock.entity.nms;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public interface SNMSEntity {
    LivingEntity spawn(Location location);
}
