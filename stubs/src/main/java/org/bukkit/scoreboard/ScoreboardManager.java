// Stand-in for the Bukkit API: makes scoreboards (implemented by standin.v1_16_R3.scoreboard.StandInScoreboardManager).
package org.bukkit.scoreboard;

public interface ScoreboardManager {
    Scoreboard getNewScoreboard();
}
