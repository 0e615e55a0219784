// Stand-in server: a fireball: flies a block a tick and explodes (power 1) at the first solid block or living entity it reaches.
package standin.v1_16_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

import standin.v1_16_R3.StandInWorld;

import java.util.UUID;

public final class StandInFireball extends StandInEntity implements Fireball {
    private static final int LIFETIME = 200;
    private final LivingEntity shooter;
    private Vector direction;
    private int age;

    public StandInFireball(StandInWorld world, Location location, LivingEntity shooter, Vector direction) {
        super(world, location, EntityType.FIREBALL, UUID.randomUUID());
        this.shooter = shooter;
        this.direction = direction.clone().normalize();
    }

    @Override
    public LivingEntity getShooter() {
        return shooter;
    }

    public void fly() {
        if (++age > LIFETIME) {
            remove();
            return;
        }
        // A fixed one-block step along the launch direction, whereas Bukkit fireballs accelerate
        // by their direction and can be deflected.
        location.add(direction);
        boolean hit = location.getBlock().getType().isSolid();
        for (Entity e : getNearbyEntities(1, 1, 1)) hit |= e instanceof LivingEntity && e != shooter;
        if (hit) {
            remove();
            world.createExplosion(location.getX(), location.getY(), location.getZ(), 1, false, !"false".equals(world.getGameRuleValue("mobGriefing")));
        }
    }
}
