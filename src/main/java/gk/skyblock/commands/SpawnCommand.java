/*
 * Spawns one or more non-boss SEntity instances of a named type at the player. The type comes from
 * the first argument and an optional count from the second.
 */
package gk.skyblock.commands;

import gk.skyblock.entity.SEntity;
import gk.skyblock.entity.SEntityType;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // This check runs before the player check, so a console sender with no arguments also gets
        // the usage line.
        if (args.length == 0) {
            commandSender.sendMessage(ChatColor.RED + "Incorrect Usage! Please use: /gkspawn <type> <amount>");
            return true;
        }
        if (commandSender instanceof Player) {
            Player p = (Player) commandSender;
            SEntityType type;
            try {
                // An exception from the lookup is treated the same as an unknown type.
                type = SEntityType.getEntityType(args[0]);
            } catch (Exception e) {
                type = null;
            }
            if (type == null) {
                p.sendMessage(ChatColor.RED + args[0] + " is not a type!");
                return true;
            }
            switch (type) {
                // These three types end the command silently, with no message to the player.
                case TARANTULA_BROODFATHER, REVENANT_HORROR, SVEN_PACKMASTER -> {
                    // slayer bosses cannot be spawned with this command
                    return true;
                }
                default -> {
                    SEntity entity = new SEntity(p, type);
                    if (args.length == 2) {
                        try {
                            // One entity is already made above, so the loop adds count minus one
                            // more. For "/gkspawn zombie 3", i runs 0 and 1, giving 3 in total. A
                            // count of 0, a negative count or a non-number leaves just the first
                            // one.
                            for (int i = 0; i < (Integer.parseInt(args[1]) - 1); i++) {
                                entity = new SEntity(p, type);
                            }
                        } catch (Exception ignored) {

                        }
                    }
                    // The name in the message comes from the last entity made.
                    p.sendMessage("You have spawned a(n) " + entity.getStatistics().getEntityName());
                }
            }
        } else {
            commandSender.sendMessage(ChatColor.RED + "Must be a player!");
        }
        return true;
    }


}
