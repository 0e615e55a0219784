// Stand-in for the Bukkit API: a boss bar's colour.
package org.bukkit.boss;

public enum BarColor {
    PURPLE
}
