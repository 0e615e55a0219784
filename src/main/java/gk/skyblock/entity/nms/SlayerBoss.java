/*
 * Contract for types that report the UUID of their spawner.
 */
package gk.skyblock.entity.nms;

import java.util.UUID;

public interface SlayerBoss {
    UUID getSpawnerUUID();
}
