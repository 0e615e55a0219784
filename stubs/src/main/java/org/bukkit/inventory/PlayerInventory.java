// Stand-in for the Bukkit API: a player's inventory (0-8 hotbar, 9-35 main, 36-39 boots..helmet, 40 off hand).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

    ItemStack[] getArmorContents();

    ItemStack getBoots();

    ItemStack getItemInMainHand();

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
