/*
 * On every player move, turns a wall sign at height 255 directly above the player's block column
 * into air.
 */
package gk.skyblock.listeners;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class SignListener implements Listener {

	private final Main plugin;

	public SignListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {

		int x_start = e.getPlayer().getLocation().getBlockX();
		int y_start = 255;
		int z_start = e.getPlayer().getLocation().getBlockZ();

		Block b = Bukkit.getWorld(e.getPlayer().getWorld().getName()).getBlockAt(x_start, y_start, z_start);

		// Both names are checked because legacy and newer servers name wall signs differently.
		// getMaterial gives null for a name the server lacks, and null never equals a block type.
		if (b != null)
			if (b.getType().equals(Material.getMaterial("WALL_SIGN"))
					|| b.getType().equals(Material.getMaterial("OAK_WALL_SIGN")))
				b.setType(XMaterial.AIR.parseMaterial());
	}
}
