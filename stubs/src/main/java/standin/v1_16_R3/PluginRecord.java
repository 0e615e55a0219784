// Stand-in server: what the server knows of one loaded plug-in (description, jar, class loader, logger, commands, enabled).
package standin.v1_16_R3;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class PluginRecord {
    private static final ThreadLocal<PluginRecord> PENDING = new ThreadLocal<>();

    public final PluginDescriptionFile description;
    public final File jar;
    public final ClassLoader loader;
    public final Logger logger;
    public final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    public boolean enabled;
    Plugin plugin;

    PluginRecord(StandInServer server, PluginDescriptionFile description, File jar, ClassLoader loader) {
        this.description = description;
        this.jar = jar;
        this.loader = loader;
        this.logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                if (!isLoggable(r)) return;
                String text = "[" + r.getLevel() + "] [" + description.getName() + "] " + new java.util.logging.SimpleFormatter().formatMessage(r);
                if (r.getThrown() != null) text += "\n" + StandInServer.trace(r.getThrown());
                server.print(text);
            }

            @Override
            public void flush() {
                System.out.flush();
            }

            @Override
            public void close() {
                flush();
            }
        });
    }

    /** Called by JavaPlugin's constructor: the record the loader is instantiating the plug-in for. */
    public static PluginRecord claim(Plugin plugin) {
        PluginRecord record = PENDING.get();
        if (record == null) throw new IllegalStateException("JavaPlugin requires the stand-in server's plug-in loader");
        PENDING.remove();
        record.plugin = plugin;
        return record;
    }

    /** Loads and constructs the plug-in's main class, then makes its plugin.yml commands. */
    void instantiate() throws ReflectiveOperationException {
        PENDING.set(this);
        try {
            Class<?> main = Class.forName(description.getMain(), true, loader);
            main.getDeclaredConstructor().newInstance();
        } finally {
            PENDING.remove();
        }
        if (plugin == null) throw new IllegalStateException(description.getMain() + " does not extend JavaPlugin");
        description.getCommands().forEach((label, props) -> {
            PluginCommand command = new PluginCommand(label.toLowerCase(), plugin);
            // Only usage and aliases are read; Bukkit's parser also takes description, permission
            // and permission-message from plugin.yml.
            if (props.get("usage") != null) command.setUsage(props.get("usage").toString());
            Object aliases = props.get("aliases");
            if (aliases instanceof List) ((List<?>) aliases).forEach(a -> command.getAliases().add(a.toString().toLowerCase()));
            else if (aliases != null) command.getAliases().add(aliases.toString().toLowerCase());
            commands.put(command.getName(), command);
        });
    }

    /** The command with that (lower-case) name or alias, or null. */
    public PluginCommand command(String label) {
        // A label written as plugin:label finds nothing here, while Bukkit's command map also
        // knows each command under that prefixed form.
        PluginCommand command = commands.get(label);
        if (command != null) return command;
        for (PluginCommand c : commands.values()) if (c.getAliases().contains(label)) return c;
        return null;
    }

    public InputStream openResource(String name) {
        try {
            if (jar != null) {
                try (JarFile file = new JarFile(jar)) {
                    JarEntry entry = file.getJarEntry(name);
                    if (entry == null) return null;
                    try (InputStream in = file.getInputStream(entry)) {
                        return new ByteArrayInputStream(in.readAllBytes());
                    }
                }
            }
            URL url = loader.getResource(name);
            return url == null ? null : url.openStream();
        } catch (IOException ex) {
            throw new UncheckedIOException("Could not read " + name + " of " + description.getName(), ex);
        }
    }
}
