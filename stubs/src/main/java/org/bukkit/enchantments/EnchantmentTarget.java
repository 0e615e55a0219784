// Stand-in for the Bukkit API: the kinds of item an enchantment applies to, tested on the item's material.
package org.bukkit.enchantments;

import org.bukkit.Material;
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

    public boolean includes(Material item) {
        if (item == null) return false;
        for (String suffix : suffixes) {
            if (item.name().endsWith(suffix) && (this != BOW || item.name().equals("BOW"))) return true;
        }
        return false;
    }

    public boolean includes(ItemStack item) {
        return item != null && includes(item.getType());
    }
}
