/*
 * Handles a player command that adds a whole-number amount to the defense on the held item. It
 * works in the same steps: parse the argument, reject an empty hand, add to baseDefense in
 * ExtraAttributes, and check the rarity. It then rebuilds the lore through
 * ReforgeUse.changeReforgeLore and puts the item back. Messages come from Files.cfg, apart from
 * the not-a-number and missing-rarity replies.
 */
package gk.skyblock.commands;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.listeners.ReforgeUse;
import gk.skyblock.utils.StatsUtils;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.nbt.NBTItem;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AddDefenseCMD implements CommandExecutor{

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player)
		{
			final Player p = (Player)sender;
			if(args.length == 1)
			{
				ItemStack is = p.getItemInHand();
				int added;
				try
				{
					// A failed parse returns true, so no usage text is added beyond the red error
					// line.
					added = Integer.parseInt(args[0]);
				}
				catch(Exception ex)
				{
					p.sendMessage(ChatColor.RED + args[0] + " is not a number!");
					return true;
				}
				if(p.getItemInHand() == null || p.getItemInHand().getType() == XMaterial.AIR.parseMaterial()) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.defense.usage")));
					return true;
				}
				final NBTItem nbtItem = new NBTItem(is);
				// Defense is summed onto the stored value. An item at 100 given -25 ends at 75.0,
				// and nothing stops it going below zero.
				nbtItem.getOrCreateCompound("ExtraAttributes").setDouble("baseDefense", nbtItem.getCompound("ExtraAttributes").getDouble("baseDefense") + added);
	    		is = nbtItem.getItem();
				Rarity r;
				try {
					// The rarity check comes after the write, but only a successful check hands
					// the item back to the player.
					r = Rarity.valueOf(new NBTItem(is).getCompound("ExtraAttributes").getString("rarity").toUpperCase());
				} catch (IllegalArgumentException e) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlease assign a rarity before adding stats"));
					return true;
				}

				// rebuild the lore from the updated attributes
				is = ReforgeUse.changeReforgeLore(is, is.getItemMeta(), r, "", is.getItemMeta().getDisplayName(), is.getItemMeta().getLore(), StatsUtils.getAttributes(is),
						false, null, "", Integer.MIN_VALUE);
				// Setting the hand last means the player only ever holds the item with its stat
				// and rebuilt lore together.
				p.setItemInHand(is);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.defense.defense").replace("[defense]", args[0])));
				return true;
			}
			else
			{
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.defense.usage")));
				return true;
			}
		}
		else
		{
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
			// Returning false for a non-player sender lets Bukkit also print the command's
			// registered usage.
			return false;
		}
	}
}
