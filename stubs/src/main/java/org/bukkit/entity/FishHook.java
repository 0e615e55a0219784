// Stand-in for the Bukkit API: the hook of a fishing rod.
package org.bukkit.entity;

public interface FishHook extends Projectile {
}
