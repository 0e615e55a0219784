// Stand-in server: a player: name-derived UUID, op flag, game mode, inventory, open view, flight, food, chat (printed "[<name>] text" and kept in received, with the commands of clickable parts), scoreboard, hidden entities, death and respawn.
package standin.v1_16_R3.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

import standin.v1_16_R3.StandInWorld;
import standin.v1_16_R3.inventory.StandInPlayerInventory;
import standin.v1_16_R3.inventory.StandInView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class StandInPlayer extends StandInLivingEntity implements Player {
    private final String name;
    private final StandInPlayerInventory inventory;
    private final InventoryView crafting;
    private InventoryView view;
    private boolean online = true, op, flying, allowFlight;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20, regenTimer;
    private float saturation = 5, exhaustion;
    private Scoreboard scoreboard;
    private final Set<UUID> hidden = new HashSet<>();
    /** Every chat and action-bar line this player received, in order. */
    public final List<String> received = new ArrayList<>();
    /** The action-bar lines among them. */
    public final List<String> actionBar = new ArrayList<>();
    /** The sounds played to this player (their names). */
    public final List<String> sounds = new ArrayList<>();
    /** Experience points collected (from mined ores). */
    public int experience;
    /** How often a plug-in asked to resend the inventory to the client. */
    public int inventoryUpdates;

    public StandInPlayer(StandInWorld world, String name) {
        super(world, world.getSpawnLocation(), EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.inventory = new StandInPlayerInventory();
        this.crafting = StandInView.crafting(this);
        this.view = crafting;
        this.scoreboard = world.server.getScoreboardManager().getMainScoreboard();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Permissions default to operators, as an undeclared permission does. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        if (message == null) return;
        received.add(message);
        world.server.print("[" + name + "] " + message);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                String text = BaseComponent.toLegacyText(components);
                if (position != ChatMessageType.ACTION_BAR) {
                    StandInPlayer.this.sendMessage(text);
                    for (BaseComponent component : components) showClicks(component);
                    return;
                }
                boolean changed = actionBar.isEmpty() || !actionBar.get(actionBar.size() - 1).equals(text);
                actionBar.add(text);
                received.add(text);
                if (changed) world.server.print("[" + name + "] [action bar] " + text);
            }
        };
    }

    /** A clickable part of a chat line: its command is shown, so the console can type it as the click would run it. */
    private void showClicks(BaseComponent component) {
        if (component.getClickEvent() != null) sendMessage("[click] " + component.getClickEvent().getValue());
        if (component.getExtra() != null) for (BaseComponent extra : component.getExtra()) showClicks(extra);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        if (sound != null) sounds.add(sound.name());
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    /** Whether something other than the player's own (crafting) view is open. */
    public boolean hasOpenInventory() {
        return view != crafting;
    }

    /** Closes what is open, then opens a view of the inventory unless InventoryOpenEvent is cancelled (then null). */
    @Override
    public InventoryView openInventory(Inventory top) {
        if (view != crafting) closeInventory();
        InventoryView opening = new StandInView(this, top);
        InventoryOpenEvent event = new InventoryOpenEvent(opening);
        world.server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        view = opening;
        return view;
    }

    /** InventoryCloseEvent, the cursor's item goes back to the inventory (or the ground), and the crafting view is open again. */
    @Override
    public void closeInventory() {
        InventoryView closing = view;
        world.server.getPluginManager().callEvent(new InventoryCloseEvent(closing));
        ItemStack cursor = closing.getCursor();
        if (cursor != null && cursor.getType() != Material.AIR) {
            closing.setCursor(null);
            for (ItemStack left : inventory.addItem(cursor).values()) world.dropItem(getLocation(), left);
        }
        view = crafting;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInMainHand(item);
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
        if (mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR) allowFlight = true;
        else flying = allowFlight = false;
    }

    public boolean isVulnerable() {
        return gameMode == GameMode.SURVIVAL;
    }

    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        if (!flight) flying = false;
        allowFlight = flight;
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    /** Exhaustion (0.1 per hit taken or dealt): every 4 takes a saturation point, then a food point (FoodLevelChangeEvent). */
    public void exhaust(float amount) {
        if (!isVulnerable()) return;
        exhaustion += amount;
        while (exhaustion >= 4) {
            exhaustion -= 4;
            if (saturation > 0) {
                saturation = Math.max(0, saturation - 1);
            } else if (foodLevel > 0) {
                FoodLevelChangeEvent event = new FoodLevelChangeEvent(this, foodLevel - 1);
                world.server.getPluginManager().callEvent(event);
                if (!event.isCancelled()) foodLevel = event.getFoodLevel();
            }
        }
    }

    /** With naturalRegeneration and food 18 or more, a hurt player regains 1 health every 80 ticks (EntityRegainHealthEvent). */
    public void tickRegeneration() {
        if (!"true".equals(world.getGameRuleValue("naturalRegeneration")) || foodLevel < 18 || getHealth() >= getMaxHealth()) {
            regenTimer = 0;
            return;
        }
        if (++regenTimer < 80) return;
        regenTimer = 0;
        EntityRegainHealthEvent event = new EntityRegainHealthEvent(this, 1, EntityRegainHealthEvent.RegainReason.REGEN);
        world.server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            setHealth(Math.min(getMaxHealth(), getHealth() + event.getAmount()));
            exhaust(6);
        }
    }

    @Override
    public void updateInventory() {
        inventoryUpdates++;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        this.scoreboard = scoreboard;
    }

    @Override
    public void hideEntity(Plugin plugin, Entity entity) {
        if (entity != this) hidden.add(entity.getUniqueId());
    }

    @Override
    public void showEntity(Plugin plugin, Entity entity) {
        hidden.remove(entity.getUniqueId());
    }

    public boolean canSee(Entity entity) {
        return !hidden.contains(entity.getUniqueId());
    }

    /** How many of the stack would not fit in the storage slots (0-35). */
    public int wouldNotFit(ItemStack stack) {
        int left = stack.getAmount();
        for (int slot = 0; slot < 36 && left > 0; slot++) {
            ItemStack in = inventory.getItem(slot);
            if (in == null || in.getType() == Material.AIR) left -= stack.getMaxStackSize();
            else if (in.isSimilar(stack)) left -= Math.max(0, in.getMaxStackSize() - in.getAmount());
        }
        return Math.max(0, left);
    }

    /**
     * Death: PlayerDeathEvent with the inventory as drops (none with keepInventory), its message to every player, the drops
     * fall, then the player respawns at the world's spawn with full health and food.
     */
    @Override
    protected void die() {
        dead = true;
        if (view != crafting) closeInventory();
        boolean keep = "true".equals(world.getGameRuleValue("keepInventory"));
        List<ItemStack> drops = new ArrayList<>();
        if (!keep) for (ItemStack item : inventory.getContents()) if (item != null && item.getType() != Material.AIR) drops.add(item);
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, 0, name + " died");
        world.server.getPluginManager().callEvent(event);
        if (event.getDeathMessage() != null) for (Player p : world.server.getOnlinePlayers()) p.sendMessage(event.getDeathMessage());
        if (!keep) {
            inventory.clear();
            dropAll(event.getDrops());
        }
        location = world.getSpawnLocation();
        dead = false;
        foodLevel = 20;
        saturation = 5;
        setHealth(getMaxHealth());
        setFallDistance(0);
    }

    @Override
    public String toString() {
        return "StandInPlayer{name=" + name + ",id=" + getEntityId() + "}";
    }
}
