// Stand-in for the Bukkit API: a scoreboard with objectives.
package org.bukkit.scoreboard;

public interface Scoreboard {
    Objective registerNewObjective(String name, String criteria, String displayName);
}
