/*
 * Builds a 54-slot Gemstone Grinder chest menu and opens it for a player running the command.
 * onCommand calls loadInv right before opening, so the shared static inventory is rebuilt on each
 * use: a Crafting.fill background, a row of gray gemstone-slot panes, an empty slot 13 and a close
 * barrier.
 */
package gk.skyblock.customitems.menus;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Crafting;
import gk.skyblock.Files;
import gk.skyblock.Main;

import java.util.Arrays;
import java.util.HashMap;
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

public class GemstoneGrinder implements CommandExecutor {

	static Inventory inv;
	
	public static Inventory getInv() {
		return inv;
	}
	
	/**
	 * Holds the gray gemstone-slot pane built by loadInv, so it stays null until loadInv has run
	 * once.
	 */
	public static ItemStack pane1;
	
	public static HashMap<Player, Boolean> booleanMap = new HashMap<>();
	
	public static void loadInv() {
		inv = Bukkit.createInventory(null, 54, "Gemstone Grinder");
		try {
		//black
		ItemStack panes = XMaterial.BLACK_STAINED_GLASS_PANE.parseItem();
		ItemMeta panesmeta = panes.getItemMeta();
		panesmeta.setDisplayName(" ");
		panes.setItemMeta(panesmeta);
		//gray
		ItemStack panes2 = XMaterial.GRAY_STAINED_GLASS_PANE.parseItem();
		ItemMeta panesmeta2 = panes2.getItemMeta();
		panesmeta2.setDisplayName("§dGemstone Slot");
		panesmeta2.setLore(Arrays.asList("§7Place an item above to apply", "§7Gemstones to it!"));
		panes2.setItemMeta(panesmeta2);
		pane1 = panes2;
		//close
		ItemStack close = XMaterial.BARRIER.parseItem();
		ItemMeta closemeta = close.getItemMeta();
		closemeta.setDisplayName("§cClose");
		close.setItemMeta(closemeta);
		
		Crafting.fill(inv, 1);
		// Slots 28 to 34 are the second to eighth columns of the fourth row (28 = 3 * 9 + 1).
		for(int i = 0; i < 7; i++){
			inv.setItem(28 + i, panes2);
		}
		
		// Clears slot 13, the centre of the second row, after the fill so an item can be placed
		// there.
		inv.setItem(13, new ItemStack(XMaterial.AIR.parseItem()));
	    inv.setItem(49, close);
		} catch(NullPointerException | IllegalArgumentException e){
			Main.getMain().getLogger().log(Level.INFO, "Something went wrong while loading the Gemstone Grinder");
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender; 
			
			loadInv();
			p.openInventory(getInv());
			
		} else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
			return false;
		}
		return true;
	}

}
