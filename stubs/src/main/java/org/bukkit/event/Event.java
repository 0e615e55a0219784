// Stand-in for the Bukkit API: the base of every event; the plug-in manager dispatches them.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
