/*
 * Holds one player's Skyblock state: base stats read from PlayerData, bonus and per-item stat
 * maps, ability cooldowns, cached inventories and slayer progress. Instances live in a static
 * registry keyed by the Bukkit player's UUID, so getPlayer finds an instance only after addPlayer
 * has stored it. The constructor loads stats and cooldowns, opens the player's data.yml to restore
 * a saved slayer quest, and caches highest slayer tiers and slayer XP in arrays indexed by
 * SlayerMobType ordinal. Slayer setters write both the cached array and PlayerData, while quest
 * start and failure also message the player and touch the economy and scoreboard.
 */
package gk.skyblock;

import com.cryptomorin.xseries.XSound;

import gk.skyblock.api.Ability;
import gk.skyblock.entity.SEntityType;
import gk.skyblock.slayer.SlayerBossType;
import gk.skyblock.slayer.SlayerQuest;
import gk.skyblock.utils.Config;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.SkyblockLocation;
import gk.skyblock.utils.enums.PlayerScoreboardState;
import gk.skyblock.utils.enums.SkyblockStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PClass {

    /**
     * Shared by every instance; a player never passed to addPlayer maps to nothing here.
     */
    private static final HashMap<UUID, PClass> _playerStats = new HashMap<>();
    public HashMap<SkyblockStats, Double> multiplyStats = new HashMap<>();
    /**
     * Keyed by a caller-chosen item id; setItemStatBonus replaces any earlier map stored under the
     * same id.
     */
    private final HashMap<String, HashMap<SkyblockStats, Double>> itemStatBonus = new HashMap<>();
    private final HashMap<SkyblockStats, Double> stats;
    private final HashMap<SkyblockStats, Double> bonusStats;
    public final HashMap<String, HashMap<SkyblockStats, Double>> bonusWithReason = new HashMap<>();
    public final ArrayList<String> bonusStatsMap = new ArrayList<>();
    private int damageReducPercent = 0;
    private double absorption = 0;
    public ItemStack itemInHand;
    public boolean ferocityCooldown;
    public HashMap<String, Integer> cooldowns;
    public EnderDragon dragonBattle = null;
    public int damageDealt = 0;
    private final Config config;
    private SlayerQuest slayerQuest;
    /**
     * Both arrays hold three entries in the constructor's order (revenantHorror,
     * tarantulaBroodfather, svenPackmaster), and the ordinal-based accessors rely on ZOMBIE,
     * SPIDER and WOLF having ordinals 0, 1 and 2.
     */
    private final int[] highestSlayers;
    private final int[] slayerXP;

    /**
     * Returns null for a player whose instance was never registered.
     */
    public static PClass getPlayer(Player p) {
        return _playerStats.get(p.getUniqueId());
    }

    /**
     * Keys by the UUID of the wrapped Bukkit player, not the separate playerUUID field;
     * registering again for the same player replaces the earlier instance.
     */
    public static void addPlayer(PClass playerStat) {
        _playerStats.put(playerStat.getBukkitPlayer().getUniqueId(), playerStat);
    }

    public void setMultiplyStat(SkyblockStats stat, Double value) {
        multiplyStats.put(stat, value);
    }

    /**
     * Static, and stores into the global Main registry, so a later ability with the same
     * identifier overwrites the earlier one.
     */
    public static void registerAbility(Ability ability) {
        Main.registeredAbilities.put(ability.abilityIdentifier(), ability);
    }

    public void setItemStatBonus(String id, HashMap<SkyblockStats, Double> bonusStats) {
        itemStatBonus.put(id, bonusStats);
    }


    public HashMap<SkyblockStats, Double> getItemStatBonus(String id) {
        return itemStatBonus.get(id);
    }

    public HashMap<String, HashMap<SkyblockStats, Double>> getItemStatBonuses() {
        return itemStatBonus;
    }
    /**
     * Accepts the new value only if no value exists yet or the old one has exactly the same
     * runtime class, so swapping an Integer for a Double is refused with a warning. An unknown
     * identifier, or a null changedTo where a value already exists, raises a NullPointerException
     * that is caught and logged as "doesn't exist".
     */
    public void changeVariable(String identifier, String variableName, Object changedTo) {
        try {
            if (Main.abilityVariables.get(identifier).get(variableName) != null && Main.abilityVariables.get(identifier).get(variableName).getClass() != changedTo.getClass()) {
                Main.getMain().getLogger().log(Level.WARNING, identifier + "'s variable " + variableName + "'s new type didn't match the original type");
                return;
            }
            Main.abilityVariables.get(identifier).put(variableName, changedTo);
        } catch (NullPointerException ex) {
            Main.getMain().getLogger().log(Level.WARNING, identifier + " or " + variableName + " doesn't exist");
        }
    }

    public void setAbsorption(double value) {
        absorption = value;
    }

    public double getAbsorption() {
        return absorption;
    }

    private final Player p;
    private UUID playerUUID;
    public int lastPickedUpCoins = 0;
    public SkyblockLocation location = null;
    public PlayerScoreboardState state;
    public ArrayList<SkyblockLocation> locations = new ArrayList<>();

    private final HashMap<String, Inventory> inventories;
    public Block brokenBlock;

    public Inventory lastInventory;
    private Block block;

    public PClass(Player p) {
        this.p = p;
        this.inventories = new HashMap<>();
        this.stats = new HashMap<>();
        this.bonusStats = new HashMap<>();
        // Must run after p and stats are assigned, since loadDefaultStats reads the player and
        // writes into stats.
        loadDefaultStats();
        this.state = PlayerScoreboardState.DEFAULT;
        this.ferocityCooldown = false;
        this.itemInHand = p.getItemInHand();
        this.cooldowns = new HashMap<>();
        // cooldowns has to be created first because loadCooldowns writes through setCooldown.
        loadCooldowns();
        this.config = new Config("playerData/" + p.getUniqueId() + "/data.yml");
        // The cast throws ClassCastException if something other than a SlayerQuest is stored under
        // slayer.quest.
        this.slayerQuest = (SlayerQuest) config.get("slayer.quest");
        this.highestSlayers = new int[]{
                PlayerData.getSlayerHighest(p,"revenantHorror"),
                PlayerData.getSlayerHighest(p,"tarantulaBroodfather"),
                PlayerData.getSlayerHighest(p,"svenPackmaster"),
        };
        this.slayerXP = new int[]{
                PlayerData.getSlayerExp(p,"revenantHorror"),
                PlayerData.getSlayerExp(p,"tarantulaBroodfather"),
                PlayerData.getSlayerExp(p,"svenPackmaster"),
        };
    }

    public Block getBlock() {
        return this.block;
    }
    public void setBlock(Block block) {
        this.block = block;
    }
    private UUID last_attacked_entity;
    /**
     * Passing null throws NullPointerException, since equals is called on the argument.
     */
    public void setLastAttackedEntity(UUID entityuuid) {
        if (!entityuuid.equals(last_attacked_entity)) last_attacked_entity = entityuuid;
    }
    private void loadCooldowns() {
        // Each ability key from Files.abilityMap starts with a cooldown of 0.
        for (String ability : Files.abilityMap.keySet()) {
            setCooldown(ability, 0);
        }
    }
    public void setCooldown(String name, int cooldown) {
        cooldowns.put(name, cooldown);
    }
    public Integer getCooldown(String name) {
        // Names that were never set read as 0 rather than null.
        return cooldowns.getOrDefault(name, 0);
    }

    public UUID getLastAttackedEntity() {
        return last_attacked_entity;
    }

    public void setPlayer(Player p) {
    }

    public Player getBukkitPlayer() {
        return this.p;
    }

    /**
     * Independent of the wrapped player's UUID; stays null until this is called.
     */
    public void setUUID(UUID uuid) {
        this.playerUUID = uuid;
    }

    public UUID getUUID() {
        return playerUUID;
    }

    private void loadDefaultStats() {
        setStat(SkyblockStats.HEALTH, PlayerData.getPlayerStatLvl(p, SkyblockStats.HEALTH));
        setStat(SkyblockStats.MAX_HEALTH, PlayerData.getPlayerStatLvl(p, SkyblockStats.MAX_HEALTH));
        setStat(SkyblockStats.DEFENSE, PlayerData.getPlayerStatLvl(p, SkyblockStats.DEFENSE));
        setStat(SkyblockStats.SPEED, PlayerData.getPlayerStatLvl(p, SkyblockStats.SPEED));
        setStat(SkyblockStats.STRENGTH, PlayerData.getPlayerStatLvl(p, SkyblockStats.STRENGTH));
        // Maximum mana comes from the player's MANA level, and the next line starts current mana
        // full, so it has to run after this one.
        setStat(SkyblockStats.MAX_MANA, PlayerData.getPlayerStatLvl(p, SkyblockStats.MANA));
        setStat(SkyblockStats.MANA, getStat(SkyblockStats.MAX_MANA));
        setStat(SkyblockStats.CRIT_CHANCE, PlayerData.getPlayerStatLvl(p, SkyblockStats.CRIT_CHANCE));
        setStat(SkyblockStats.CRIT_DAMAGE, PlayerData.getPlayerStatLvl(p, SkyblockStats.CRIT_DAMAGE));
        setStat(SkyblockStats.ABILITY_DAMAGE, PlayerData.getPlayerStatLvl(p, SkyblockStats.ABILITY_DAMAGE));
        setStat(SkyblockStats.MAGIC_FIND, PlayerData.getPlayerStatLvl(p, SkyblockStats.MAGIC_FIND));
        setStat(SkyblockStats.SEA_CREATURE_CHANCE, PlayerData.getPlayerStatLvl(p, SkyblockStats.SEA_CREATURE_CHANCE));
        setStat(SkyblockStats.MINING_FORTUNE, PlayerData.getPlayerStatLvl(p, SkyblockStats.MINING_FORTUNE));
        setStat(SkyblockStats.PET_LUCK, PlayerData.getPlayerStatLvl(p, SkyblockStats.PET_LUCK));
        setStat(SkyblockStats.TRUE_DEFENSE, PlayerData.getPlayerStatLvl(p, SkyblockStats.TRUE_DEFENSE));
        setStat(SkyblockStats.FEROCITY, PlayerData.getPlayerStatLvl(p, SkyblockStats.FEROCITY));
        setStat(SkyblockStats.MINING_FORTUNE, PlayerData.getPlayerStatLvl(p, SkyblockStats.MINING_FORTUNE));
        setStat(SkyblockStats.FARMING_FORTUNE, PlayerData.getPlayerStatLvl(p, SkyblockStats.FARMING_FORTUNE));
        setStat(SkyblockStats.FORAGING_FORTUNE, PlayerData.getPlayerStatLvl(p, SkyblockStats.FORAGING_FORTUNE));
        setStat(SkyblockStats.DAMAGE, PlayerData.getPlayerStatLvl(p, SkyblockStats.DAMAGE));
        setStat(SkyblockStats.ATTACK_SPEED, PlayerData.getPlayerStatLvl(p, SkyblockStats.ATTACK_SPEED));
        setStat(SkyblockStats.MINING_SPEED, PlayerData.getPlayerStatLvl(p, SkyblockStats.MINING_SPEED));
    }

    public void setInventory(String inventoryName, Inventory inventory) {
        this.inventories.remove(inventoryName);
        this.inventories.put(inventoryName, inventory);
    }

    public void setBonusStat(SkyblockStats stat, double value) {
        bonusStats.put(stat, value);
    }

    public HashMap<SkyblockStats, Double> getBonusStats() {
        return bonusStats;
    }

    /**
     * Stats with no bonus read as 0.
     */
    public double getBonusStat(SkyblockStats statName) {
        return bonusStats.getOrDefault(statName, 0d);
    }

    public int getDamageReducPercent() {
        return damageReducPercent;
    }

    public void setDamageReducPercent(int damageReducPercent) {
        this.damageReducPercent = damageReducPercent;
    }

    public Inventory getInventory(String inventoryName) {
        return this.inventories.get(inventoryName);
    }

    public void setStat(SkyblockStats stat, double value) {
        stats.put(stat, value);
    }

    public HashMap<SkyblockStats, Double> getStats() {
        return stats;
    }

    /**
     * Unboxes the stored Double, so a stat that was never set throws NullPointerException, unlike
     * getBonusStat.
     */
    public double getStat(SkyblockStats statName) {
        return stats.get(statName);
    }

    /**
     * Replaces any current quest without checking it, timestamps the new one with the current
     * time, announces the XP target, withdraws the boss type's cost through the economy and
     * switches the scoreboard to the slayer view.
     */
    public void startSlayerQuest(SlayerBossType type) {
        if (p == null) return;
        this.slayerQuest = new SlayerQuest(type, System.currentTimeMillis());
        p.playSound(p.getLocation(), XSound.ENTITY_ENDER_DRAGON_GROWL.parseSound(), 1f, 2f);
        p.sendMessage("  " + ChatColor.DARK_PURPLE + ChatColor.BOLD + "SLAYER QUEST STARTED!");
        p.sendMessage("   " + ChatColor.DARK_PURPLE + ChatColor.BOLD + "\u2192 " + ChatColor.GRAY + "Slay " + ChatColor.RED + SlayerBossType.commaify(type.getSpawnXP()) + " Combat XP" + ChatColor.GRAY + " worth of " + type.getType().getPluralName() + ".");

        Main.getMain().econ.withdrawPlayer(p, type.getCost());

        Main.updateScoreBoard(p, PlayerScoreboardState.SLAYER_QUEST);
    }
    /**
     * Returns early when there is no quest, the quest is already marked dead (non-zero died time)
     * or there is no player, so a second call does nothing. Otherwise it records the death time,
     * removes any spawned boss and runs its onDeath with this player, then sends the failure
     * message after a delay of 2 through SEntityType.delay.
     */
    public void failSlayerQuest() {
        if (this.slayerQuest == null) return;
        if (this.slayerQuest.getDied() != 0) return;
        if (p == null) return;
        this.slayerQuest.setDied(System.currentTimeMillis());
        if (this.slayerQuest.getEntity() != null) {
            this.slayerQuest.getEntity().remove();
            this.slayerQuest.getEntity().getFunction().onDeath(this.slayerQuest.getEntity(), this.slayerQuest.getEntity().getEntity(), p);
        }
        SEntityType.delay(() -> {
            p.sendMessage("  " + ChatColor.RED + ChatColor.BOLD + "SLAYER QUEST FAILED!");
            p.sendMessage("   " + ChatColor.DARK_PURPLE + ChatColor.BOLD + "\u2192 " + ChatColor.GRAY + "You died! What a noob!");
        }, 2);
    }

    /**
     * Updates the cached tier first, then persists it under the matching PlayerData key; if the
     * write throws IOException the trace is printed and the cached value keeps the new tier.
     */
    public void setHighestSlayer(SlayerBossType.SlayerMobType type, int tier) {
        this.highestSlayers[type.ordinal()] = tier;
        String string;
        switch (type) {
            case ZOMBIE -> string = "revenantHorror";
            case SPIDER -> string = "tarantulaBroodfather";
            case WOLF -> string = "svenPackmaster";
            // Any type other than the three handled here would be saved under an empty key.
            default -> string = "";
        }
        try {
            PlayerData.setSlayerHighest(p,string,tier);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public int getHighestSlayer(SlayerBossType.SlayerMobType type) {
        return this.highestSlayers[type.ordinal()];
    }

    /**
     * Index 0 holds the revenantHorror entry loaded in the constructor.
     */
    public int getZombieSlayerXP() {
        return this.slayerXP[0];
    }


    public int getSpiderSlayerXP() {
        return this.slayerXP[1];
    }

    public int getWolfSlayerXP() {
        return this.slayerXP[2];
    }

    /**
     * Same cache-then-persist order as setHighestSlayer, so a failed write leaves the cache ahead
     * of the saved data.
     */
    public void setSlayerXP(SlayerBossType.SlayerMobType type, int xp) {
        this.slayerXP[type.ordinal()] = xp;
        String string;
        switch (type) {
            case ZOMBIE -> string = "revenantHorror";
            case SPIDER -> string = "tarantulaBroodfather";
            case WOLF -> string = "svenPackmaster";
            default -> string = "";
        }
        try {
            PlayerData.setSlayerExp(p,string,xp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getSlayerXP(SlayerBossType.SlayerMobType type) {
        return this.slayerXP[type.ordinal()];
    }

    /**
     * Sums the highest tier of each slayer, except that tier 4 counts as 5; for example tiers 4, 2
     * and 0 give 5 + 2 + 0 = 7.
     */
    public int getSlayerCombatXPBuff() {
        int buff = 0;
        for (int highest : this.highestSlayers) {
            buff += highest == 4 ? 5 : highest;
        }
        return buff;
    }

    public SlayerQuest getSlayerQuest() {
        return slayerQuest;
    }

    public void setSlayerQuest(SlayerQuest slayerQuest) {
        this.slayerQuest = slayerQuest;
    }
}
