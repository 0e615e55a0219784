// Stand-in for the Bukkit API: a boss bar's segmentation.
package org.bukkit.boss;

public enum BarStyle {
    SOLID
}
