// Stand-in for PlaceholderAPI: an expansion that answers %<identifier>_<params>% placeholders.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public abstract boolean canRegister();

    public abstract String onPlaceholderRequest(Player player, String params);

    /** Registers this expansion with PlaceholderAPI (replacing one with the same identifier). */
    public boolean register() {
        return canRegister() && PlaceholderAPI.registerExpansion(this);
    }
}
