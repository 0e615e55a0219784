// Stand-in for the Bukkit API: the context handed to persistent data types when they convert values.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
}
