// Stand-in server: the plug-ins the server itself provides, "Vault" (registers the in-memory economy) and "PlaceholderAPI" (keeps the expansions).
package standin.v1_16_R3;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BuiltinPlugin extends JavaPlugin {
    /** PlaceholderAPI's registered expansions by lower-case identifier. */
    public final Map<String, PlaceholderExpansion> expansions = new LinkedHashMap<>();

    @Override
    public void onEnable() {
        if (getName().equals("Vault")) {
            getServer().getServicesManager().register(Economy.class, new StandInEconomy(), this, ServicePriority.Normal);
            getLogger().info("Economy provider: in-memory balances");
        } else {
            getLogger().info("Expansions register through PlaceholderExpansion.register()");
        }
    }

    @Override
    public void onDisable() {
        expansions.clear();
    }
}
