// Stand-in for the Bukkit API: an item stack (type, amount, meta).
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.v1_16_R3.inventory.StandInItemMeta;

public class ItemStack implements Cloneable {

    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
        this.amount = amount;
    }

    /**
     * A null stack throws NullPointerException here; Bukkit checks it and throws
     * IllegalArgumentException.
     */
    public ItemStack(ItemStack stack) {
        this.type = stack.type;
        this.amount = stack.amount;
        this.meta = stack.meta == null ? null : stack.meta.clone();
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = Objects.requireNonNull(type, "Material cannot be null");
        if (meta != null) meta = StandInItemMeta.convert(meta, type);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A copy of the item's meta (a fresh empty one if it has none); null for air. */
    public ItemMeta getItemMeta() {
        if (meta != null) return meta.clone();
        return StandInItemMeta.forType(type);
    }

    public boolean hasItemMeta() {
        return meta != null && !((StandInItemMeta) meta).isEmpty();
    }

    /** Stores a copy of the given meta (null removes it). */
    public boolean setItemMeta(ItemMeta itemMeta) {
        // For air this stub drops any stored meta and returns false; Bukkit returns false without
        // touching the meta.
        if (itemMeta == null || type == Material.AIR) {
            meta = null;
            return itemMeta == null;
        }
        meta = StandInItemMeta.convert(itemMeta, type);
        return true;
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        ItemMeta m = getItemMeta();
        // Air throws here; Bukkit's addUnsafeEnchantment does nothing when the type has no meta.
        if (m == null) throw new IllegalArgumentException("Cannot enchant " + type);
        m.addEnchant(ench, level, true);
        setItemMeta(m);
    }

    public boolean isSimilar(ItemStack stack) {
        if (stack == null) return false;
        if (stack == this) return true;
        return type == stack.type && hasItemMeta() == stack.hasItemMeta() && (!hasItemMeta() || meta.equals(stack.meta));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && ((ItemStack) obj).amount == amount && isSimilar((ItemStack) obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, hasItemMeta() ? meta : null);
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type.name() + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
