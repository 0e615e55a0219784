// Stand-in for the Bukkit API: an inventory, a row of slots holding item stacks (empty slots read as null).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /** Stacks the items into the inventory; returns what did not fit, keyed by the argument's index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;

    ItemStack[] getContents();

    int firstEmpty();

    void clear(int index);

    InventoryType getType();
}
