/*
 * Fixed table of custom mobs. Each constant wraps its name, vanilla entity type, max health and
 * combat XP in an EntityStatistics, and also records the slayer family it counts for and whether
 * it is a boss. getEntityType finds a constant from a name typed with spaces, and delay schedules
 * a task on the plugin's scheduler.
 */
package gk.skyblock.entity;

import gk.skyblock.Main;
import gk.skyblock.slayer.SlayerBossType.SlayerMobType;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;

public enum SEntityType {
    REVENANT_HORROR("Revenant Horror", EntityType.ZOMBIE, 500, 100, SlayerMobType.ZOMBIE, true),
    TARANTULA_BROODFATHER("Tarantula Broodfather", EntityType.SPIDER, 750, 100, SlayerMobType.SPIDER, true),
    SVEN_PACKMASTER("Sven Packmaster", EntityType.WOLF, 2000, 100, SlayerMobType.WOLF, true),
    CRYPT_GHOUL("Crypt Ghoul", EntityType.ZOMBIE, 200, 30, SlayerMobType.ZOMBIE, false),
    DASHER_SPIDER("Dasher Spider", EntityType.SPIDER, 160, 25, SlayerMobType.SPIDER, false),
    OLD_WOLF("Old Wolf", EntityType.WOLF, 250, 25, SlayerMobType.WOLF, false),
    ;

    private final EntityStatistics statistics;
    private final SlayerMobType slayerType;
    private final boolean boss;

    SEntityType(String name, EntityType entityType, double maxHealth, double xpDropped, SlayerMobType slayerType, boolean boss) {
        // The anonymous EntityStatistics captures the constructor arguments, so each constant's
        // values stay fixed while the server runs.
        this.statistics = new EntityStatistics() {
            @Override
            public String getEntityName() {
                return name;
            }

            @Override
            public EntityType getEntityType() {
                return entityType;
            }

            @Override
            public double getEntityMaxHealth() {
                return maxHealth;
            }

            @Override
            public double getXPDropped() {
                return xpDropped;
            }
        };
        this.slayerType = slayerType;
        this.boss = boss;
    }

    public EntityStatistics getStatistics() {
        return statistics;
    }

    //the slayer family whose quests this mob counts for
    public SlayerMobType getSlayerType() {
        return slayerType;
    }

    public boolean isBoss() {
        return boss;
    }

    public static SEntityType getEntityType(String name) {
        for (SEntityType type : values()) {
            // Spaces become underscores and case is ignored, so "crypt ghoul" finds CRYPT_GHOUL;
            // an unknown name returns null.
            if (type.name().equalsIgnoreCase(name.replace(' ', '_'))) return type;
        }
        return null;
    }

    public static void delay(Runnable runnable, long ticks) {
        // The Bukkit scheduler runs the task on the main server thread after the given number of
        // ticks, where 20 ticks is one second at normal speed.
        Bukkit.getScheduler().runTaskLater(Main.getMain(), runnable, ticks);
    }
}
