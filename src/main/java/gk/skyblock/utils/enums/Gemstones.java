/*
 * Gemstone qualities, each with its rarity, plus packing of a quality and a GemstoneTypes value
 * into one int id.
 */
package gk.skyblock.utils.enums;

public enum Gemstones {

    ROUGH(Rarity.COMMON),
    FLAWED(Rarity.UNCOMMON),
    FINE(Rarity.RARE),
    FLAWLESS(Rarity.EPIC),
    PERFECT(Rarity.LEGENDARY),
    ;

    Rarity rarity;

    Gemstones(Rarity rarity) {
        this.rarity = rarity;
    }

    // one id per (quality, type): quality * 100 + type
    public static int getId(String quality, String type) {
        // Example: FINE (ordinal 2) with a type of ordinal 3 gives 203; getType reads 203 % 100 =
        // 3 and getRarity reads 203 / 100 = 2, which is RARE. Names are matched in any case, and
        // an unknown name makes valueOf throw IllegalArgumentException.
        return valueOf(quality.toUpperCase()).ordinal() * 100 + GemstoneTypes.valueOf(type.toUpperCase()).ordinal();
    }

    public static GemstoneTypes getType(int id) {
        return GemstoneTypes.values()[id % 100];
    }

    public static Rarity getRarity(int id) {
        return values()[id / 100].rarity;
    }
}
