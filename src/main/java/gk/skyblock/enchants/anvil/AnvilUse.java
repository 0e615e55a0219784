package gk.skyblock.enchants.anvil;

import gk.skyblock.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class AnvilUse {

	// the dropped item is the player's alone: every other player stops seeing it
	public static void toggleItemVisibility(Item item, Player p) {
		for (Player other : Bukkit.getOnlinePlayers()) {
			if (!other.equals(p)) {
				other.hideEntity(Main.getInstance(), item);
			}
		}
	}
}
