/*
 * Opens the slayer menu for a player who runs the command with two arguments that match current
 * keys. It also puts that player on RightClick's call cooldown for a limited time. The first
 * argument must equal this run's random ACCESS_KEY. The second must be present in the shared KEYS
 * list.
 */
package gk.skyblock.commands;

import gk.skyblock.Files;
import gk.skyblock.customitems.RightClick;
import gk.skyblock.customitems.menus.SlayerGUI;
import gk.skyblock.entity.SEntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class BatphoneCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (args.length != 2) return false;
        return handleBatphone(args, commandSender);
    }

    /**
     * Made afresh each time the class loads, so a key string from an earlier server run no longer
     * matches.
     */
    public static final UUID ACCESS_KEY = UUID.randomUUID();
    /**
     * Shared, mutable list of accepted second arguments. This class only reads it.
     */
    public static final List<String> KEYS = new ArrayList<>();

    public boolean handleBatphone(String[] args, CommandSender commandSender) {
        if (commandSender instanceof ConsoleCommandSender) {
            commandSender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
            return false;
        }
        // A wrong access key fails silently with no message.
        if (!args[0].equals(ACCESS_KEY.toString())) return false;
        if (!KEYS.contains(args[1])) {
            commandSender.sendMessage(ChatColor.RED + "✆ It's too late now, the phone line is off! Call again!");
            return false;
        }
        Player player = (Player) commandSender;
        RightClick.CALL_COOLDOWN.add(player.getUniqueId());
        // The cooldown entry is taken away later through SEntityType.delay with the value 400L, so
        // the player stays in CALL_COOLDOWN until then.
        SEntityType.delay(() -> RightClick.CALL_COOLDOWN.remove(player.getUniqueId()), 400L);
        player.openInventory(SlayerGUI.getInv(player));
        return true;
    }
}
