// Stand-in for the Bukkit API: anything that exists in a world apart from blocks.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

import java.util.List;
import java.util.UUID;

/**
 * Declares only a subset of the methods of Bukkit's Entity, which has many more.
 */
public interface Entity {
    int getEntityId();

    UUID getUniqueId();

    EntityType getType();

    String getName();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    void remove();

    boolean isDead();

    List<Entity> getNearbyEntities(double x, double y, double z);

    void setVelocity(Vector velocity);

    Vector getVelocity();

    void setFallDistance(float distance);

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);

    boolean hasMetadata(String key);
}
