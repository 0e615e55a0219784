/*
 * Runs one player's slayer quest. handleKill is the entry point for a kill: it finds the killer's
 * quest through PClass, skips finished quests, then either completes the quest when the victim is
 * the quest's spawned boss, or adds a same-family mob's dropped combat XP until the spawn
 * threshold turns that mob's entity into the boss. The fields killed and died hold 0 while the
 * quest runs, and the boss field decides which of the two branches a kill takes.
 */
package gk.skyblock.slayer;

import com.cryptomorin.xseries.XSound;

import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.entity.SEntity;
import gk.skyblock.entity.SEntityType;
import gk.skyblock.utils.enums.PlayerScoreboardState;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class SlayerQuest {

    private final SlayerBossType type;
    /**
     * Combat XP summed from credited family mobs and compared with type.getSpawnXP(); it stops
     * growing once the boss exists, because handleKill then returns before adding XP.
     */
    private double xp;
    /**
     * System.currentTimeMillis() at the boss kill; 0 means not yet slain, and any nonzero value
     * makes handleKill ignore further kills.
     */
    private long killed;
    /**
     * Nonzero marks the quest as failed, and handleKill then credits nothing.
     */
    private long died;
    /**
     * Compared by reference in handleKill, so only this exact SEntity object completes the quest.
     */
    private SEntity entity;
    private SEntityType lastKilled;

    /**
     * A new quest starts with 0 XP, killed and died at 0, and no boss.
     */
    public SlayerQuest(SlayerBossType type, long started) {
        this.type = type;
    }

    public SlayerBossType getType() {
        return type;
    }

    public double getXp() {
        return xp;
    }

    public void setXp(double xp) {
        this.xp = xp;
    }

    public long getKilled() {
        return killed;
    }

    public void setKilled(long killed) {
        this.killed = killed;
    }

    public long getDied() {
        return died;
    }

    public void setDied(long died) {
        this.died = died;
    }

    //the spawned boss, null until the combat XP is reached
    public SEntity getEntity() {
        return entity;
    }

    public void setEntity(SEntity entity) {
        this.entity = entity;
    }

    public SEntityType getLastKilled() {
        return lastKilled;
    }

    public void setLastKilled(SEntityType lastKilled) {
        this.lastKilled = lastKilled;
    }

    /**
     * Credits the kill of a custom mob to the killer's slayer quest: a mob of the quest's family
     * adds its combat XP (and spawns the boss once the quest's spawn XP is reached), the quest's
     * boss completes the quest.
     */
    public static void handleKill(Player killer, SEntity sEntity) {
        PClass pS = PClass.getPlayer(killer);
        if (pS == null) return;
        SlayerQuest quest = pS.getSlayerQuest();
        // A quest that has ended, whether the boss was slain or the player died, credits no kill.
        if (quest == null || quest.getDied() != 0 || quest.getKilled() != 0) return;
        SlayerBossType type = quest.getType();

        if (quest.getEntity() != null) {
            // Family mobs killed while the boss is alive add no XP, because this returns before
            // the XP branch.
            if (quest.getEntity() != sEntity) return;
            quest.setKilled(System.currentTimeMillis());
            // The reward is added to the stored total of the boss's family, e.g. 1,000 stored plus
            // a reward of 100 saves and shows 1,100.
            int slayerXP = pS.getSlayerXP(type.getType()) + type.getRewardXP();
            pS.setSlayerXP(type.getType(), slayerXP);
            // The highest tier only ever goes up, so finishing a lower tier keeps the higher
            // record.
            if (type.getTier() > pS.getHighestSlayer(type.getType())) pS.setHighestSlayer(type.getType(), type.getTier());
            killer.playSound(killer.getLocation(), XSound.ENTITY_EXPERIENCE_ORB_PICKUP.parseSound(), 1f, 1f);
            killer.sendMessage("  " + ChatColor.GREEN + ChatColor.BOLD + "NICE! SLAYER BOSS SLAIN!");
            killer.sendMessage("   " + ChatColor.DARK_PURPLE + ChatColor.BOLD + "\u2192 " + ChatColor.GRAY + "You gained " + ChatColor.LIGHT_PURPLE + SlayerBossType.commaify(type.getRewardXP()) + " Slayer XP" + ChatColor.GRAY + " (" + ChatColor.LIGHT_PURPLE + SlayerBossType.commaify(slayerXP) + ChatColor.GRAY + " total).");
            Main.updateScoreBoard(killer, PlayerScoreboardState.SLAYER_QUEST);
            return;
        }

        // Other bosses and mobs of other slayer families are ignored.
        if (sEntity.getType().isBoss() || sEntity.getType().getSlayerType() != type.getType()) return;
        quest.setLastKilled(sEntity.getType());
        // Example: spawn XP 150 and mobs dropping 50 each: the third kill reaches 150 and spawns
        // the boss.
        quest.setXp(quest.getXp() + sEntity.getStatistics().getXPDropped());
        if (quest.getXp() >= type.getSpawnXP()) {
            // The boss reuses the dying mob's Bukkit entity under the boss type. Max health is set
            // before health, because Bukkit rejects a health above the current maximum.
            SEntity boss = new SEntity(sEntity.getEntity(), type.getBoss());
            boss.getEntity().setMaxHealth(type.getHealth());
            boss.getEntity().setHealth(type.getHealth());
            boss.getEntity().setCustomName(ChatColor.RED + type.getDisplayName());
            quest.setEntity(boss);
            killer.playSound(killer.getLocation(), XSound.ENTITY_ENDER_DRAGON_GROWL.parseSound(), 1f, 0.5f);
            killer.sendMessage("  " + ChatColor.DARK_PURPLE + ChatColor.BOLD + "SLAYER BOSS SPAWNED!");
            killer.sendMessage("   " + ChatColor.DARK_PURPLE + ChatColor.BOLD + "\u2192 " + ChatColor.GRAY + "Slay the " + ChatColor.RED + type.getDisplayName() + ChatColor.GRAY + "!");
        }
        // The scoreboard is refreshed after every credited family kill, whether or not the boss
        // spawned.
        Main.updateScoreBoard(killer, PlayerScoreboardState.SLAYER_QUEST);
    }
}
