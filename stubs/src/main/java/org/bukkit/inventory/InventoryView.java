// Stand-in for the Bukkit API: an open inventory window (top inventory over the player's own), addressed by raw slots.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {

    public abstract Inventory getTopInventory();

    public abstract HumanEntity getPlayer();

    public abstract String getTitle();

    /** The item held on the cursor in this view, or null. */
    public abstract ItemStack getCursor();

    public abstract void setCursor(ItemStack item);

    /** The inventory a raw slot belongs to (null outside the window). */
    public abstract Inventory getInventory(int rawSlot);

    /** The index within its own inventory of a raw slot. */
    public abstract int convertSlot(int rawSlot);

    public abstract int countSlots();

    public ItemStack getItem(int rawSlot) {
        Inventory inventory = getInventory(rawSlot);
        return inventory == null ? null : inventory.getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        Inventory inventory = getInventory(rawSlot);
        if (inventory == null) throw new IllegalArgumentException("Raw slot " + rawSlot + " is outside the window");
        inventory.setItem(convertSlot(rawSlot), item);
    }
}
