// Stand-in for the Bukkit API: the base class of a plug-in's main class; the stand-in's loader hands it its plugin.yml, jar and data folder.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import standin.v1_16_R3.PluginRecord;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

public abstract class JavaPlugin implements Plugin {
    private final PluginRecord record;
    private final File dataFolder;

    public JavaPlugin() {
        record = PluginRecord.claim(this);
        dataFolder = new File("plugins", record.description.getName());
    }

    @Override
    public String getName() {
        return record.description.getName();
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public Logger getLogger() {
        return record.logger;
    }

    @Override
    public boolean isEnabled() {
        return record.enabled;
    }

    /** Overridden by the plug-in; the plain plug-in does nothing on disable. */
    @Override
    public void onDisable() {
        getLogger().fine("disabled without an onDisable");
    }

    /** The command of this plug-in with that name or alias, or null. */
    public PluginCommand getCommand(String name) {
        return record.command(name.toLowerCase());
    }

    /** A file of the plug-in's jar (or, for a plug-in on the class path, of its class loader), or null. */
    public InputStream getResource(String filename) {
        return record.openResource(filename);
    }

    public void saveDefaultConfig() {
        File config = new File(dataFolder, "config.yml");
        if (config.exists()) return;
        try (InputStream in = getResource("config.yml")) {
            if (in == null) throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            config.getParentFile().mkdirs();
            Files.copy(in, config.toPath());
        } catch (IOException ex) {
            throw new UncheckedIOException("Could not save config.yml to " + config, ex);
        }
    }
}
