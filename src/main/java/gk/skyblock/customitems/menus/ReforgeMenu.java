/*
 * Builds and opens a 45-slot Reforge Item menu. loadInv assigns the shared static inventory, but
 * onCommand does not rebuild it, so it opens whatever loadInv last produced. The layout has a
 * black background, red panes down both side columns, an empty input slot with an anvil below it,
 * and a close barrier beside a textured accessory-bag head in the bottom row.
 */
package gk.skyblock.customitems.menus;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.Main;
import gk.skyblock.utils.ItemStackUtil;

import java.util.ArrayList;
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
import org.bukkit.inventory.meta.SkullMeta;

public class ReforgeMenu implements CommandExecutor {

	static Inventory inv;
	
	public static Inventory getInv() {
		return inv;
	}
	
	static ArrayList<ItemStackUtil> itemStackUtils = new ArrayList<>();
	
	public static void loadInv() {
		inv = Bukkit.createInventory(null, 45, "Reforge Item");
		
		int count = 0;
		try {
		// Each pass builds fresh copies of every item, paints slot i black and then rewrites the
		// fixed slots, so after the last pass all slots are black except the ones set below.
		for (int i = 0; i < 45; i++) {
			
		//black
		ItemStack panes = XMaterial.BLACK_STAINED_GLASS_PANE.parseItem();
		ItemMeta panesmeta = panes.getItemMeta();
		panesmeta.setDisplayName(" ");
		panes.setItemMeta(panesmeta);
		
		//red
		ItemStack panes1 = XMaterial.RED_STAINED_GLASS_PANE.parseItem();
		ItemMeta panesmeta1 = panes1.getItemMeta();
		panesmeta1.setDisplayName(" ");
		panes1.setItemMeta(panesmeta1);
		
		//close
		ItemStack close = XMaterial.BARRIER.parseItem();
		ItemMeta closemeta = close.getItemMeta();
		closemeta.setDisplayName("§cClose");
		close.setItemMeta(closemeta);
		
		//anvil
		ItemStack anvil = XMaterial.ANVIL.parseItem();
		ItemMeta anvilmeta = anvil.getItemMeta();
		anvilmeta.setDisplayName("§eReforge Item");
		anvilmeta.setLore(Arrays.asList("§7Place and item above to reforge", "§7it! Reforging items adds a", "§7random modifier to the item that", "§7grants stat boosts."));
		anvil.setItemMeta(anvilmeta);
		
		//skull
		ItemStack skull = XMaterial.PLAYER_HEAD.parseItem();
		SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
		skullMeta.setDisplayName("§aAccessory Bag Reforging");
		
		skullMeta.setLore(Arrays.asList("§7Apply a random reforge to all of", "§7the accessories in your", "§aAccessory Bag§7 at a discount!", "", "§eClick to view!"));
		skull.setItemMeta(skullMeta);
		// The head texture is applied through skullISU.getItem(), which is also what slot 41 is
		// filled from.
		ItemStackUtil skullISU = new ItemStackUtil(skull, skull.getItemMeta().getDisplayName());
		ItemStackUtil.setTexture(skullISU.getItem(), "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZmI0OWEyY2I5MDczNzk5MzIwMWZlNzJhMWYxYWI3NWM1YzkzYzI4ZjA0N2Y2ODVmZmFkNWFiMjBjN2IwY2FmMCJ9fX0=");
		inv.setItem(i, panes);
		// Slots 0, 8, 9, 17, 18, 26, 27, 35, 36 and 44 are the first and last columns of each of
		// the five rows (row r gives 9r and 9r + 8).
		inv.setItem(0, panes1);
		inv.setItem(8, panes1);
		inv.setItem(9, panes1);
		// Slot 13, the centre of the second row, is left empty as the input slot; the anvil at 22
		// sits directly below it, matching its lore.
		inv.setItem(13, new ItemStack(XMaterial.AIR.parseMaterial(), 1));
		inv.setItem(17, panes1);
		inv.setItem(18, panes1);
		inv.setItem(22, anvil);
		inv.setItem(26, panes1);
		inv.setItem(27, panes1);
		inv.setItem(35, panes1);
		inv.setItem(36, panes1);
		inv.setItem(44, panes1);
		
		
		
		
		inv.setItem(40, close);
		inv.setItem(41, skullISU.getItem());
		
		count++;
		}
		} catch(NullPointerException | IllegalArgumentException e){
			Main.getMain().getLogger().log(Level.INFO, "Something went wrong while loading the Reforge Menu");
			e.printStackTrace();
		}
	}
	
	private ItemStack item;
	private ItemMeta im;
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender; 
			
			// getInv returns null here until loadInv has run.
			p.openInventory(getInv());
			
		} else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
			return false;
		}
		return true;
	}
	
}
