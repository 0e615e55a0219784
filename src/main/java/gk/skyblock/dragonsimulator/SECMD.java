/*
 * Gives the calling player prepared altar eyes of ender: one by default, or the count given as the
 * first argument.
 */
package gk.skyblock.dragonsimulator;

import gk.skyblock.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SECMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof Player){
            Player p = (Player)sender;
            // The first eye is added before the argument is read, so a count of zero, a negative
            // count or an unparsable one still yields one eye.
            p.getInventory().addItem(new ItemStack[]{Main.prepare(Altar.eyeOfEnder.clone())});
            if(args.length >= 1){
                try{
                    int count = Integer.parseInt(args[0]);
                    // Adds count minus one more, so 5 gives 1 + 4; a non-empty leftover map means
                    // the inventory is full, and the loop stops there.
                    for(int h = 0; h < (count - 1); h++){
                        if(!p.getInventory().addItem(new ItemStack[]{Main.prepare(Altar.eyeOfEnder.clone())}).isEmpty()){
                            break;
                        }
                    }
                }catch (Exception ignored){}
            }
        }
        return false;
    }
}
