// Stand-in server: the ender dragon (200 health, as in the game).
package standin.v1_16_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;

import standin.v1_16_R3.StandInWorld;

import java.util.UUID;

public final class StandInEnderDragon extends StandInLivingEntity implements EnderDragon {
    public StandInEnderDragon(StandInWorld world, Location location) {
        super(world, location, EntityType.ENDER_DRAGON, UUID.randomUUID());
    }
}
