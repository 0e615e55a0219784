/*
 * Reads and writes each player's YAML file through Config. Every call opens a fresh Config, so
 * each setter loads the file, changes one key and saves it at once, and a getter sees what was
 * last saved. createPlayer fills in defaults only for keys still missing, and the getters fall
 * back to the same defaults when a value is missing or has the wrong type. Purse coins come from
 * the economy held by Main rather than from the file.
 */
package gk.skyblock.utils;

import gk.skyblock.Main;
import gk.skyblock.utils.enums.SkillType;
import gk.skyblock.utils.enums.SkyblockStats;

import java.io.IOException;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

// The saved data of each player: plugins/GKSkyblock/playerData/<uuid>/data.yml
public class PlayerData {

    /**
     * The families that createPlayer seeds; the slayer getters and setters accept any name.
     */
    private static final String[] SLAYERS = {"revenantHorror", "tarantulaBroodfather", "svenPackmaster"};

    /**
     * A new Config per call rereads the file from disk, so separate calls never share unsaved
     * changes.
     */
    private static Config getConfig(Player p) {
        return new Config("playerData/" + p.getUniqueId() + "/data.yml");
    }

    /**
     * Example: CRIT_CHANCE is stored under "stats.crit_chance".
     */
    private static String statKey(SkyblockStats stat) {
        return "stats." + stat.name().toLowerCase();
    }

    /**
     * Used both to seed new players and as the fallback in getPlayerStatLvl.
     */
    private static double getDefaultStat(SkyblockStats stat) {
        return switch (stat) {
            case HEALTH, MAX_HEALTH, MANA, MAX_MANA, SPEED -> 100;
            case CRIT_CHANCE -> 30;
            case CRIT_DAMAGE -> 50;
            default -> 0;
        };
    }

    /**
     * Existing values are kept, so createPlayer on a known player only adds keys that are missing.
     */
    private static void setIfAbsent(Config config, String key, Object value) {
        if (config.get(key) == null) {
            config.set(key, value);
        }
    }

    private static int getInt(Player p, String key) {
        Object value = getConfig(p).get(key);
        // A missing or non-numeric value reads as 0, and a stored double is truncated.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static void set(Player p, String key, Object value) throws IOException {
        Config config = getConfig(p);
        config.set(key, value);
        config.save();
    }

    public static void createPlayer(Player p) throws IOException {
        Config config = getConfig(p);
        for (SkyblockStats stat : SkyblockStats.values()) {
            setIfAbsent(config, statKey(stat), getDefaultStat(stat));
        }
        setIfAbsent(config, "blockBypass", false);
        for (String slayer : SLAYERS) {
            setIfAbsent(config, "slayer." + slayer + ".highest", 0);
            setIfAbsent(config, "slayer." + slayer + ".exp", 0);
        }
        for (SkillType skill : SkillType.values()) {
            // BASE gets no entry in the file.
            if (skill != SkillType.BASE) setIfAbsent(config, "skills." + skill.name().toLowerCase(), 0d);
        }
        setIfAbsent(config, "activePet", "None");
        setIfAbsent(config, "canSeePets", true);
        // All defaults are written with a single save.
        config.save();
    }

    public static double getPlayerStatLvl(Player p, SkyblockStats stat) {
        Object value = getConfig(p).get(statKey(stat));
        return value instanceof Number ? ((Number) value).doubleValue() : getDefaultStat(stat);
    }

    public static double getPurseCoins(Player p) {
        return Main.getMain().econ.getBalance(p);
    }

    public static void setPurseCoins(Player p, int coins) {
        // Example: balance 120.5 and coins 100 give -20.5, so 20.5 is withdrawn. An equal balance
        // makes no economy call.
        double difference = coins - Main.getMain().econ.getBalance(p);
        if (difference > 0) {
            Main.getMain().econ.depositPlayer(p, difference);
        } else if (difference < 0) {
            Main.getMain().econ.withdrawPlayer(p, -difference);
        }
    }

    public static boolean getBlockBypass(Player p) {
        // Only a stored true counts; a missing key or any other value reads as false.
        return Boolean.TRUE.equals(getConfig(p).get("blockBypass"));
    }

    public static void setBlockBypass(Player p, boolean bypass) throws IOException {
        set(p, "blockBypass", bypass);
    }

    public static int getSlayerHighest(Player p, String slayer) {
        return getInt(p, "slayer." + slayer + ".highest");
    }

    public static void setSlayerHighest(Player p, String slayer, int tier) throws IOException {
        set(p, "slayer." + slayer + ".highest", tier);
    }

    public static int getSlayerExp(Player p, String slayer) {
        return getInt(p, "slayer." + slayer + ".exp");
    }

    public static void setSlayerExp(Player p, String slayer, int xp) throws IOException {
        set(p, "slayer." + slayer + ".exp", xp);
    }

    public static String getActivePet(Player p) {
        Object value = getConfig(p).get("activePet");
        // A missing key reads as "None", the same value that setActivePet(null) stores.
        return value == null ? "None" : value.toString();
    }

    public static void setActivePet(Player p, String petUUID) throws IOException {
        set(p, "activePet", petUUID == null ? "None" : petUUID);
    }

    public static boolean canSeePets(Player p) {
        // Anything but a stored false counts as true, so a player without the key sees pets.
        return !Boolean.FALSE.equals(getConfig(p).get("canSeePets"));
    }

    public static void setCanSeePets(Player p, boolean canSee) throws IOException {
        set(p, "canSeePets", canSee);
    }

    public static double getSkillXP(Player p, SkillType skill) {
        Object value = getConfig(p).get("skills." + skill.name().toLowerCase());
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public static void setSkillXP(Player p, SkillType skill, double xp) throws IOException {
        set(p, "skills." + skill.name().toLowerCase(), xp);
    }

    public static void setItemStash(Player p, List<ItemStack> items) throws IOException {
        set(p, "itemStash", items);
    }
}
