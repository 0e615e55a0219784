/*
 * Contract that formats a chat message for the given player.
 */
package gk.skyblock.api.placeholderapi;

import org.bukkit.entity.Player;

public interface PlaceholderAPISupport {
     String chat(Player p, String message);
}
