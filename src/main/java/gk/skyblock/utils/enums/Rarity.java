/*
 * Item rarities from lowest to highest, each with a § colour code, a display name and a wool
 * block.
 */
package gk.skyblock.utils.enums;

import com.cryptomorin.xseries.XMaterial;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Rarity {

    COMMON("§f", "COMMON", XMaterial.WHITE_WOOL),
    UNCOMMON("§a", "UNCOMMON", XMaterial.LIME_WOOL),
    RARE("§9", "RARE", XMaterial.BLUE_WOOL),
    EPIC("§5", "EPIC", XMaterial.PURPLE_WOOL),
    LEGENDARY("§6", "LEGENDARY", XMaterial.ORANGE_WOOL),
    MYTHIC("§d", "MYTHIC", XMaterial.MAGENTA_WOOL),
    VERY_SPECIAL("§c", "VERY SPECIAL", XMaterial.RED_WOOL),
    ;

    // ascending
    public static final List<Rarity> ordered = Collections.unmodifiableList(Arrays.asList(values()));

    String color;
    /**
     * The display name; for VERY_SPECIAL it has a space where the constant has an underscore.
     */
    String name;
    XMaterial block;

    Rarity(String color, String name, XMaterial block) {
        this.color = color;
        this.name = name;
        this.block = block;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public XMaterial getBlock() {
        return block;
    }

    public Rarity getNextRarity() {
        // Returns the next constant in declaration order, e.g. EPIC gives LEGENDARY; the last one,
        // VERY_SPECIAL, gives null.
        return ordinal() + 1 < values().length ? values()[ordinal() + 1] : null;
    }
}
