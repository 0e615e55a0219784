// Stand-in for the Bukkit API: a launched projectile.
package org.bukkit.entity;

public interface Projectile extends Entity {
    LivingEntity getShooter();
}
