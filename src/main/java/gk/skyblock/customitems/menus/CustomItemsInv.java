/*
 * Turns every inventory whose title contains "Custom Items" into a read-only browser. Each click
 * in it is cancelled. A barrier closes the menu, items tagged pageturn open the CustomItems page
 * they name, and pane items do nothing. Any other item is given to the clicker after Main.prepare.
 */
package gk.skyblock.customitems.menus;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Main;
import gk.skyblock.customitems.CustomItems;
import gk.skyblock.utils.ItemStackUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class CustomItemsInv implements Listener {

    @EventHandler
    public void ciClick(InventoryClickEvent e) {
        if (!e.getView().getTitle().contains("Custom Items")) {
            return;
        }
        // Cancelling before the other checks keeps items from moving, even on clicks that the
        // checks below then ignore.
        e.setCancelled(true);
        if (e.getClickedInventory() == null || e.getClickedInventory().equals(e.getWhoClicked().getInventory()) || e.getCurrentItem() == null
                || e.getCurrentItem().getType() == XMaterial.AIR.parseMaterial()) {
            return;
        }
        if (e.getCurrentItem().getType() == XMaterial.BARRIER.parseMaterial()) {
            e.getWhoClicked().closeInventory();
            return;
        }
        ItemStackUtil isutil = new ItemStackUtil(e.getCurrentItem(), e.getCurrentItem().getItemMeta().getDisplayName());
        if (isutil.hasString("pageturn", "ExtraAttributes")) {
            // The pageturn tag holds the index of the page to open.
            e.getWhoClicked().openInventory(CustomItems.getInv(isutil.getInt("pageturn", "ExtraAttributes")));
            return;
        } else if (isutil.hasString("pane", "ExtraAttributes")) {
            return;
        }
        e.getWhoClicked().getInventory().addItem(Main.prepare(e.getCurrentItem()));
    }
}
