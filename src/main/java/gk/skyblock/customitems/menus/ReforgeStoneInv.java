/*
 * Opens page 0 of the reforge stone browser and handles clicks in any view whose title contains
 * Reforge Stones. Every click there is cancelled. A click in the top inventory then closes the
 * view on a barrier, opens the page stored in a pageturn tag, ignores pane-tagged items, or gives
 * the player a prepared copy of the item.
 */
package gk.skyblock.customitems.menus;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.Main;
import gk.skyblock.customitems.ReforgeStones;
import gk.skyblock.utils.ItemStackUtil;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ReforgeStoneInv implements CommandExecutor, Listener{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender; 

				// Any argument shows the configured usage text instead of opening a page.
				if(args.length != 0) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.rs.usage")));
					return true;
				}
					
				p.openInventory(ReforgeStones.getInv(0));
			
		} else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
			return false;
		}
		return false;
	}
		
		@EventHandler
		 public void ciClick(InventoryClickEvent e)
		  {
		    if (e.getView().getTitle().contains("Reforge Stones")) {
		      
				// Cancelling first keeps items in place even when a later step throws or returns
				// early.
				e.setCancelled(true);
		      
				try
				{
					// Skips clicks in the player's own inventory. A click outside the window has a
					// null clicked inventory, and the resulting exception is swallowed below.
					if ((!e.getClickedInventory().equals(e.getWhoClicked().getInventory())) && (e.getInventory() != null) && (e.getInventory().equals(e.getInventory())))
					{
						if (e.getCurrentItem() != null) {
							try
							{

							  if (e.getCurrentItem().getType() == XMaterial.BARRIER.parseMaterial())
							  {
								e.getWhoClicked().closeInventory();
								return; //Make sure that it will not continue.
							   }
							  
							  ItemStackUtil isutil = new ItemStackUtil(e.getCurrentItem(), e.getCurrentItem().getItemMeta().getDisplayName());
							  // Untagged and reforge-tagged items both fall through to addItem;
							  // only pageturn and pane tags stop the handout.
							  if(isutil.hasString("reforge", "ExtraAttributes") || isutil.hasString("pageturn", "ExtraAttributes") || isutil.hasString("pane", "ExtraAttributes")) {
								  if(isutil.hasString("pageturn", "ExtraAttributes")) {
									  int result = isutil.getInt("pageturn", "ExtraAttributes");
									  e.getWhoClicked().openInventory(ReforgeStones.getInv(result));
									  return;
								  } else if(isutil.hasString("pane", "ExtraAttributes")) {
									  return;
								  }
							  } 
							  addItem(e);
							}
							catch (Exception localException1) {}
						}
					}
				}
				catch (Exception localException2) {}
		     }
		  }
		
		public void addItem(InventoryClickEvent e){
			try{
				// The result of Main.prepare on the clicked item is added. Anything addItem
				// returns as not fitting is ignored.
				e.getWhoClicked().getInventory().addItem(new ItemStack[] { Main.prepare(e.getCurrentItem()) });
			}catch(IllegalArgumentException e1){
			}
		} 

}
