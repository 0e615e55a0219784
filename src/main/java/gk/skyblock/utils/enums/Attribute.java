package gk.skyblock.utils.enums;

public enum Attribute {

    STRENGTH("strength"),
    INTELLIGENCE("intelligence"),
    SPEED("speed"),
    DEFENSE("defense"),
    HEALTH("health"),
    CRIT_CHANCE("critChance"),
    CRIT_DAMAGE("critDamage");

    private final String key;

    Attribute(String key) {
        this.key = key;
    }

    // the key used in the pet files (upgrade_per_level.<key>) and in the lore placeholders (%<key>%)
    public String getKey() {
        return key;
    }

    public static Attribute get(String key) {
        for (Attribute attribute : values()) {
            if (attribute.key.equals(key)) {
                return attribute;
            }
        }
        return null;
    }
}
