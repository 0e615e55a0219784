// Stand-in for the Bukkit API: a boss bar shown to some players (implemented by standin.v1_16_R3.StandInBossBar).
package org.bukkit.boss;

import org.bukkit.entity.Player;

public interface BossBar {
    void setTitle(String title);

    void setProgress(double progress);

    void addPlayer(Player player);

    void removeAll();
}
