/*
 * Opens the first page of the sender's skill menu; senders that are not players get the configured
 * no_player message. createInventory runs first so playerMap holds the player's BASE page when it
 * is read.
 */
package gk.skyblock.skills;

import gk.skyblock.Files;
import gk.skyblock.PClass;
import gk.skyblock.utils.enums.SkillType;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SkillsCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
			return true;
		}
		Player p = (Player) sender;
		SkillLevelsInventory.createInventory(PClass.getPlayer(p));
		p.openInventory(SkillLevelsInventory.playerMap.get(p).get(SkillType.BASE).get(0));
		return true;
	}
}
