// Stand-in for the Bukkit API: the ender dragon.
package org.bukkit.entity;

public interface EnderDragon extends LivingEntity {
}
