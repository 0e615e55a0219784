/*
 * Lets a player register a new altar at where they stand, confirming it with a chat message and a
 * sound.
 */
package gk.skyblock.dragonsimulator;

import com.cryptomorin.xseries.XSound;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetAltarCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player){
            Player p = (Player)sender;
            try{
                Altar.createNewAltar(p.getLocation());
                p.sendMessage(ChatColor.GREEN + "[GKSkyblock] Altar set!");
                p.playSound(p.getLocation(), XSound.ENTITY_ARROW_HIT_PLAYER.parseSound(), 1, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returning false makes Bukkit also send the command's usage text.
        return false;
    }
}
