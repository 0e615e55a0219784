package gk.skyblock.utils.enums;

public enum Abilities {

    END_STRIKE,
    ONE_WITH_THE_DRAGONS,
    MERCILESS_SWIPE,
    HUNTER,
    HIVE;

    // the ability's key in the pet files: the constant's name in lower case, e.g. end_strike
    public static Abilities get(String key) {
        for (Abilities ability : values()) {
            if (ability.name().equalsIgnoreCase(key)) {
                return ability;
            }
        }
        return null;
    }
}
