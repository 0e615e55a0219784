/*
 * Lists the slayer bosses, four tiers for each of three mob families. Each constant holds the
 * spawn XP, cost, boss health and slayer XP reward for its tier. getDisplayName joins the family's
 * boss name with the tier as formatted by Enchanting.translateEnchLevel. getBoss picks the boss
 * entity type from the family.
 */
package gk.skyblock.slayer;

import gk.skyblock.Main;
import gk.skyblock.enchants.Enchanting;
import gk.skyblock.entity.SEntityType;

public enum SlayerBossType {
    /**
     * Argument order is type, tier, spawnXP, cost, health, rewardXP: tier II Revenant needs 1440
     * combat XP to spawn, costs 2000, has 20000 health and gives 25 slayer XP.
     */
    REVENANT_HORROR_I(SlayerMobType.ZOMBIE, 1, 150, 100, 500, 5),
    REVENANT_HORROR_II(SlayerMobType.ZOMBIE, 2, 1440, 2000, 20000, 25),
    REVENANT_HORROR_III(SlayerMobType.ZOMBIE, 3, 2400, 10000, 400000, 100),
    REVENANT_HORROR_IV(SlayerMobType.ZOMBIE, 4, 4800, 50000, 1500000, 500),
    TARANTULA_BROODFATHER_I(SlayerMobType.SPIDER, 1, 250, 100, 750, 5),
    TARANTULA_BROODFATHER_II(SlayerMobType.SPIDER, 2, 600, 2000, 30000, 25),
    TARANTULA_BROODFATHER_III(SlayerMobType.SPIDER, 3, 1000, 10000, 900000, 100),
    TARANTULA_BROODFATHER_IV(SlayerMobType.SPIDER, 4, 2000, 50000, 2400000, 500),
    SVEN_PACKMASTER_I(SlayerMobType.WOLF, 1, 250, 100, 2000, 5),
    SVEN_PACKMASTER_II(SlayerMobType.WOLF, 2, 600, 2000, 40000, 25),
    SVEN_PACKMASTER_III(SlayerMobType.WOLF, 3, 1500, 10000, 750000, 100),
    SVEN_PACKMASTER_IV(SlayerMobType.WOLF, 4, 3000, 50000, 2000000, 500),
    ;

    private final SlayerMobType type;
    private final int tier;
    private final int spawnXP;
    private final int cost;
    private final double health;
    private final int rewardXP;

    SlayerBossType(SlayerMobType type, int tier, int spawnXP, int cost, double health, int rewardXP) {
        this.type = type;
        this.tier = tier;
        this.spawnXP = spawnXP;
        this.cost = cost;
        this.health = health;
        this.rewardXP = rewardXP;
    }

    public SlayerMobType getType() {
        return type;
    }

    public int getTier() {
        return tier;
    }

    //combat XP of family mobs to slay before the boss spawns
    public int getSpawnXP() {
        return spawnXP;
    }

    public int getCost() {
        return cost;
    }

    public double getHealth() {
        return health;
    }

    //slayer XP given for killing the boss
    public int getRewardXP() {
        return rewardXP;
    }

    public String getDisplayName() {
        return type.bossName + " " + Enchanting.translateEnchLevel(tier);
    }

    public SEntityType getBoss() {
        // The switch expression has no default, so adding a SlayerMobType without a case here
        // stops compiling.
        return switch (type) {
            case ZOMBIE -> SEntityType.REVENANT_HORROR;
            case SPIDER -> SEntityType.TARANTULA_BROODFATHER;
            case WOLF -> SEntityType.SVEN_PACKMASTER;
        };
    }

    /**
     * Delegates to Main.commaify.
     */
    public static String commaify(int i) {
        return Main.commaify(i);
    }

    public enum SlayerMobType {
        ZOMBIE("Zombies", "Revenant Horror"),
        SPIDER("Spiders", "Tarantula Broodfather"),
        WOLF("Wolves", "Sven Packmaster");

        /**
         * pluralName is read through getPluralName; bossName is read directly by the outer enum's
         * getDisplayName.
         */
        private final String pluralName;
        private final String bossName;

        SlayerMobType(String pluralName, String bossName) {
            this.pluralName = pluralName;
            this.bossName = bossName;
        }

        public String getPluralName() {
            return pluralName;
        }
    }
}
