/*
 * Player stats with their display names. PlayerData stores each one under stats.<constant name in
 * lower case>, so renaming a constant changes its key in every player file.
 */
package gk.skyblock.utils.enums;

public enum SkyblockStats {
    DAMAGE("Damage"),
    STRENGTH("Strength"),
    CRIT_CHANCE("Crit Chance"),
    CRIT_DAMAGE("Crit Damage"),
    DEFENSE("Defense"),
    SPEED("Speed"),
    FEROCITY("Ferocity"),
    TRUE_DEFENSE("True Defense"),
    MAX_HEALTH("Max Health"),
    MAX_MANA("Max Mana"),
    ATTACK_SPEED("Attack Speed"),
    HEALTH("Health"),
    MANA("Mana"),
    ABILITY_DAMAGE("Ability Damage"),
    MAGIC_FIND("Magic Find"),
    SEA_CREATURE_CHANCE("Sea Creature Chance"),
    PET_LUCK("Pet Luck"),
    MINING_FORTUNE("Mining Fortune"),
    FARMING_FORTUNE("Farming Fortune"),
    FORAGING_FORTUNE("Foraging Fortune"),
    MINING_SPEED("Mining Speed");

    private final String name;

    SkyblockStats(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
