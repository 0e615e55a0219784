// Stand-in server: a scoreboard's objectives and display slots, with the text of its sidebar.
package standin.v1_16_R3.scoreboard;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers objectives by name and renders the sidebar slot as text; unlike the Bukkit server, it
 * skips the 16-character limit on objective names.
 */
public final class StandInScoreboard implements Scoreboard {
    private final Map<String, StandInObjective> objectives = new LinkedHashMap<>();
    final Map<DisplaySlot, StandInObjective> slots = new LinkedHashMap<>();

    @Override
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        if (name == null || criteria == null || displayName == null) throw new IllegalArgumentException("null argument");
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        StandInObjective objective = new StandInObjective(this, displayName);
        objectives.put(name, objective);
        return objective;
    }

    /** The sidebar as a client shows it: the title, then each entry and its score, highest first. */
    public List<String> sidebarLines() {
        List<String> lines = new ArrayList<>();
        StandInObjective sidebar = slots.get(DisplaySlot.SIDEBAR);
        if (sidebar == null) return lines;
        lines.add(sidebar.displayName);
        List<StandInObjective.StandInScore> scores = new ArrayList<>(sidebar.scores.values());
        scores.sort((a, b) -> b.score != a.score ? Integer.compare(b.score, a.score) : a.entry.compareTo(b.entry));
        for (StandInObjective.StandInScore s : scores) lines.add(s.entry + "  " + s.score);
        return lines;
    }
}
