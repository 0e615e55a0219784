/*
 * Sets up a joining player's persistent data, in-memory PClass record, pet state and skills
 * inventory. On the next tick it runs the main join routine and sets world game rules. The PClass
 * record is registered before the skills inventory is built because that step looks it up again
 * through PClass.getPlayer.
 */
package gk.skyblock.listeners;

import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.pets.PlayerPet;
import gk.skyblock.pets.listeners.PetInventoryClickListener;
import gk.skyblock.skills.SkillLevelsInventory;
import gk.skyblock.utils.PlayerData;

import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerJoin implements Listener {

	private final Main plugin;

	public PlayerJoin(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent e) throws IOException, InvalidConfigurationException {
		Player p = e.getPlayer();
		try {
			PlayerData.createPlayer(p);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		PClass pS = new PClass(p);
		pS.setUUID(p.getUniqueId());
		pS.setPlayer(p);
		pS.lastInventory = p.getInventory();
		PClass.addPlayer(pS);
		// A blank pet holder is built first because the next block fetches it with PlayerPet.get.
		// The stored active pet is either "None" or a UUID string, and any failure while restoring
		// it is ignored.
		new PlayerPet(0, 0, null, null, null, e.getPlayer());
		try {
			if (!PlayerData.getActivePet(p).equals("None"))
				PlayerPet.get(p.getUniqueId()).newPet(UUID.fromString(PlayerData.getActivePet(p)));
		} catch (Exception ignored) {
		}

		PetInventoryClickListener.setVisible(p, PlayerData.canSeePets(p));
		SkillLevelsInventory.createInventory(PClass.getPlayer(p));

		// Deferred one tick so it runs after all handlers for this join. It turns off mob
		// griefing, random ticks and natural regeneration in the player's world.
		new BukkitRunnable() {
			public void run() {
				Main.getMain().onJoin(p);
				p.getWorld().setGameRuleValue("mobGriefing", "false");
				p.getWorld().setGameRuleValue("randomTickSpeed", "0");
				p.getWorld().setGameRuleValue("naturalRegeneration", "false");
			}
		}.runTaskLater(plugin, 1);
	}
}
