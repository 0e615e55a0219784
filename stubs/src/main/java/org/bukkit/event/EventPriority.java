// Stand-in for the Bukkit API: handler order, LOW first, MONITOR last.
package org.bukkit.event;

public enum EventPriority {
    LOW, NORMAL, HIGHEST, MONITOR
}
