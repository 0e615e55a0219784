// Stand-in for the Bukkit API: the per-event-class handler list each event class declares; the stand-in's plug-in manager keeps the registered handlers itself and dispatches by parameter type.
package org.bukkit.event;

public class HandlerList {
}
