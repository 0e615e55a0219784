// Stand-in for the Bukkit API: an entity with health that can take damage and die.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;

import java.util.List;
import java.util.Set;

/**
 * Declares health, damage and launchProjectile directly, where Bukkit inherits them from
 * Damageable and ProjectileSource.
 */
public interface LivingEntity extends Entity {
    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    void setMaxHealth(double health);

    void resetMaxHealth();

    void damage(double amount);

    Player getKiller();

    Location getEyeLocation();

    List<Block> getLineOfSight(Set<Material> transparent, int maxDistance);

    Block getTargetBlock(Set<Material> transparent, int maxDistance);

    boolean addPotionEffect(PotionEffect effect);

    <T extends Projectile> T launchProjectile(Class<? extends T> projectile);
}
