/*
 * Runs the plugin. onEnable wires up the Vault economy, the item and menu configs, the commands
 * and the listeners. It then starts a once-a-second task that, for each online player with a
 * PClass, recomputes stats, regenerates mana, draws the action bar and rebuilds the sidebar. The
 * static maps are shared with other classes: abilityActionMap is filled elsewhere and counted down
 * here, and scoreboards keeps the last sidebar built for each player. The order inside the task
 * matters, because mana and health are worked out from the maximums that refreshStats has just
 * set.
 */
package gk.skyblock;

import gk.skyblock.api.Ability;
import gk.skyblock.api.armorevents.ArmorListener;
import gk.skyblock.api.placeholderapi.PlaceholderRegister;
import gk.skyblock.commands.AddCritChanceCMD;
import gk.skyblock.commands.AddCritDamageCMD;
import gk.skyblock.commands.AddDamageCMD;
import gk.skyblock.commands.AddDefenseCMD;
import gk.skyblock.commands.AddEnchant;
import gk.skyblock.commands.AddFerocityCMD;
import gk.skyblock.commands.AddHealthCMD;
import gk.skyblock.commands.AddIntelligenceCMD;
import gk.skyblock.commands.AddSpeedCMD;
import gk.skyblock.commands.AddStrengthCMD;
import gk.skyblock.commands.BatphoneCommand;
import gk.skyblock.commands.BlockBypassCommand;
import gk.skyblock.commands.EconomyCommands;
import gk.skyblock.commands.RarityCMD;
import gk.skyblock.commands.ReloadCommand;
import gk.skyblock.commands.SpawnCommand;
import gk.skyblock.customitems.CustomItems;
import gk.skyblock.customitems.CustomMaterials;
import gk.skyblock.customitems.ReforgeStones;
import gk.skyblock.customitems.RightClick;
import gk.skyblock.customitems.menus.AdvancedReforge;
import gk.skyblock.customitems.menus.CustomItemsInv;
import gk.skyblock.customitems.menus.CustomMaterialInv;
import gk.skyblock.customitems.menus.GemstoneGrinder;
import gk.skyblock.customitems.menus.ReforgeMenu;
import gk.skyblock.customitems.menus.ReforgeStoneInv;
import gk.skyblock.customitems.menus.SlayerGUI;
import gk.skyblock.dragonsimulator.DragonListener;
import gk.skyblock.dragonsimulator.SECMD;
import gk.skyblock.dragonsimulator.SetAltarCMD;
import gk.skyblock.enchants.anvil.AdvancedReforgeUse;
import gk.skyblock.enchants.anvil.GemstoneGrinderUse;
import gk.skyblock.listeners.AbilityListeners;
import gk.skyblock.listeners.DoubleJump;
import gk.skyblock.listeners.ItemLoreChecker;
import gk.skyblock.listeners.PlayerJoin;
import gk.skyblock.listeners.PlayerQuit;
import gk.skyblock.listeners.ReforgeUse;
import gk.skyblock.listeners.SignListener;
import gk.skyblock.listeners.SkyblockDamageListener;
import gk.skyblock.listeners.SmallListeners;
import gk.skyblock.pets.commands.OpenPetsMenuCMD;
import gk.skyblock.pets.listeners.PetInventoryClickListener;
import gk.skyblock.pets.listeners.PetRightClickListener;
import gk.skyblock.skills.SkillExpListener;
import gk.skyblock.skills.SkillListeners;
import gk.skyblock.skills.SkillsCommand;
import gk.skyblock.slayer.SlayerListener;
import gk.skyblock.slayer.SlayerQuest;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.StatsUtils;
import gk.skyblock.utils.enums.PlayerScoreboardState;
import gk.skyblock.utils.enums.SkyblockStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class Main extends JavaPlugin {

    /**
     * Set at the start of onEnable, so getInstance and getMain return null until the plugin is
     * enabled.
     */
    public static Main plugin;

    /**
     * Filled from Vault's service registry in onEnable; it stays null when no economy is
     * registered, and the plugin then disables itself.
     */
    public Economy econ;

    public static HashMap<String, Ability> registeredAbilities = new HashMap<>();
    public static HashMap<String, HashMap<String, Object>> abilityVariables = new HashMap<>();
    // [ability display name (or "NO_MANA"), mana cost, seconds left to show it]
    public static HashMap<Player, ArrayList<Object>> abilityActionMap = new HashMap<>();
    public static HashMap<Player, List<ItemStack>> itemStash = new HashMap<>();
    /**
     * Holds the board most recently built by updateScoreBoard for each player; entries are added
     * or replaced here, never removed.
     */
    public static HashMap<Player, Scoreboard> scoreboards = new HashMap<>();

    public static Main getInstance() {
        return plugin;
    }

    public static Main getMain() {
        return plugin;
    }

    @Override
    public void onEnable() {
        plugin = this;

        // Without a Vault economy the plugin disables itself and returns before any command,
        // listener or timer is set up.
        RegisteredServiceProvider<Economy> economy = getServer().getServicesManager().getRegistration(Economy.class);
        if (economy == null) {
            getLogger().log(Level.SEVERE, "No Vault economy is registered, disabling GKSkyblock");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        econ = economy.getProvider();

        // A failure here is only printed and startup goes on; calls after the failing one in this
        // block are skipped.
        try {
            Files.initFiles();
            CustomItems.loadInv();
            CustomMaterials.loadInv();
            ReforgeStones.loadInv();
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        ReforgeMenu.loadInv();
        AdvancedReforge.loadInv();
        GemstoneGrinder.loadInv();

        // The same instance is the executor for its command and a registered listener below, so
        // any state either role keeps is shared.
        CustomMaterialInv customMaterialInv = new CustomMaterialInv();
        ReforgeStoneInv reforgeStoneInv = new ReforgeStoneInv();

        getCommand("addstrength").setExecutor(new AddStrengthCMD());
        getCommand("addcritchance").setExecutor(new AddCritChanceCMD());
        getCommand("addcritdamage").setExecutor(new AddCritDamageCMD());
        getCommand("adddamage").setExecutor(new AddDamageCMD());
        getCommand("adddefense").setExecutor(new AddDefenseCMD());
        getCommand("addferocity").setExecutor(new AddFerocityCMD());
        getCommand("addhealth").setExecutor(new AddHealthCMD());
        getCommand("addintelligence").setExecutor(new AddIntelligenceCMD());
        getCommand("addspeed").setExecutor(new AddSpeedCMD());
        getCommand("rarity").setExecutor(new RarityCMD());
        getCommand("addench").setExecutor(new AddEnchant());
        getCommand("coins").setExecutor(new EconomyCommands());
        getCommand("blockbypass").setExecutor(new BlockBypassCommand());
        getCommand("gkreload").setExecutor(new ReloadCommand());
        getCommand("gkspawn").setExecutor(new SpawnCommand());
        getCommand("batphone").setExecutor(new BatphoneCommand());
        getCommand("reforge").setExecutor(new ReforgeMenu());
        getCommand("advancedreforge").setExecutor(new AdvancedReforge());
        getCommand("rs").setExecutor(reforgeStoneInv);
        getCommand("cm").setExecutor(customMaterialInv);
        getCommand("gemstonegrinder").setExecutor(new GemstoneGrinder());
        getCommand("pets").setExecutor(new OpenPetsMenuCMD());
        getCommand("se").setExecutor(new SECMD());
        getCommand("setaltar").setExecutor(new SetAltarCMD());
        getCommand("skills").setExecutor(new SkillsCommand());

        // Kept in a variable so the loop over online players can call its join handler directly.
        PlayerJoin playerJoin = new PlayerJoin(this);
        for (Listener listener : Arrays.asList(
                new RightClick(this),
                new SkillListeners(this),
                new SignListener(this),
                new ReforgeUse(this),
                playerJoin,
                new PlayerQuit(),
                new SmallListeners(),
                new DoubleJump(),
                new ItemLoreChecker(),
                new AbilityListeners(),
                customMaterialInv,
                reforgeStoneInv,
                new GemstoneGrinderUse(),
                new AdvancedReforgeUse(),
                new CustomItemsInv(),
                new ArmorListener(),
                new SkyblockDamageListener(),
                new SlayerGUI(),
                new SlayerListener(),
                new DragonListener(),
                new SkillExpListener(),
                new PetInventoryClickListener(),
                new PetRightClickListener())) {
            getServer().getPluginManager().registerEvents(listener, this);
        }

        // PlaceholderAPI is optional; placeholders are registered only when that plugin is
        // installed.
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new PlaceholderRegister().register();
        }

        // after a reload: the players already online get what joining gives them
        for (Player p : Bukkit.getOnlinePlayers()) {
            try {
                // The event is built with a null join message and handed straight to the handler,
                // not through Bukkit's event bus, so no other listener sees it.
                playerJoin.onPlayerJoin(new PlayerJoinEvent(p, null));
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }

        // First run after 20 ticks, then every 20 ticks (one second at the normal tick rate), so
        // the 2% mana regeneration and the action-bar countdown are per second.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    PClass pS = PClass.getPlayer(p);
                    // Players with no PClass get no stats, action bar or sidebar update.
                    if (pS == null) continue;
                    refreshStats(p, pS);
                    regenerateMana(pS);
                    sendActionBar(p, pS);
                    updateScoreBoard(p, pS.state);
                }
            }
        }.runTaskTimer(this, 20, 20);
    }

    // PlayerData base + the held item's and the armour's base/reforge stats + the PClass bonus stats
    private static void refreshStats(Player p, PClass pS) {
        // Stats of the same kind add up over the armour and the main hand: a helmet with 10
        // strength and a sword with 50 give 60, before the base and bonus are added.
        HashMap<SkyblockStats, Double> itemStats = new HashMap<>();
        List<ItemStack> items = new ArrayList<>(Arrays.asList(p.getInventory().getArmorContents()));
        items.add(p.getInventory().getItemInMainHand());
        for (ItemStack item : items) {
            // Empty slots and items without meta add nothing.
            if (item == null || !item.hasItemMeta()) continue;
            StatsUtils.getBaseStats(item).forEach((stat, value) -> itemStats.merge(stat, value, Double::sum));
            StatsUtils.getAttributes(item).forEach((stat, value) -> itemStats.merge(stat, value, Double::sum));
        }
        for (SkyblockStats stat : SkyblockStats.values()) {
            // MANA is left alone so it is only changed by regeneration and spending, not reset
            // every second; HEALTH is derived after the loop.
            if (stat == SkyblockStats.MANA || stat == SkyblockStats.HEALTH) continue;
            // MAX_HEALTH is set in this loop, before the health line reads it: 10 of 20 hearts
            // with MAX_HEALTH 300 gives HEALTH 150.
            pS.setStat(stat, PlayerData.getPlayerStatLvl(p, stat) + itemStats.getOrDefault(stat, 0d) + pS.getBonusStat(stat));
        }
        // health is the player's own health, shown on the Skyblock scale
        pS.setStat(SkyblockStats.HEALTH, Math.round(p.getHealth() / p.getMaxHealth() * pS.getStat(SkyblockStats.MAX_HEALTH)));
    }

    // 2% of the maximum each second, never above the maximum
    private static void regenerateMana(PClass pS) {
        double maxMana = pS.getStat(SkyblockStats.MAX_MANA);
        double mana = pS.getStat(SkyblockStats.MANA);
        // With max 200, mana 150 becomes 154, and mana 198 becomes min(200, 202) = 200; mana at or
        // above the max is set to the max.
        pS.setStat(SkyblockStats.MANA, mana >= maxMana ? maxMana : Math.min(maxMana, mana + maxMana * 0.02));
    }

    private static void sendActionBar(Player p, PClass pS) {
        // Defense is shown in the middle unless an ability message is pending for the player.
        String middle = "§a" + (int) pS.getStat(SkyblockStats.DEFENSE) + "❈ Defense";
        ArrayList<Object> action = abilityActionMap.get(p);
        if (action != null) {
            if (action.get(0).equals("NO_MANA")) {
                middle = "§c§lNOT ENOUGH MANA";
            } else {
                middle = "§b-" + action.get(1) + " Mana (§6" + action.get(0) + "§b)";
            }
            // Each second takes one off the counter: a value of 3 shows the message for three
            // seconds, then the entry is removed; a value of 1 or less shows it once.
            int secondsLeft = ((Number) action.get(2)).intValue() - 1;
            if (secondsLeft <= 0) {
                abilityActionMap.remove(p);
            } else {
                action.set(2, secondsLeft);
            }
        }
        // The int casts truncate, so 99.9 health shows as 99.
        String text = "§c" + (int) pS.getStat(SkyblockStats.HEALTH) + "/" + (int) pS.getStat(SkyblockStats.MAX_HEALTH) + "❤     "
                + middle + "     §b" + (int) pS.getStat(SkyblockStats.MANA) + "/" + (int) pS.getStat(SkyblockStats.MAX_MANA) + "✎ Mana";
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(text));
    }

    public void onJoin(Player p) {
        PClass pS = PClass.getPlayer(p);
        // The slayer sidebar is chosen only when the player has an active slayer quest.
        updateScoreBoard(p, pS != null && pS.getSlayerQuest() != null ? PlayerScoreboardState.SLAYER_QUEST : PlayerScoreboardState.DEFAULT);
        // Double jump is enabled by allowing flight when the config flag is on.
        if (Files.cfg.getBoolean("double-jump.enabled")) {
            p.setAllowFlight(true);
        }
    }

    public static void updateScoreBoard(Player p, PlayerScoreboardState state) {
        PClass pS = PClass.getPlayer(p);
        // The state is stored on the PClass so the timer keeps redrawing the same kind of sidebar.
        if (pS != null) pS.state = state;

        List<String> lines = new ArrayList<>();
        lines.add("§7 ");
        lines.add("Purse: " + ChatColor.GOLD + commaify((int) PlayerData.getPurseCoins(p)));
        SlayerQuest quest = pS == null ? null : pS.getSlayerQuest();
        // Slayer lines appear only when the state asks for them, a quest exists and its getDied
        // count is 0.
        if (state == PlayerScoreboardState.SLAYER_QUEST && quest != null && quest.getDied() == 0) {
            lines.add("§8 ");
            lines.add("Slayer Quest");
            lines.add(ChatColor.RED + quest.getType().getDisplayName());
            // Killed takes precedence, then "Slay the boss!" once xp reaches the spawn xp;
            // otherwise the progress is shown, like (1,250/1,500) Combat XP.
            if (quest.getKilled() != 0) {
                lines.add(ChatColor.GREEN + "Boss slain!");
            } else if (quest.getXp() >= quest.getType().getSpawnXP()) {
                lines.add(ChatColor.YELLOW + "Slay the boss!");
            } else {
                lines.add(ChatColor.GRAY + "(" + ChatColor.YELLOW + commaify((int) quest.getXp()) + ChatColor.GRAY + "/"
                        + ChatColor.RED + commaify(quest.getType().getSpawnXP()) + ChatColor.GRAY + ") Combat XP");
            }
        }

        // A new board is built on every call and replaces the player's previous one.
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective objective = board.registerNewObjective("gkskyblock", "dummy", "§e§lSKYBLOCK");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        // Scores count down from the number of lines, so the sidebar (highest score first) shows
        // lines in list order. Each entry is keyed by its text, which is why the two blank lines
        // use different codes.
        int score = lines.size();
        for (String line : lines) {
            objective.getScore(line).setScore(score--);
        }
        p.setScoreboard(board);
        scoreboards.put(p, board);
    }

    // the copy of a menu's item that a player is given: one of it, with all its data
    public static ItemStack prepare(ItemStack item) {
        // The clone keeps the meta and NBT; only the amount is forced to 1.
        ItemStack copy = item.clone();
        copy.setAmount(1);
        return copy;
    }

    /**
     * Same result as commaify.
     */
    public static String format(int number) {
        return commaify(number);
    }

    public static String commaify(int number) {
        // Locale.US fixes comma grouping whatever the server locale: 1234567 gives "1,234,567" and
        // -5000 gives "-5,000".
        return String.format(Locale.US, "%,d", number);
    }
}
