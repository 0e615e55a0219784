// Stand-in for the Bukkit API: the kinds of item an enchantment applies to, tested on the item's material.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

public enum EnchantmentTarget {
    ARMOR("_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS"),
    ARMOR_HEAD("_HELMET"),
    ARMOR_TORSO("_CHESTPLATE"),
    ARMOR_LEGS("_LEGGINGS"),
    ARMOR_FEET("_BOOTS"),
    WEAPON("_SWORD"),
    TOOL("_SHOVEL", "_PICKAXE", "_AXE", "_HOE"),
    BOW("BOW");

    private final String[] suffixes;

    EnchantmentTarget(String... suffixes) {
        this.suffixes = suffixes;
    }

    public boolean includes(ItemStack item) {
        if (item == null) return false;
        String name = item.getType().name();
        for (String suffix : suffixes) {
            if (name.endsWith(suffix) && (this != BOW || name.equals("BOW"))) return true;
        }
        return false;
    }
}
