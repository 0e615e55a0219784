/*
 * Reloads the config files, then rebuilds the custom item, material, gemstone and reforge stone
 * menus in that order. An IOException or InvalidConfigurationException at any step prints a stack
 * trace and skips the steps after it.
 */
package gk.skyblock.commands;

import gk.skyblock.Files;
import gk.skyblock.customitems.CustomItems;
import gk.skyblock.customitems.CustomMaterials;
import gk.skyblock.customitems.ReforgeStones;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;

public class ReloadCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        try {
            Files.initFiles();
            CustomItems.loadInv();
            CustomMaterials.loadInv();
            // The menu this returns is not kept here.
            CustomMaterials.getGemstoneMenu();
            ReforgeStones.loadInv();
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return false;
    }
}
