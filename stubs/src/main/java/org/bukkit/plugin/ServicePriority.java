// Stand-in for the Bukkit API: the priority a service provider is registered with.
package org.bukkit.plugin;

public enum ServicePriority {
    Normal
}
