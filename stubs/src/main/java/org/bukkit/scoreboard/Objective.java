// Stand-in for the Bukkit API: an objective of a scoreboard, shown in a display slot.
package org.bukkit.scoreboard;

public interface Objective {
    void setDisplaySlot(DisplaySlot slot);

    Score getScore(String entry);
}
