/*
 * Handles the command that sets the rarity of the item in the sender's hand. It writes the rarity
 * constant into the item's ExtraAttributes NBT, recolours the display name, and rewrites or
 * appends the bold rarity line in the lore. It then puts the rebuilt item back in the hand, with
 * its messages taken from the main config.
 */
package gk.skyblock.commands;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RarityCMD implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
			return false;
		}
		Player p = (Player) sender;
		ItemStack is = p.getItemInHand();
		// Exactly one argument and a non-air item in hand are required; otherwise only the usage
		// message is sent.
		if (args.length != 1 || is == null || is.getType() == XMaterial.AIR.parseMaterial()) {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.rarity.usage")));
			return true;
		}
		Rarity r;
		try {
			// The argument is upper-cased first, so "legendary" matches LEGENDARY; an unknown name
			// sends an error and leaves the item unchanged.
			r = Rarity.valueOf(args[0].toUpperCase());
		} catch (IllegalArgumentException ex) {
			p.sendMessage(ChatColor.RED + args[0] + " is not a rarity!");
			return true;
		}

		NBTItem nbtItem = new NBTItem(is);
		nbtItem.getOrCreateCompound("ExtraAttributes").setString("rarity", r.name());
		is = nbtItem.getItem();

		// the name takes the rarity's colour
		ItemMeta meta = is.getItemMeta();
		// Without a display name the material name is used: DIAMOND_SWORD becomes "Diamond Sword".
		String name = meta.hasDisplayName() ? meta.getDisplayName() : capitalize(is.getType().toString().replace("_", " ").toLowerCase());
		// The first two characters, one colour code, are dropped so the rarity colour takes their
		// place: "§5Aspect" becomes "Aspect".
		if (name.startsWith("§") && name.length() > 1) {
			name = name.substring(2);
		}
		meta.setDisplayName(r.getColor() + name);

		// the rarity line changes, or is added below the line where enchantments go
		List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
		boolean found = false;
		// Every lore line holding any rarity's bold label is rewritten; the break leaves only the
		// inner loop, so the scan goes on through the remaining lines.
		for (int i = 0; i < lore.size(); i++) {
			for (Rarity old : Rarity.values()) {
				if (lore.get(i).contains(old.getColor() + "§l" + old.getName())) {
					lore.set(i, lore.get(i).replace(old.getColor() + "§l" + old.getName(), r.getColor() + "§l" + r.getName()));
					found = true;
					break;
				}
			}
		}
		if (!found) {
			// The eleven-space spacer line is added only if the lore does not already contain one.
			if (!lore.contains("           ")) {
				lore.add("           ");
			}
			lore.add(r.getColor() + "§l" + r.getName());
		}
		meta.setLore(lore);
		is.setItemMeta(meta);
		p.setItemInHand(is);
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.rarity.rarity").replace("[rarity]", r.getName())));
		return true;
	}

	// "very special" -> "Very Special"
	public static String capitalize(String s) {
		StringBuilder sb = new StringBuilder();
		for (String word : s.split(" ")) {
			if (sb.length() > 0) {
				sb.append(" ");
			}
			if (!word.isEmpty()) {
				sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
			}
		}
		return sb.toString();
	}
}
