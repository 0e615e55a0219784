/*
 * Describes gemstones for item slots: seven single gem kinds and five slot kinds that each accept
 * a set of single gems. Each constant carries a display symbol, a § color code, a name and a
 * colored glass pane item. The slot kinds are built from the single-gem constants, so those must
 * stay declared above them. getStats is a static lookup from gem kind, quality and rarity to stat
 * bonuses, and only RUBY has entries in it.
 */
package gk.skyblock.utils.enums;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.ItemStack;

public enum GemstoneTypes {

    RUBY("❤", "§c", "Ruby", XMaterial.RED_STAINED_GLASS_PANE.parseItem()),
    AMBER("⸕", "§6", "Amber", XMaterial.ORANGE_STAINED_GLASS_PANE.parseItem()),
    AMETHYST("❈","§5", "Amethyst", XMaterial.PURPLE_STAINED_GLASS_PANE.parseItem()),
    JADE("☘", "§a", "Jade", XMaterial.LIME_STAINED_GLASS_PANE.parseItem()),
    SAPPHIRE("✎", "§b", "Sapphire", XMaterial.LIGHT_BLUE_STAINED_GLASS_PANE.parseItem()),
    TOPAZ("✧", "§e", "Topaz", XMaterial.YELLOW_STAINED_GLASS_PANE.parseItem()),
    JASPER("❁", "§d", "Jasper", XMaterial.PINK_STAINED_GLASS_PANE.parseItem()),
    /**
     * Slot kinds list earlier constants, which already exist at this point; moving a listed gem
     * below its slot kind would leave a null in the list or fail to compile.
     */
    DEFENSIVE("☤", "§a", new ArrayList<GemstoneTypes>(Arrays.asList(GemstoneTypes.RUBY, GemstoneTypes.AMETHYST)), "Defensive", XMaterial.LIME_STAINED_GLASS_PANE.parseItem()),
    COMBAT("⚔", "§c", new ArrayList<GemstoneTypes>(Arrays.asList(RUBY,GemstoneTypes.AMETHYST,GemstoneTypes.SAPPHIRE,GemstoneTypes.JASPER)), "Combat", XMaterial.RED_STAINED_GLASS_PANE.parseItem()),
    OFFENSIVE("☠", "§9", new ArrayList<GemstoneTypes>(Arrays.asList(SAPPHIRE,JASPER)), "Offensive", XMaterial.BLUE_STAINED_GLASS_PANE.parseItem()),
    MINING("✦", "§5", new ArrayList<GemstoneTypes>(Arrays.asList(JADE,AMBER,TOPAZ)), "Mining", XMaterial.PURPLE_STAINED_GLASS_PANE.parseItem()),
    UNIVERSAL("❂", "§f", new ArrayList<GemstoneTypes>(Arrays.asList(RUBY,AMBER,AMETHYST,JADE,SAPPHIRE,TOPAZ,JASPER)), "Universal", XMaterial.WHITE_STAINED_GLASS_PANE.parseItem()),
    ;
    String symbol;
    String prefix;
    /**
     * Null for the seven single gems, which use the four-argument constructor; only the slot kinds
     * fill it.
     */
    ArrayList<GemstoneTypes> applicableTypes;
    String name;
    /**
     * Built once by XMaterial when the enum loads, and getPane returns this same ItemStack, so
     * changing it changes it for every caller.
     */
    ItemStack pane;
    ArrayList<HashMap<SkyblockStats, Double>> statMap;

    GemstoneTypes(String symbol, String prefix, ArrayList<GemstoneTypes> applicableTypes, String name, ItemStack pane) {
        this.symbol = symbol;
        this.applicableTypes = applicableTypes;
        this.name = name;
        this.prefix = prefix;
        this.pane = pane;
    }
    GemstoneTypes(String symbol, String prefix, String name, ItemStack pane) {
        this.symbol = symbol;
        this.prefix = prefix;
        this.name = name;
        this.pane = pane;
    }

    /**
     * Returns null for single gems, so callers must check before iterating; for UNIVERSAL it holds
     * all seven single gems.
     */
    public ArrayList<GemstoneTypes> getApplicableTypes() {
        return applicableTypes;
    }

    /**
     * Builds a new map on each call. Only RUBY has entries, and only for COMMON, UNCOMMON and RARE
     * rarity, each giving one HEALTH bonus that rises with quality from ROUGH to PERFECT; any
     * other kind or rarity returns an empty map. For example, RUBY with FLAWLESS and UNCOMMON
     * yields {HEALTH=7.0}. A null type throws NullPointerException at the outer switch.
     */
    public static HashMap<SkyblockStats, Double> getStats(GemstoneTypes type, Gemstones g, Rarity r) {
        HashMap<SkyblockStats, Double> map = new HashMap<>();
        switch (type) {
            case RUBY: {
                switch (r) {
                    // Arrow-form cases don't fall through, so exactly one rarity branch runs and
                    // at most one put happens.
                    case COMMON -> {
                        switch (g) {
                            case ROUGH -> {
                                map.put(SkyblockStats.HEALTH, 1D);
                            }
                            case FLAWED -> {
                                map.put(SkyblockStats.HEALTH, 3D);
                            }
                            case FINE -> {
                                map.put(SkyblockStats.HEALTH, 4D);
                            }
                            case FLAWLESS -> {
                                map.put(SkyblockStats.HEALTH, 5D);
                            }
                            case PERFECT -> {
                                map.put(SkyblockStats.HEALTH, 6D);
                            }
                        }
                    }
                    case UNCOMMON -> {
                        switch (g) {
                            case ROUGH -> {
                                map.put(SkyblockStats.HEALTH, 2D);
                            }
                            case FLAWED -> {
                                map.put(SkyblockStats.HEALTH, 4D);
                            }
                            case FINE -> {
                                map.put(SkyblockStats.HEALTH, 5D);
                            }
                            case FLAWLESS -> {
                                map.put(SkyblockStats.HEALTH, 7D);
                            }
                            case PERFECT -> {
                                map.put(SkyblockStats.HEALTH, 9D);
                            }
                        }
                    }
                    case RARE -> {
                        switch (g) {
                            case ROUGH -> {
                                map.put(SkyblockStats.HEALTH, 3D);
                            }
                            case FLAWED -> {
                                map.put(SkyblockStats.HEALTH, 5D);
                            }
                            case FINE -> {
                                map.put(SkyblockStats.HEALTH, 6D);
                            }
                            case FLAWLESS -> {
                                map.put(SkyblockStats.HEALTH, 10D);
                            }
                            case PERFECT -> {
                                map.put(SkyblockStats.HEALTH, 13D);
                            }
                        }
                    }
                }
                // Ends the colon-style RUBY case; the inner arrow switches need no break.
                break;
            }
        }
        return map;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * A legacy Minecraft color code such as §c for red.
     */
    public String getPrefix() {
        return prefix;
    }

    public ItemStack getPane() {
        return pane;
    }
}
