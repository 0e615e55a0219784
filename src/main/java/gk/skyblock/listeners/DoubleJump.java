/*
 * Turns the flight toggle into a double jump that costs mana, when the config enables it. Outside
 * creative and spectator mode, the toggle is cancelled and 40 mana is charged through
 * RightClick.subtractMana. The player is then launched forward at 1.5 times the look direction
 * with a vertical velocity of 1. The shared double_jump list marks players in the middle of a
 * jump, whose further toggles are ignored. A task five ticks later unmarks them and allows flight
 * again.
 */
package gk.skyblock.listeners;

import gk.skyblock.Files;
import gk.skyblock.Main;
import gk.skyblock.customitems.RightClick;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class DoubleJump implements Listener {
	public static ArrayList<UUID> double_jump = new ArrayList<>();

	@EventHandler
	public void onDoubleJump(PlayerToggleFlightEvent e) {
		Player p = e.getPlayer();
		if (Files.cfg.getBoolean("double-jump.enabled")) {
			if (!double_jump.contains(p.getUniqueId())) {
				if (!p.getGameMode().equals(GameMode.CREATIVE) && !p.getGameMode().equals(GameMode.SPECTATOR)) {
					e.setCancelled(true);

					// A true result from subtractMana ends the handler without a launch.
					if (RightClick.subtractMana(p, "doublejump", "Double Jump", 40, e.getPlayer().getInventory().getBoots())) {
						e.setCancelled(true);
						p.setFlying(false);
						return;
					}
					p.setVelocity(p.getLocation().getDirection().multiply(1.5).setY(1));
					p.setFlying(true);
					// Disabling flight until the delayed task runs stops another toggle during the
					// jump.
					p.setAllowFlight(false);
					double_jump.add(p.getUniqueId());
					new BukkitRunnable() {

						@Override
						public void run() {
							double_jump.remove(p.getUniqueId());
							p.setAllowFlight(true);
						}
					}.runTaskLater(Main.plugin, 5);

				} else {
					e.setCancelled(false);
				}
			}
		}
	}

}
