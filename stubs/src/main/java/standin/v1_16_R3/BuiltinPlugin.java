// Stand-in server: the plug-ins the server itself provides, "Vault" (registers the in-memory economy) and "PlaceholderAPI" (keeps the expansions).
package standin.v1_16_R3;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicePriority;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

public final class BuiltinPlugin implements Plugin {
    private final StandInServer server;
    final PluginRecord record;
    /** PlaceholderAPI's registered expansions by lower-case identifier. */
    public final Map<String, PlaceholderExpansion> expansions = new LinkedHashMap<>();

    BuiltinPlugin(StandInServer server, String name, String version) {
        this.server = server;
        try {
            String yml = "name: " + name + "\nmain: " + BuiltinPlugin.class.getName() + "\nversion: " + version + "\n";
            record = new PluginRecord(server, new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8))), null, getClass().getClassLoader());
        } catch (InvalidDescriptionException ex) {
            throw new IllegalStateException(ex);
        }
        record.plugin = this;
    }

    @Override
    public String getName() {
        return record.description.getName();
    }

    @Override
    public Logger getLogger() {
        return record.logger;
    }

    @Override
    public boolean isEnabled() {
        return record.enabled;
    }

    @Override
    public void onEnable() {
        if (getName().equals("Vault")) {
            server.getServicesManager().register(Economy.class, new StandInEconomy(), this, ServicePriority.Normal);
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
