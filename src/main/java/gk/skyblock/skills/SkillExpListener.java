/*
 * Adds the XP from each skill XP gain event to the player's stored XP for that skill. It then
 * rebuilds that player's skill menus so they show the new total.
 */
package gk.skyblock.skills;

import gk.skyblock.api.SkyblockSkillExpGainEvent;
import gk.skyblock.utils.PlayerData;

import java.io.IOException;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class SkillExpListener implements Listener {

	@EventHandler
	public void onSkillExpGain(SkyblockSkillExpGainEvent e) throws IOException {
		Player p = e.getPlayerClass().getBukkitPlayer();
		// Reads the stored value, adds the gain and writes the sum back.
		PlayerData.setSkillXP(p, e.getSkill(), PlayerData.getSkillXP(p, e.getSkill()) + e.getXp());
		SkillLevelsInventory.createInventory(e.getPlayerClass());
	}
}
