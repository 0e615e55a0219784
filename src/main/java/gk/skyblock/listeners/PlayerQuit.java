/*
 * Tears down a leaving player's session. It refreshes the scoreboard if the world is in
 * Animation.worldMap, saves a non-empty item stash, drops the cached scoreboard, resets health,
 * and clears then deletes the pet holder.
 */
package gk.skyblock.listeners;

import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.dragonsimulator.Animation;
import gk.skyblock.pets.PlayerPet;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.PlayerScoreboardState;

import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) throws IOException {
		// The state is SLAYER_QUEST only while the PClass record holds a slayer quest, otherwise
		// DEFAULT.
		if (Animation.worldMap.containsKey(e.getPlayer().getWorld()))
			Main.updateScoreBoard(e.getPlayer(), PClass.getPlayer(e.getPlayer()).getSlayerQuest() == null
					? PlayerScoreboardState.DEFAULT
					: PlayerScoreboardState.SLAYER_QUEST);

		// A missing entry counts as empty, so nothing is written for players without stashed
		// items.
		if (!Main.itemStash.getOrDefault(e.getPlayer(), new ArrayList<>()).isEmpty())
			PlayerData.setItemStash(e.getPlayer(), Main.itemStash.get(e.getPlayer()));

		Main.scoreboards.remove(e.getPlayer());
		e.getPlayer().setHealth(1);
		e.getPlayer().resetMaxHealth();
		PlayerPet.get(e.getPlayer().getUniqueId()).clear();
		PlayerPet.get(e.getPlayer().getUniqueId()).delete();
	}
}
