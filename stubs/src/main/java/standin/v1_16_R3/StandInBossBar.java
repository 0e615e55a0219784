// Stand-in server: a boss bar with its title, progress and the players it is shown to.
package standin.v1_16_R3;

import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

import java.util.ArrayList;
import java.util.List;

public final class StandInBossBar implements BossBar {
    private String title;
    private double progress = 1;
    private final List<Player> players = new ArrayList<>();

    StandInBossBar(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public double getProgress() {
        return progress;
    }

    @Override
    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }

    @Override
    public void addPlayer(Player player) {
        if (!players.contains(player)) players.add(player);
    }

    public void removePlayer(Player player) {
        players.remove(player);
    }

    @Override
    public void removeAll() {
        players.clear();
    }

    public List<Player> getPlayers() {
        // Bukkit returns an immutable list here; this mutable copy can be changed without
        // affecting the bar.
        return new ArrayList<>(players);
    }
}
