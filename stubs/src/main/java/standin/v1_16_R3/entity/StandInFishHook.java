// Stand-in server: a fishing rod's hook, where the cast landed.
package standin.v1_16_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.LivingEntity;

import standin.v1_16_R3.StandInWorld;

import java.util.UUID;

/**
 * Never moves or catches fish, unlike a real hook.
 */
public final class StandInFishHook extends StandInEntity implements FishHook {
    private final LivingEntity shooter;

    public StandInFishHook(StandInWorld world, Location location, LivingEntity shooter) {
        super(world, location, EntityType.FISHING_HOOK, UUID.randomUUID());
        this.shooter = shooter;
    }

    @Override
    public LivingEntity getShooter() {
        return shooter;
    }
}
