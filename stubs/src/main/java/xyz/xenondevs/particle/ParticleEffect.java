// Stand-in for ParticleLib: particle effects; the stand-in server has no clients, so display draws nothing.
package xyz.xenondevs.particle;

import org.bukkit.Location;

import java.util.Objects;

public enum ParticleEffect {
    EXPLOSION_HUGE, EXPLOSION_LARGE, FLAME, SMOKE_NORMAL;

    /** Would send the particle to the players near the location; here only the location is checked. */
    public void display(Location location) {
        Objects.requireNonNull(location, "location").getWorld();
    }
}
