/*
 * Reforge names, each turned into the capitalised word shown before an item's name.
 */
package gk.skyblock.utils.enums;

public enum Reforge {
    AWKWARD,
    BIZARRE,
    CLEAN,
    DEADLY,
    DEMONIC,
    EPIC,
    FAIR,
    FIERCE,
    FINE,
    FORCEFUL,
    GENTLE,
    GODLY,
    GRAND,
    HASTY,
    HEAVY,
    HEROIC,
    HURTFUL,
    ITCHY,
    KEEN,
    LEGENDARY,
    LIGHT,
    MYTHIC,
    NEAT,
    ODD,
    OMINOUS,
    PLEASANT,
    PRETTY,
    PURE,
    RAPID,
    RICH,
    SHARP,
    SHINY,
    SIMPLE,
    SMART,
    SPICY,
    STRANGE,
    STRONG,
    SUPERIOR,
    TITANIC,
    UNPLEASANT,
    UNREAL,
    VIVID,
    WISE,
    ZEALOUS,
    ;

    // the word shown before the item's name, e.g. "Gentle"
    public String getName() {
        // Keeps the first letter and lower-cases the rest, e.g. ZEALOUS becomes "Zealous"; no
        // constant has an underscore, so the result is always one word.
        return name().charAt(0) + name().substring(1).toLowerCase();
    }
}
