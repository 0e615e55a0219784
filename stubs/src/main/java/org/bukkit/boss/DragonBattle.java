// Stand-in for the Bukkit API: the fight against an ender dragon (the plug-in's DragonFight implements it).
package org.bukkit.boss;

import org.bukkit.Location;
import org.bukkit.entity.EnderDragon;

public interface DragonBattle {
    EnderDragon getEnderDragon();

    BossBar getBossBar();

    Location getEndPortalLocation();

    boolean generateEndPortal(boolean withPortals);

    boolean hasBeenPreviouslyKilled();

    void initiateRespawn();

    RespawnPhase getRespawnPhase();

    boolean setRespawnPhase(RespawnPhase phase);

    void resetCrystals();

    /** The phases of re-summoning a dragon; the stand-in never re-summons, so no phase is named. */
    enum RespawnPhase {
    }
}
