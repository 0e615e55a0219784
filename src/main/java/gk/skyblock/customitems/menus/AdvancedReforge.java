/*
 * Builds and opens a 54-slot "Reforge Item (Advanced)" chest menu. The menu has a black filler
 * area, a red bottom row, an item-input slot and a stone-input slot, a barrier at 13, an anvil at
 * 22 and a close button at 49. Each run of the command calls loadInv again, which replaces the
 * static inv with a new Inventory before opening it. The anvil, barrier and two labelled red panes
 * are kept in public static fields so other code can use the same stacks.
 */
package gk.skyblock.customitems.menus;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.Main;

import java.util.Arrays;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AdvancedReforge implements CommandExecutor {
    /**
     * Set only by loadInv. It is null until that first runs, so getInv must not be relied on
     * before then.
     */
    static Inventory inv;
    /**
     * Anvil stack placed at slot 22.
     */
    public static ItemStack anvilItem;
    /**
     * Barrier stack labelled "Reforge Item", placed at slot 13.
     */
    public static ItemStack barrierItem;
    /**
     * Red pane labelled "Item to Reforge", used at 11, 12 and 20.
     */
    public static ItemStack pane1;
    /**
     * Red pane labelled "Reforge Stone", used at 14, 15 and 24.
     */
    public static ItemStack pane2;

    public static Inventory getInv() {
        return inv;
    }

    public static void loadInv() {
        inv = Bukkit.createInventory(null, 54, "Reforge Item (Advanced)");
        try {
            // XMaterial.parseItem can give null on a server without the material. The
            // NullPointerException that would follow is caught below, leaving the menu partly
            // filled.
            ItemStack panes = XMaterial.BLACK_STAINED_GLASS_PANE.parseItem();
            ItemMeta panesmeta = panes.getItemMeta();
            panesmeta.setDisplayName(" ");
            panes.setItemMeta(panesmeta);

            ItemStack panes1 = XMaterial.RED_STAINED_GLASS_PANE.parseItem();
            ItemMeta panesmeta1 = panes1.getItemMeta();
            panesmeta1.setDisplayName(" ");
            panes1.setItemMeta(panesmeta1);

            ItemStack panes2 = XMaterial.RED_STAINED_GLASS_PANE.parseItem();
            ItemMeta panesmeta2 = panes2.getItemMeta();
            panesmeta2.setDisplayName("§6Item to Reforge");
            panesmeta2.setLore(Arrays.asList("§7A weapon, armor, or talisman you", "§7want to reforge should be placed", "§7in the slot below."));
            panes2.setItemMeta(panesmeta2);
            pane1 = panes2;

            ItemStack panes3 = XMaterial.RED_STAINED_GLASS_PANE.parseItem();
            ItemMeta panesmeta3 = panes3.getItemMeta();
            panesmeta3.setDisplayName("§6Reforge Stone");
            panesmeta3.setLore(Arrays.asList("§7A valid §aReforge Stone §7you", "§7want to sacrifice should be", "§7place in the slot below. This", "§7item determines the type of", "§7reforge you will apply to the", "§7item on the left."));
            panes3.setItemMeta(panesmeta3);
            pane2 = panes3;

            ItemStack close = XMaterial.BARRIER.parseItem();
            ItemMeta closemeta = close.getItemMeta();
            closemeta.setDisplayName("§cClose");
            close.setItemMeta(closemeta);

            ItemStack anvil = XMaterial.ANVIL.parseItem();
            ItemMeta anvilmeta = anvil.getItemMeta();
            anvilmeta.setDisplayName("§cReforge Item");
            anvilmeta.setLore(Arrays.asList("§7Apply a §aReforge Stone §7to the", "§7target item to reforge it,", "§7giving it boosted stats and even", "§7passive abilities.", "", "§7Place a weapon, armor piece, or", "§7talisman in the left slot and a", "§7Reforge Stone in the right slot", "§7to reforge!"));
            anvil.setItemMeta(anvilmeta);
            anvilItem = anvil;

            ItemStack barrier = XMaterial.BARRIER.parseItem();
            ItemMeta barrierMeta = barrier.getItemMeta();
            barrierMeta.setDisplayName("§cReforge Item");
            barrierMeta.setLore(Arrays.asList("§7Place a weapon, armor piece, or", "§7talisman in the left slot and a", "§aReforge stone §7in the right", "§7slot to reforge!"));
            barrier.setItemMeta(barrierMeta);
            barrierItem  = barrier;

            // Slots 0 to 44 (five rows of nine) are filled with black panes first. The loop below
            // then fills 45 to 53 with red panes. The named items after that overwrite single
            // slots.
            for (int i = 0; i < 45; i++) {
                inv.setItem(i, panes);
            }
            for (int i = 45; i < 54; i++) {
                inv.setItem(i, panes1);
            }
            inv.setItem(11, panes2);
            inv.setItem(12, panes2);
            inv.setItem(13, barrier);
            inv.setItem(14, panes3);
            inv.setItem(15, panes3);
            // Slots 20 and 24 sit one row above the input slots, since 20 + 9 = 29 and 24 + 9 =
            // 33. This matches the "slot below" wording in the pane lore.
            inv.setItem(20, panes2);
            inv.setItem(24, panes3);
            inv.setItem(22, anvil);
            // Slots 29 and 33 are cleared to air, so they are the only empty slots for the item
            // and the stone.
            inv.setItem(29, new ItemStack(XMaterial.AIR.parseItem()));
            inv.setItem(33, new ItemStack(XMaterial.AIR.parseItem()));
            inv.setItem(49, close);
        } catch (NullPointerException | IllegalArgumentException e) {
            // Logged at INFO level, followed by the stack trace. The menu keeps whatever slots
            // were set before the failure.
            Main.getMain().getLogger().log(Level.INFO, "Something went wrong while loading the Advanced Reforge Menu");
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            // Rebuilding here gives each opener a freshly filled menu. Any player who opened an
            // earlier copy keeps that older Inventory object.
            loadInv();
            p.openInventory(getInv());
            return true;
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
        }
        return false;
    }
}
