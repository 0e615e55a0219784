package gk.skyblock.entity;

import gk.skyblock.Main;
import gk.skyblock.entity.wolf.WolfStatistics;
import gk.skyblock.slayer.SlayerBossType.SlayerMobType;

import org.bukkit.entity.EntityType;
import org.bukkit.scheduler.BukkitRunnable;

public enum SEntityType {
    REVENANT_HORROR(new ZombieStatistics() {
        @Override
        public String getEntityName() {
            return "Revenant Horror";
        }

        @Override
        public EntityType getEntityType() {
            return EntityType.ZOMBIE;
        }

        @Override
        public double getEntityMaxHealth() {
            return 500;
        }

        @Override
        public double getXPDropped() {
            return 100;
        }
    }, SlayerMobType.ZOMBIE, true),
    TARANTULA_BROODFATHER(new EntityStatistics() {
        @Override
        public String getEntityName() {
            return "Tarantula Broodfather";
        }

        @Override
        public EntityType getEntityType() {
            return EntityType.SPIDER;
        }

        @Override
        public double getEntityMaxHealth() {
            return 750;
        }

        @Override
        public double getXPDropped() {
            return 100;
        }
    }, SlayerMobType.SPIDER, true),
    SVEN_PACKMASTER(new WolfStatistics() {
        @Override
        public String getEntityName() {
            return "Sven Packmaster";
        }

        @Override
        public EntityType getEntityType() {
            return EntityType.WOLF;
        }

        @Override
        public double getEntityMaxHealth() {
            return 2000;
        }

        @Override
        public double getXPDropped() {
            return 100;
        }
    }, SlayerMobType.WOLF, true),
    CRYPT_GHOUL(new ZombieStatistics() {
        @Override
        public String getEntityName() {
            return "Crypt Ghoul";
        }

        @Override
        public EntityType getEntityType() {
            return EntityType.ZOMBIE;
        }

        @Override
        public double getEntityMaxHealth() {
            return 200;
        }

        @Override
        public double getXPDropped() {
            return 30;
        }
    }, SlayerMobType.ZOMBIE, false),
    DASHER_SPIDER(new EntityStatistics() {
        @Override
        public String getEntityName() {
            return "Dasher Spider";
        }

        @Override
        public EntityType getEntityType() {
            return EntityType.SPIDER;
        }

        @Override
        public double getEntityMaxHealth() {
            return 160;
        }

        @Override
        public double getXPDropped() {
            return 25;
        }
    }, SlayerMobType.SPIDER, false),
    OLD_WOLF(new WolfStatistics() {
        @Override
        public String getEntityName() {
            return "Old Wolf";
        }

        @Override
        public EntityType getEntityType() {
            return EntityType.WOLF;
        }

        @Override
        public double getEntityMaxHealth() {
            return 250;
        }

        @Override
        public double getXPDropped() {
            return 25;
        }
    }, SlayerMobType.WOLF, false),
    ;

    private final EntityStatistics statistics;
    private final SlayerMobType slayerType;
    private final boolean boss;

    SEntityType(EntityStatistics statistics, SlayerMobType slayerType, boolean boss) {
        this.statistics = statistics;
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
            if (type.name().equalsIgnoreCase(name.replace(' ', '_'))) return type;
        }
        return null;
    }

    public static void delay(Runnable runnable, long ticks) {
        new BukkitRunnable() {
            @Override
            public void run() {
                runnable.run();
            }
        }.runTaskLater(Main.getMain(), ticks);
    }
}
