/*
 * Handles the "coins" label with exactly three arguments: an action, an online player name and an
 * integer amount. Balances change through the plugin's economy handle on Main.
 */
package gk.skyblock.commands;

import gk.skyblock.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EconomyCommands implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (label.equalsIgnoreCase("coins")) {

            // Two arguments get "Too little arguments!" and four get "Too many arguments!". Either
            // way the method returns true, so no usage text is sent.
            if (!(args.length == 3)) {
                sender.sendMessage(args.length < 3?
                        ChatColor.RED + "Too little arguments!"
                        : ChatColor.RED + "Too many arguments!");
                return true;
            }

            if (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("set") || args[0].equalsIgnoreCase("remove")) {
                try {
                    int amount = Integer.parseInt(args[2]);
                    // The player is looked up only among online players by name. A missing player
                    // returns false without a message.
                    Player p = Bukkit.getPlayer(args[1]);

                    if (p == null) return false;

                    switch (args[0].toLowerCase()) {
                        case "give" -> {
                            Main.getMain().econ.depositPlayer(p, amount);
                            sender.sendMessage(ChatColor.AQUA + "Gave " + amount + ChatColor.AQUA + " coins to " + p.getDisplayName());
                        }
                        case "set" -> {
                            // "set" is done as two steps: withdraw the full balance, then deposit
                            // the amount. With a balance of 500 and an amount of 200, the balance
                            // goes 500 to 0 to 200.
                            Main.getMain().econ.withdrawPlayer(p, Main.getMain().econ.getBalance(p));
                            Main.getMain().econ.depositPlayer(p, amount);
                            sender.sendMessage(ChatColor.AQUA + "Set " + ChatColor.AQUA + p.getDisplayName() + "'s coins to " + amount);
                        }
                        case "remove" -> {
                            Main.getMain().econ.withdrawPlayer(p, amount);
                            sender.sendMessage(ChatColor.AQUA + "Took " + ChatColor.AQUA + amount + " coins from " + p.getDisplayName());
                        }
                    }
                    return true;
                } catch (Exception ignored) {
                    sender.sendMessage(ChatColor.RED + args[2] + " is not an amount of coins");
                    return true;
                }

            }

        }
        // Reached for other labels and for actions other than give, set or remove.
        return false;
    }
}
