// Stand-in for the Bukkit API: the materials that the plug-in, its data and XSeries' used paths name (solidity, stack size, legacy ids).
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    // Kinds: S = solid block, N = non-solid block, I = item (stacks to 64), U = unstackable item.
    // Logs, leaves, flowers, quartz ore and end stone carry their legacy names (the names SkillListeners switches on),
    // so XMaterial.OAK_LOG, POPPY, NETHER_QUARTZ_ORE, END_STONE... resolve to them through their legacy aliases.
    AIR('N', 0),
    STONE('S'), COBBLESTONE('S'), BEDROCK('S'), NETHERRACK('S'), GLOWSTONE('S'), OBSIDIAN('S'), ENDER_STONE('S', 121),
    COAL_ORE('S'), IRON_ORE('S'), GOLD_ORE('S'), LAPIS_ORE('S'), REDSTONE_ORE('S'), EMERALD_ORE('S'), DIAMOND_ORE('S'),
    QUARTZ_ORE('S', 153), DIAMOND_BLOCK('S'),
    LOG('S', 17), LOG_2('S', 162), LEAVES('S', 18), LEAVES_2('S', 161),
    GRASS('N'), YELLOW_FLOWER('N', 37), RED_ROSE('N', 38), DOUBLE_PLANT('N', 175), WATER('N'),
    JUNGLE_SAPLING('N'), OAK_WALL_SIGN('N'),
    WHITE_WOOL('S'), ORANGE_WOOL('S'), MAGENTA_WOOL('S'), LIME_WOOL('S'), PURPLE_WOOL('S'), BLUE_WOOL('S'), RED_WOOL('S'),
    ANVIL('S'), CHEST('S'), BARRIER('S'), END_PORTAL_FRAME('S'), OAK_TRAPDOOR('S'), STONE_BUTTON('N'), PLAYER_HEAD('S'),
    WHITE_STAINED_GLASS_PANE('S'), ORANGE_STAINED_GLASS_PANE('S'), LIGHT_BLUE_STAINED_GLASS_PANE('S'),
    YELLOW_STAINED_GLASS_PANE('S'), LIME_STAINED_GLASS_PANE('S'), PINK_STAINED_GLASS_PANE('S'), GRAY_STAINED_GLASS_PANE('S'),
    PURPLE_STAINED_GLASS_PANE('S'), BLUE_STAINED_GLASS_PANE('S'), GREEN_STAINED_GLASS_PANE('S'), RED_STAINED_GLASS_PANE('S'),
    BLACK_STAINED_GLASS_PANE('S'),
    ARROW('I'), BONE('I'), CHARCOAL('I'), DIAMOND('I'), EMERALD('I'), GHAST_TEAR('I'), GLOWSTONE_DUST('I'), GRAY_DYE('I'),
    LIME_DYE('I'), QUARTZ('I'), ROTTEN_FLESH('I'), SALMON('I'), STRING('I'), ENDER_EYE('I'),
    MOOSHROOM_SPAWN_EGG('I'), BLAZE_ROD('I'), IRON_INGOT('I'), REDSTONE('I'),
    ENCHANTED_BOOK('U'), BOW('U'), FISHING_ROD('U'), WOODEN_SWORD('U'), IRON_SWORD('U'), GOLDEN_SWORD('U'), DIAMOND_SWORD('U'),
    GOLDEN_SHOVEL('U'), STONE_PICKAXE('U'), LEATHER_HELMET('U'), LEATHER_CHESTPLATE('U'), LEATHER_LEGGINGS('U'), LEATHER_BOOTS('U');

    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material m : values()) {
            BY_NAME.put(m.name(), m);
        }
    }

    private final char kind;
    private final int legacyId;

    Material(char kind) {
        this(kind, -1);
    }

    Material(char kind, int legacyId) {
        this.kind = kind;
        this.legacyId = legacyId;
    }

    public static Material getMaterial(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    @Deprecated
    public int getId() {
        if (legacyId < 0) throw new IllegalArgumentException("Cannot get ID of modern material " + name());
        return legacyId;
    }

    public boolean isSolid() {
        return kind == 'S';
    }

    public int getMaxStackSize() {
        return kind == 'U' ? 1 : 64;
    }
}
