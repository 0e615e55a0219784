/*
 * Toggles the sender's block-bypass flag in PlayerData and reports the new value, which is read
 * back after the write.
 */
package gk.skyblock.commands;

import gk.skyblock.Files;
import gk.skyblock.utils.PlayerData;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BlockBypassCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        try {
            // The flag is flipped by reading it and writing the opposite. If an IOException
            // occurs, only its stack trace is printed, and the message still shows whatever
            // getBlockBypass returns.
            PlayerData.setBlockBypass((Player) sender, !PlayerData.getBlockBypass((Player) sender));
        } catch (IOException e) { e.printStackTrace(); }
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.blockbypass.message") + " " + PlayerData.getBlockBypass((Player) sender)));
        return false;
    }
}
