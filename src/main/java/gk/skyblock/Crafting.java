package gk.skyblock;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.entity.Items;
import gk.skyblock.utils.ItemStackUtil;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Crafting {

    // fills every slot with the empty-space pane, in stacks of the given amount
    public static void fill(Inventory inv, int amount) {
        ItemStack pane = createEmptySpace();
        pane.setAmount(amount);
        for (int i = 0; i < inv.getSize(); i++) {
            inv.setItem(i, pane.clone());
        }
    }

    public static ItemStack createEmptySpace() {
        return new ItemStackUtil(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem(), " ").getItem();
    }

    // gives the skull the texture, in place
    public static void IDtoSkull(ItemStack skull, String texture) {
        Items.getSkullByURL(skull, texture);
    }
}
