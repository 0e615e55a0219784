// Stand-in for the Bukkit API: a connected player (implemented by standin.v1_16_R3.entity.StandInPlayer).
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    String getDisplayName();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void setFlying(boolean value);

    void setAllowFlight(boolean flight);

    void updateInventory();

    void setScoreboard(Scoreboard scoreboard);

    void hideEntity(Plugin plugin, Entity entity);

    void showEntity(Plugin plugin, Entity entity);

    Spigot spigot();

    /** Chat components sent to this player, as text (the stand-in server has no client to render them). */
    abstract class Spigot {
        public void sendMessage(BaseComponent component) {
            sendMessage(ChatMessageType.CHAT, component);
        }

        public abstract void sendMessage(ChatMessageType position, BaseComponent... components);
    }
}
