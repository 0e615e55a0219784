/*
 * Supplies values for the gkskyblock PlaceholderAPI expansion from a player's stored data. An
 * identifier is checked in order against the stat names, then the two dragon values, then the two
 * slayer values. Anything unmatched yields null.
 */
package gk.skyblock.api.placeholderapi;

import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.slayer.SlayerQuest;
import gk.skyblock.utils.enums.SkyblockStats;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlaceholderRegister extends PlaceholderExpansion {

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getIdentifier() {
        // PlaceholderAPI uses this as the prefix, so placeholders take the form
        // %gkskyblock_<name>%.
        return "gkskyblock";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String onPlaceholderRequest(Player p, String identifier) {
        PClass pS = PClass.getPlayer(p);

        for(SkyblockStats sbS : SkyblockStats.values()) {
            // Matches the stat's enum name without regard to case. The value is rounded up to a
            // whole number, so 99.2 becomes "100".
            if(sbS.name().toLowerCase().equalsIgnoreCase(identifier)) {
                return String.valueOf((int)Math.ceil(pS.getStat(sbS)));
            }
        }

        if(identifier.equalsIgnoreCase("dragonHealth")) {
            // Reports 0.0 while the player has no active dragon battle.
            return String.valueOf((pS.dragonBattle == null) ? 0.0 : pS.dragonBattle.getHealth());
        }
        if(identifier.equalsIgnoreCase("dragonDamage")) {
            return String.valueOf(pS.damageDealt);
        }

        SlayerQuest quest = pS.getSlayerQuest();

        // With no quest or a failed quest, both slayer placeholders are blank. Any other
        // identifier falls through to null.
        if(quest == null || quest.getDied() != 0) {
            if(identifier.equalsIgnoreCase("slayerQuest") || identifier.equalsIgnoreCase("slayerProgress")) {
                return "";
            }
        } else {
            if(identifier.equalsIgnoreCase("slayerQuest")) {
                return pS.getSlayerQuest().getType().getDisplayName();
            } else if(identifier.equalsIgnoreCase("slayerProgress")) {
                String slayerProgress;

                // Once the boss is killed, the text shows green, or yellow for a tier 1 quest.
                if(quest.getKilled() != 0) {
                    slayerProgress = ((quest.getType().getTier() != 1) ? ChatColor.GREEN : ChatColor.YELLOW) + "Boss slain!";
                } else if(quest.getXp() >= quest.getType().getSpawnXP()) {
                    slayerProgress = ChatColor.YELLOW + "Slay the boss!";
                } else if(quest.getLastKilled() != null) {
                    // Turns XP into kill counts using the XP dropped by the last kill, e.g. XP
                    // 150, spawn XP 1000 and 50 per kill give "3/20 Kills".
                    slayerProgress = (ChatColor.YELLOW + " " + Main.commaify((int)(quest.getXp()/quest.getLastKilled().getStatistics().getXPDropped())) + ChatColor.GRAY + "/" + ChatColor.RED + Main.commaify((int)(quest.getType().getSpawnXP()/quest.getLastKilled().getStatistics().getXPDropped())) + ChatColor.GRAY + " Kills");
                } else {
                    // Before any kill is recorded, progress is shown as raw combat XP against the
                    // spawn threshold.
                    slayerProgress = (ChatColor.GRAY + " (" + ChatColor.YELLOW + Main.commaify((int)pS.getSlayerQuest().getXp()) + ChatColor.GRAY + "/" + ChatColor.RED + Main.commaify(pS.getSlayerQuest().getType().getSpawnXP()) + ChatColor.GRAY + ")" + " Combat XP");
                }

                return slayerProgress;
            }
        }

        return null;
    }
}
