// Stand-in for the Bukkit API: a fireball; it flies straight on and explodes at what it hits.
package org.bukkit.entity;

public interface Fireball extends Projectile {
}
