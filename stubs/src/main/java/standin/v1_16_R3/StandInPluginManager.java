// Stand-in server: the plug-ins and the event bus (every @EventHandler whose parameter accepts the event, by priority, honouring ignoreCancelled).
package standin.v1_16_R3;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

public final class StandInPluginManager implements PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, Class<?> type, EventHandler info) {
    }

    private final StandInServer server;
    final Map<String, PluginRecord> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    void add(PluginRecord record) {
        plugins.put(record.description.getName(), record);
    }

    @Override
    public Plugin getPlugin(String name) {
        PluginRecord record = plugins.get(name);
        return record == null ? null : record.plugin;
    }

    void enablePlugin(PluginRecord record) {
        if (record.enabled) return;
        server.print("[INFO] [" + record.description.getName() + "] Enabling " + record.description.getName() + " v" + record.description.getVersion());
        record.enabled = true;
        try {
            record.plugin.onEnable();
        } catch (Throwable ex) {
            record.logger.log(Level.SEVERE, "Error occurred while enabling " + record.description.getName(), ex);
            disablePlugin(record.plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        PluginRecord record = plugins.get(plugin.getName());
        if (record == null || !record.enabled) return;
        server.print("[INFO] [" + plugin.getName() + "] Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (Throwable ex) {
            record.logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), ex);
        }
        // Bukkit clears the enabled flag before onDisable runs; here isEnabled() still returns
        // true inside onDisable.
        record.enabled = false;
        handlers.removeIf(h -> h.plugin == plugin);
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
        if (!plugin.isEnabled())
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>();
        // Non-public handlers of superclasses count here; Bukkit scans only the class's own
        // declared methods and its public ones.
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            for (Method m : c.getDeclaredMethods()) methods.add(m);
        for (Method m : listener.getClass().getMethods()) methods.add(m);
        for (Method m : methods) {
            EventHandler info = m.getAnnotation(EventHandler.class);
            if (info == null || m.isBridge() || m.isSynthetic()) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                plugin.getLogger().severe(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + m + "\" in " + listener.getClass());
                continue;
            }
            m.setAccessible(true);
            handlers.add(new Handler(plugin, listener, m, m.getParameterTypes()[0], info));
        }
    }

    @Override
    public void callEvent(Event event) {
        List<Handler> matching = new ArrayList<>();
        // Handlers match by instanceof here; Bukkit dispatches through each event's HandlerList
        // and refuses, at registration, event classes that lack one.
        for (Handler h : handlers) if (h.type.isInstance(event)) matching.add(h);
        matching.sort(Comparator.comparing(h -> h.info.priority()));
        for (Handler h : matching) {
            if (!h.plugin.isEnabled()) continue;
            if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException ex) {
                h.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
