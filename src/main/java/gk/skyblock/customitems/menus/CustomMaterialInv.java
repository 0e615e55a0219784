/*
 * Opens page 0 of the custom materials menu on command, and handles clicks in the "Custom
 * Materials" and "Gemstones" views. In both views every click is cancelled, and clicks in the
 * player's own inventory are ignored. In the materials view, string tags in an item's
 * ExtraAttributes decide the action: customitems opens page 0 of the custom items menu, pageturn
 * opens the page it names, pane does nothing, ability "gemstones" opens the gemstone menu, and any
 * other ability gives the item. In the Gemstones view, items whose Gemstones compound has a
 * gemstoneId are given. Given items go through Main.prepare into the clicker's inventory.
 */
package gk.skyblock.customitems.menus;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.Main;
import gk.skyblock.customitems.CustomItems;
import gk.skyblock.customitems.CustomMaterials;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.nbt.NBTItem;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class CustomMaterialInv implements CommandExecutor, Listener {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            // The command takes no arguments. Any argument only sends the usage text.
            if (args.length != 0) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.cm.usage")));
                return true;
            }
            p.openInventory(CustomMaterials.getInv(0));
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
        }
        return false;
    }


    @EventHandler
    public void ciClick(InventoryClickEvent e) {
        // The title is matched with contains, not equals. If a title holds both "Custom Materials"
        // and "Gemstones", both blocks below run.
        if (e.getView().getTitle().contains("Custom Materials")) {
            e.setCancelled(true);
            try {
                // A click outside any inventory gives a null clicked inventory. The
                // NullPointerException that follows is swallowed by the outer catch.
                if (!e.getClickedInventory().equals(e.getWhoClicked().getInventory()) && e.getInventory() != null && e.getInventory().equals(e.getInventory()) && e.getCurrentItem() != null) {
                    try {
                        // A barrier in the menu acts as the close button.
                        if (e.getCurrentItem().getType() == XMaterial.BARRIER.parseMaterial()) {
                            e.getWhoClicked().closeInventory();
                            return;
                        }
                        ItemStackUtil isutil = new ItemStackUtil(e.getCurrentItem(), e.getCurrentItem().getItemMeta().getDisplayName());
                        // Items with none of the four tags are ignored. That makes filler items
                        // with no tags inert even without a pane tag.
                        if (isutil.hasString("ability", "ExtraAttributes") || isutil.hasString("pageturn", "ExtraAttributes") || isutil.hasString("pane", "ExtraAttributes") || isutil.hasString("customitems", "ExtraAttributes")) {
                            if (isutil.hasString("customitems", "ExtraAttributes")) {
                                e.getWhoClicked().openInventory(CustomItems.getInv(0));
                                return;
                            } else if (isutil.hasString("pageturn", "ExtraAttributes")) {
                                // The tag is tested as a string but read as an int for the page
                                // index. For example, a value of 2 opens
                                // CustomMaterials.getInv(2).
                                int result = isutil.getInt("pageturn", "ExtraAttributes");
                                e.getWhoClicked().openInventory(CustomMaterials.getInv(result));
                                return;
                            } else if (isutil.hasString("pane", "ExtraAttributes")) {
                                return;
                            } else if (isutil.hasString("ability", "ExtraAttributes") && isutil.getString("ability", "ExtraAttributes").equals("gemstones")) {
                                e.getWhoClicked().openInventory(CustomMaterials.getGemstoneMenu());
                                return;
                            }
                            // Reached only for items tagged with an ability other than
                            // "gemstones". All other tag branches return first.
                            addItem(e);
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {

            }
        }

        // For a view that is not "Gemstones", the method ends here, including right after the
        // materials branch above.
        if (e.getView().getTitle().contains("Gemstones")) {
            e.setCancelled(true);
        } else {
            return;
        }

        try {
            // Skips clicks in the player's own inventory, and clicks that have no current item.
            if (e.getClickedInventory().equals(e.getWhoClicked().getInventory()) || e.getInventory() == null || !e.getInventory().equals(e.getInventory()) || e.getCurrentItem() == null) return;
            if (e.getCurrentItem().getType() == XMaterial.BARRIER.parseMaterial()) {
                e.getWhoClicked().closeInventory();
                return;
            }
            // The item is given only when its Gemstones compound has a gemstoneId key. Other menu
            // items, such as panes, do nothing.
            if (new NBTItem(e.getCurrentItem()).getCompound("Gemstones").hasKey("gemstoneId")) addItem(e);
        } catch (Exception ignored) {
            return;
        }

    }

    public void addItem(InventoryClickEvent e) {
        try {
            // Main.prepare's result is added, not the menu's own stack. An
            // IllegalArgumentException from either call is swallowed, so the click just does
            // nothing.
            e.getWhoClicked().getInventory().addItem(Main.prepare(e.getCurrentItem()));
        } catch (IllegalArgumentException ignored) {}
    }
}
