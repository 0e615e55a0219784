// Stand-in for BossBarHelper (1.13+ flavour): a boss bar that follows a dragon's health for the given players.
package bossbarhelper.class13;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

import java.util.ArrayList;

public class Bar {
    private final EnderDragon dragon;
    private final Plugin plugin;
    private final ArrayList<Player> players;
    private BossBar bar;

    public Bar(EnderDragon dragon, Plugin plugin, ArrayList<Player> players) {
        this.dragon = dragon;
        this.plugin = plugin;
        this.players = players;
    }

    /** Shows the bar (title = the dragon's name, progress = its health) and keeps it up to date until the dragon is gone. */
    public void createBar() {
        bar = Bukkit.createBossBar(dragon.getName(), BarColor.PURPLE, BarStyle.SOLID);
        players.forEach(bar::addPlayer);
        update();
        new BukkitRunnable() {
            @Override
            public void run() {
                if (dragon.isDead()) {
                    bar.removeAll();
                    cancel();
                } else {
                    update();
                }
            }
        }.runTaskTimer(plugin, 1, 1);
    }

    private void update() {
        bar.setTitle(dragon.getName());
        bar.setProgress(Math.max(0, Math.min(1, dragon.getHealth() / dragon.getMaxHealth())));
    }

    public BossBar getBar() {
        return bar;
    }
}
