// Stand-in server: a plain 1.16.5 host: loads plug-ins, keeps worlds and players, runs ticks, and reads console lines that act as players do.
package standin.v1_16_R3;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.InvalidDescriptionException;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.v1_16_R3.entity.StandInEntity;
import standin.v1_16_R3.entity.StandInItem;
import standin.v1_16_R3.entity.StandInLivingEntity;
import standin.v1_16_R3.entity.StandInPlayer;
import standin.v1_16_R3.inventory.StandInInventory;
import standin.v1_16_R3.inventory.StandInView;
import standin.v1_16_R3.scoreboard.StandInScoreboard;
import standin.v1_16_R3.scoreboard.StandInScoreboardManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public final class StandInServer implements Server {
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInServicesManager servicesManager = new StandInServicesManager();
    private final StandInScoreboardManager scoreboardManager = new StandInScoreboardManager();
    private final StandInConsole console = new StandInConsole(this);
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<StandInBossBar> bossBars = new ArrayList<>();
    private final List<PluginClassLoader> loaders = new ArrayList<>();
    private StringBuilder capture;
    private int nextEntityId = 1;
    private boolean running = true;

    private StandInServer() {
        worlds.put("world", new StandInWorld(this, "world"));
    }

    /** Starts a server in the current directory: plug-ins from ./plugins/*.jar and the one whose plugin.yml is on the class path. */
    public static StandInServer boot() {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        server.print("[INFO] Starting " + server.getVersion());
        server.loadPlugins();
        return server;
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = boot();
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            lines.add("stop");
        }, "console reader");
        reader.setDaemon(true);
        reader.start();
        while (server.running) {
            long start = System.nanoTime();
            for (String line; server.running && (line = lines.poll()) != null; ) server.console(line);
            if (!server.running) break;
            server.tick(1);
            long sleep = 50 - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            if (sleep > 0) Thread.sleep(sleep);
        }
    }

    // ---- output

    /** Prints a line to standard output; console() returns what was printed while it ran. */
    public void print(String line) {
        System.out.println(line);
        if (capture != null) capture.append(line).append('\n');
    }

    public int nextEntityId() {
        return nextEntityId++;
    }

    // ---- plug-ins

    private void loadPlugins() {
        List<PluginRecord> records = new ArrayList<>();
        // Vault and PlaceholderAPI are always created here as BuiltinPlugin instances with fixed
        // versions, before any jar is read and whatever ./plugins holds, whereas a real server
        // loads such plug-ins only from their own jars.
        for (String[] builtin : new String[][]{{"Vault", "1.7.3"}, {"PlaceholderAPI", "2.11.6"}}) {
            String yml = "name: " + builtin[0] + "\nmain: " + BuiltinPlugin.class.getName() + "\nversion: " + builtin[1] + "\n";
            try {
                PluginRecord record = new PluginRecord(this, new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8))),
                        null, StandInServer.class.getClassLoader());
                record.instantiate();
                pluginManager.add(record);
                records.add(record);
            } catch (InvalidDescriptionException | ReflectiveOperationException ex) {
                throw new IllegalStateException("Built-in plug-in " + builtin[0], ex);
            }
        }
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                try (JarFile file = new JarFile(jar)) {
                    ZipEntry entry = file.getEntry("plugin.yml");
                    if (entry == null) throw new InvalidDescriptionException(null, "Jar does not contain plugin.yml");
                    PluginDescriptionFile description;
                    try (InputStream in = file.getInputStream(entry)) {
                        description = new PluginDescriptionFile(in);
                    }
                    PluginClassLoader loader = new PluginClassLoader(jar.toURI().toURL());
                    loaders.add(loader);
                    records.add(new PluginRecord(this, description, jar, loader));
                } catch (IOException | InvalidDescriptionException ex) {
                    print("[SEVERE] Could not load '" + jar + "': " + ex.getMessage());
                }
            }
        }
        try {
            ClassLoader own = StandInServer.class.getClassLoader();
            for (Enumeration<URL> urls = own.getResources("plugin.yml"); urls.hasMoreElements(); ) {
                URL url = urls.nextElement();
                try (InputStream in = url.openStream()) {
                    PluginDescriptionFile description = new PluginDescriptionFile(in);
                    if (records.stream().noneMatch(r -> r.description.getName().equals(description.getName())))
                        records.add(new PluginRecord(this, description, null, own));
                } catch (InvalidDescriptionException ex) {
                    print("[SEVERE] Could not load '" + url + "': " + ex.getMessage());
                }
            }
        } catch (IOException ex) {
            print("[SEVERE] Could not look for plugin.yml on the class path: " + ex);
        }
        List<PluginRecord> ordered = new ArrayList<>();
        List<String> names = records.stream().map(r -> r.description.getName()).toList();
        while (!records.isEmpty()) {
            PluginRecord ready = null;
            for (PluginRecord r : records) {
                // Only depend and softdepend decide the load order here; CraftBukkit also honours
                // loadbefore from plugin.yml, which this loop never reads.
                List<String> after = new ArrayList<>(r.description.getDepend());
                after.addAll(r.description.getSoftDepend());
                if (after.stream().allMatch(d -> !names.contains(d) || ordered.stream().anyMatch(o -> o.description.getName().equals(d)))) {
                    ready = r;
                    break;
                }
            }
            if (ready == null) ready = records.get(0);
            records.remove(ready);
            List<String> missing = ready.description.getDepend().stream().filter(d -> ordered.stream().noneMatch(o -> o.description.getName().equals(d))).toList();
            if (!missing.isEmpty()) {
                print("[SEVERE] Could not load '" + ready.description.getName() + "': Unknown/missing dependency plugins: " + missing);
                continue;
            }
            if (ready.plugin == null) {
                try {
                    print("[INFO] [" + ready.description.getName() + "] Loading " + ready.description.getName() + " v" + ready.description.getVersion());
                    ready.instantiate();
                } catch (Throwable ex) {
                    print("[SEVERE] Could not load '" + ready.description.getName() + "': " + trace(ex));
                    continue;
                }
            }
            pluginManager.add(ready);
            ordered.add(ready);
        }
        for (PluginRecord r : ordered) pluginManager.enablePlugin(r);
        print("[INFO] Done; plugins: " + String.join(", ", pluginManager.plugins.keySet()));
    }

    /** A plug-in jar's classes: the server's first, then its own jar, then the other loaded plug-ins' jars. */
    private final class PluginClassLoader extends URLClassLoader {
        PluginClassLoader(URL jar) {
            super(new URL[]{jar}, StandInServer.class.getClassLoader());
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            String file = name.replace('.', '/') + ".class";
            if (findResource(file) != null) return super.findClass(name);
            for (PluginClassLoader other : loaders)
                if (other != this && other.findResource(file) != null) return other.loadClass(name);
            throw new ClassNotFoundException(name);
        }
    }

    static String trace(Throwable ex) {
        StringWriter out = new StringWriter();
        ex.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    // ---- Server

    @Override
    public String getVersion() {
        // A fixed string in this stub; a real server reports its own build here.
        return "git-StandIn-1.16.5 (MC: 1.16.5)";
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public StandInServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public StandInScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size <= 0 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9 between 9 and 54 (" + size + ")");
        // The owner argument is not passed to the inventory here, while CraftBukkit keeps it so
        // that the inventory's getHolder() returns it.
        return new StandInInventory(size, title);
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        // Colour and style are not passed to the bar in this stub, while CraftBukkit's bar keeps
        // both for getColor() and getStyle().
        StandInBossBar bar = new StandInBossBar(title);
        bossBars.add(bar);
        return bar;
    }

    /** The online player with that name (any case), else the one whose name starts with it (shortest first). */
    @Override
    public Player getPlayer(String name) {
        StandInPlayer found = null;
        for (StandInPlayer p : players.values()) {
            if (p.getName().equalsIgnoreCase(name)) return p;
            if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || p.getName().length() < found.getName().length()))
                found = p;
        }
        return found;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A copy taken at the call, so players who join or quit afterwards do not show in it;
        // CraftBukkit returns an unmodifiable view that follows the online list.
        return Collections.unmodifiableList(new ArrayList<>(players.values()));
    }

    @Override
    public World getWorld(String name) {
        // The lookup uses the exact name here, so "World" gives null; CraftBukkit lower-cases the
        // name before looking it up.
        return worlds.get(name);
    }

    // ---- in-process API

    public StandInPlayer player(String name) {
        return players.get(name.toLowerCase());
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
            for (StandInWorld world : new ArrayList<>(worlds.values())) world.tick();
        }
    }

    public void stop() {
        if (!running) return;
        running = false;
        print("[INFO] Stopping server");
        List<PluginRecord> enabled = new ArrayList<>(pluginManager.plugins.values());
        Collections.reverse(enabled);
        for (PluginRecord r : enabled) pluginManager.disablePlugin(r.plugin);
        for (StandInPlayer p : players.values()) p.setOnline(false);
        players.clear();
        for (PluginClassLoader loader : loaders) {
            try {
                loader.close();
            } catch (IOException ex) {
                print("[WARNING] " + ex);
            }
        }
        Bukkit.setServer(null);
    }

    /** Runs one console line, as typed; returns what the server printed meanwhile. */
    public String console(String line) {
        StringBuilder outer = capture, mine = new StringBuilder();
        capture = mine;
        try {
            run(line.trim());
        } catch (IllegalArgumentException ex) {
            print("[WARNING] " + line + ": " + ex.getMessage());
        } catch (RuntimeException ex) {
            print("[SEVERE] " + line + ": " + trace(ex));
        } finally {
            capture = outer;
            if (outer != null) outer.append(mine);
        }
        return mine.toString();
    }

    private void run(String line) {
        if (line.isEmpty()) return;
        String[] a = line.split("\\s+");
        if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
            return;
        }
        switch (a[0]) {
            case "join" -> join(need(a, 2)[1]);
            case "quit" -> quit(online(need(a, 2)[1]));
            case "op" -> {
                online(need(a, 2)[1]).setOp(true);
                print("Made " + a[1] + " a server operator");
            }
            case "setblock" -> {
                need(a, 5);
                Material type = Material.getMaterial(a[4].toUpperCase());
                if (type == null) throw new IllegalArgumentException("Unknown material " + a[4]);
                worlds.get("world").getBlockAt(integer(a[1]), integer(a[2]), integer(a[3])).setType(type);
                print("Set " + a[1] + " " + a[2] + " " + a[3] + " to " + type);
            }
            case "entities" -> {
                for (StandInWorld world : worlds.values())
                    for (Entity e : world.getEntities()) {
                        Location l = e.getLocation();
                        print(e.getEntityId() + " " + e.getType() + " " + e.getName()
                                + (e instanceof LivingEntity ? " " + ((LivingEntity) e).getHealth() + "/" + ((LivingEntity) e).getMaxHealth() : "")
                                + (e instanceof StandInItem ? " " + describe(((StandInItem) e).getItemStack()) : "")
                                + String.format(" %s %.2f %.2f %.2f", world.getName(), l.getX(), l.getY(), l.getZ()));
                    }
            }
            case "papi" -> {
                need(a, 3);
                print(PlaceholderAPI.setPlaceholders(online(a[1]), line.split("\\s+", 3)[2]));
            }
            case "tick" -> tick(integer(need(a, 2)[1]));
            case "stop" -> stop();
            default -> playerLine(online(a[0]), a, line);
        }
    }

    private void playerLine(StandInPlayer p, String[] a, String line) {
        if (a.length < 2) throw new IllegalArgumentException("What should " + p.getName() + " do?");
        if (a[1].startsWith("/")) {
            dispatch(p, line.split("\\s+", 2)[1].substring(1));
            return;
        }
        StandInWorld world = (StandInWorld) p.getWorld();
        switch (a[1]) {
            case "click" -> {
                need(a, 3);
                String how = a.length > 3 ? a[3] : "left";
                ClickType click = switch (how) {
                    case "left" -> ClickType.LEFT;
                    case "right" -> ClickType.RIGHT;
                    case "shift" -> ClickType.SHIFT_LEFT;
                    default -> throw new IllegalArgumentException("click is left, right or shift");
                };
                ((StandInView) p.getOpenInventory()).click(integer(a[2]), click);
            }
            case "close" -> p.closeInventory();
            case "gamemode" -> {
                p.setGameMode(GameMode.valueOf(need(a, 3)[2].toUpperCase()));
                print(p.getName() + " is in " + p.getGameMode() + " mode");
            }
            case "hold" -> {
                int slot = integer(need(a, 3)[2]);
                if (slot < 0 || slot > 8) throw new IllegalArgumentException("hotbar slots are 0-8");
                PlayerItemHeldEvent event = new PlayerItemHeldEvent(p, p.getInventory().getHeldItemSlot(), slot);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) p.getInventory().setHeldItemSlot(slot);
            }
            case "rightclick", "leftclick" -> {
                boolean right = a[1].equals("rightclick");
                Block target = p.getTargetBlock(null, 5);
                boolean onBlock = target.getType() != Material.AIR;
                interact(p, right ? (onBlock ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR) : (onBlock ? Action.LEFT_CLICK_BLOCK : Action.LEFT_CLICK_AIR), onBlock ? target : null);
            }
            case "rightclickblock" -> {
                need(a, 5);
                interact(p, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(integer(a[2]), integer(a[3]), integer(a[4])));
            }
            case "fly" -> {
                if (!p.getAllowFlight()) {
                    print(p.getName() + " is not allowed to fly");
                    return;
                }
                PlayerToggleFlightEvent event = new PlayerToggleFlightEvent(p, !p.isFlying());
                pluginManager.callEvent(event);
                if (!event.isCancelled() && p.getAllowFlight()) p.setFlying(!p.isFlying());
                print(p.getName() + (p.isFlying() ? " is flying" : " is not flying"));
            }
            case "fish" -> {
                FishHook hook = p.launchProjectile(FishHook.class);
                PlayerFishEvent cast = new PlayerFishEvent(p, null, hook, PlayerFishEvent.State.FISHING);
                pluginManager.callEvent(cast);
                if (!cast.isCancelled()) {
                    boolean ground = hook.getLocation().getBlock().getRelative(BlockFace.DOWN).getType().isSolid();
                    pluginManager.callEvent(new PlayerFishEvent(p, null, hook, ground ? PlayerFishEvent.State.IN_GROUND : PlayerFishEvent.State.REEL_IN));
                }
                hook.remove();
            }
            case "break" -> {
                need(a, 5);
                Block block = world.getBlockAt(integer(a[2]), integer(a[3]), integer(a[4]));
                if (block.getType() == Material.AIR) {
                    print("There is no block at " + a[2] + " " + a[3] + " " + a[4]);
                    return;
                }
                BlockBreakEvent event = new BlockBreakEvent(block, p);
                if (p.isVulnerable()) event.setExpToDrop(experience(block.getType()));
                pluginManager.callEvent(event);
                if (event.isCancelled()) return;
                // Drops come from getDrops() without the held tool, and the event's isDropItems()
                // is never checked; in the game the tool decides the drops and setDropItems(false)
                // stops them. The experience goes straight onto the player here, where the game
                // drops experience orbs instead.
                if (p.isVulnerable()) for (ItemStack drop : block.getDrops()) world.dropItemNaturally(block.getLocation(), drop);
                p.experience += event.getExpToDrop();
                block.setType(Material.AIR);
            }
            case "move" -> {
                need(a, 5);
                Location from = p.getLocation();
                Location to = new Location(world, number(a[2]), number(a[3]), number(a[4]),
                        a.length > 6 ? (float) number(a[5]) : from.getYaw(), a.length > 6 ? (float) number(a[6]) : from.getPitch());
                PlayerMoveEvent event = new PlayerMoveEvent(p, from, to);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) p.teleport(event.getTo());
                for (Entity e : world.getEntities()) if (e instanceof StandInItem) ((StandInItem) e).offerTo(p);
            }
            case "attack" -> {
                StandInEntity target = world.entity(integer(need(a, 3)[2]));
                if (!(target instanceof StandInLivingEntity)) throw new IllegalArgumentException("No living entity " + a[2] + " in " + world.getName());
                p.exhaust(0.1f);
                ((StandInLivingEntity) target).damage(1, p);
            }
            case "damage" -> p.damage(number(need(a, 3)[2]));
            case "inv" -> {
                for (int slot = 0; slot < p.getInventory().getSize(); slot++) {
                    ItemStack item = p.getInventory().getItem(slot);
                    if (item != null && item.getType() != Material.AIR) print(slot + ": " + describe(item));
                }
                print("held slot: " + p.getInventory().getHeldItemSlot());
            }
            case "view" -> {
                InventoryView view = p.getOpenInventory();
                print("view: " + view.getTitle());
                for (int raw = 0; raw < view.countSlots(); raw++) {
                    ItemStack item = view.getItem(raw);
                    if (item != null && item.getType() != Material.AIR) print(raw + ": " + describe(item));
                }
                if (view.getCursor() != null && view.getCursor().getType() != Material.AIR) print("cursor: " + describe(view.getCursor()));
            }
            case "board" -> {
                for (String l : ((StandInScoreboard) p.getScoreboard()).sidebarLines()) print(l);
                for (StandInBossBar bar : bossBars)
                    if (bar.getPlayers().contains(p)) print(String.format("boss bar: %s %.1f%%", bar.getTitle(), bar.getProgress() * 100));
            }
            default -> throw new IllegalArgumentException("Unknown console line: " + line);
        }
    }

    /** The experience an ore gives when mined, as in the game. */
    private static int experience(Material type) {
        int[] range = switch (type) {
            case COAL_ORE -> new int[]{0, 2};
            case DIAMOND_ORE, EMERALD_ORE -> new int[]{3, 7};
            case LAPIS_ORE, QUARTZ_ORE -> new int[]{2, 5};
            case REDSTONE_ORE -> new int[]{1, 5};
            default -> new int[]{0, 0};
        };
        return java.util.concurrent.ThreadLocalRandom.current().nextInt(range[0], range[1] + 1);
    }

    private void interact(StandInPlayer p, Action action, Block block) {
        ItemStack item = p.getItemInHand();
        PlayerInteractEvent event = new PlayerInteractEvent(p, action, item == null || item.getType() == Material.AIR ? null : item, block,
                block == null ? null : BlockFace.UP);
        pluginManager.callEvent(event);
        // the game's default: a right-click with an armour piece puts it on when its slot is empty
        int slot = EnchantmentTarget.ARMOR.includes(item) ? StandInView.armourSlotOf(item) : -1;
        if (!event.isCancelled() && (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) && slot >= 0 && p.getInventory().getItem(slot) == null) {
            p.getInventory().setItem(slot, item);
            p.setItemInHand(null);
        }
    }

    /** type xamount, then name, lore and the stored data of the item's PersistentDataContainer. */
    private static String describe(ItemStack item) {
        StringBuilder out = new StringBuilder(item.getType() + " x" + item.getAmount());
        if (!item.hasItemMeta()) return out.toString();
        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName()) out.append(" name=").append(meta.getDisplayName());
        if (meta.hasLore()) out.append(" lore=").append(meta.getLore());
        PersistentDataContainer data = meta.getPersistentDataContainer();
        for (org.bukkit.NamespacedKey key : data.getKeys())
            out.append(" data[").append(key).append("]=").append(String.valueOf(data.get(key, PersistentDataType.STRING)).strip().replaceAll("\\s*\n\\s*", " "));
        return out.toString();
    }

    private void join(String name) {
        if (players.containsKey(name.toLowerCase())) throw new IllegalArgumentException(name + " is already online");
        StandInWorld world = worlds.get("world");
        StandInPlayer player = new StandInPlayer(world, name);
        players.put(name.toLowerCase(), player);
        world.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) print(event.getJoinMessage());
        print(name + " joined with entity id " + player.getEntityId());
    }

    private void quit(StandInPlayer player) {
        if (player.hasOpenInventory()) player.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        if (event.getQuitMessage() != null) print(event.getQuitMessage());
        player.setOnline(false);
        players.remove(player.getName().toLowerCase());
        ((StandInWorld) player.getWorld()).removeEntity(player);
        for (StandInBossBar bar : bossBars) bar.removePlayer(player);
    }

    /** A command line without its slash, run for the sender as the server does. */
    private void dispatch(CommandSender sender, String commandLine) {
        // Only the commands of enabled plug-ins are searched, so server commands such as /help,
        // /plugins or /version are answered as unknown here, unlike on a real server.
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase();
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        PluginCommand command = null;
        for (PluginRecord r : pluginManager.plugins.values()) {
            if (!r.enabled) continue;
            command = r.command(label);
            if (command != null) break;
        }
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, label, args);
        } catch (CommandException ex) {
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
            print("[SEVERE] " + ex.getMessage() + "\n" + trace(ex.getCause()));
        }
    }

    private StandInPlayer online(String name) {
        StandInPlayer p = player(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online");
        return p;
    }

    private static String[] need(String[] a, int n) {
        if (a.length < n) throw new IllegalArgumentException("Too few words for '" + a[0] + "'");
        return a;
    }

    private static int integer(String s) {
        return Integer.parseInt(s);
    }

    private static double number(String s) {
        return Double.parseDouble(s);
    }
}
