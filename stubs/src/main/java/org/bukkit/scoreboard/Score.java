// Stand-in for the Bukkit API: an entry's score in an objective.
package org.bukkit.scoreboard;

public interface Score {
    void setScore(int score);
}
