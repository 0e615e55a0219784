// Stand-in server: makes scoreboards; every player starts on the main one.
package standin.v1_16_R3.scoreboard;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public final class StandInScoreboardManager implements ScoreboardManager {
    private final Scoreboard main = new StandInScoreboard();

    /** The scoreboard players start with. */
    public Scoreboard getMainScoreboard() {
        return main;
    }

    @Override
    public Scoreboard getNewScoreboard() {
        return new StandInScoreboard();
    }
}
