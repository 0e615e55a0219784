// Stand-in server: an objective with its entries' scores.
package standin.v1_16_R3.scoreboard;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps per-entry scores and the board's slot; getScore accepts null or over-long entries, which
 * the Bukkit server rejects.
 */
final class StandInObjective implements Objective {
    static final class StandInScore implements Score {
        final String entry;
        int score;

        StandInScore(String entry) {
            this.entry = entry;
        }

        @Override
        public void setScore(int score) {
            this.score = score;
        }
    }

    private final StandInScoreboard board;
    final String displayName;
    final Map<String, StandInScore> scores = new LinkedHashMap<>();

    StandInObjective(StandInScoreboard board, String displayName) {
        this.board = board;
        this.displayName = displayName;
    }

    /** Shows this objective in the slot (instead of what was there) and nowhere else. */
    @Override
    public void setDisplaySlot(DisplaySlot slot) {
        board.slots.values().removeIf(o -> o == this);
        if (slot != null) board.slots.put(slot, this);
    }

    @Override
    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, StandInScore::new);
    }
}
