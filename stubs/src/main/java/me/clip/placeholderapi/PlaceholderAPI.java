// Stand-in for PlaceholderAPI: replaces %<identifier>_<params>% through the registered expansions.
package me.clip.placeholderapi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import standin.v1_16_R3.BuiltinPlugin;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

    private PlaceholderAPI() {
    }

    private static Map<String, PlaceholderExpansion> expansions() {
        Plugin papi = Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        if (!(papi instanceof BuiltinPlugin) || !papi.isEnabled())
            throw new IllegalStateException("PlaceholderAPI is not enabled");
        return ((BuiltinPlugin) papi).expansions;
    }

    /** Used by PlaceholderExpansion.register(). */
    public static boolean registerExpansion(PlaceholderExpansion expansion) {
        expansions().put(expansion.getIdentifier().toLowerCase(), expansion);
        // This stub always reports success and skips canRegister() when called directly, while the
        // real PlaceholderAPI checks the expansion and returns false when registration fails.
        return true;
    }

    public static String setPlaceholders(Player player, String text) {
        Map<String, PlaceholderExpansion> registered = expansions();
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            PlaceholderExpansion expansion = registered.get(m.group(1).toLowerCase());
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, m.group(2));
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        return m.appendTail(out).toString();
    }
}
