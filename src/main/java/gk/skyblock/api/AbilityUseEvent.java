package gk.skyblock.api;

import gk.skyblock.Files;
import gk.skyblock.customitems.RightClick;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Fired when a player uses the ability of the item in his hand.
 * Creating the event charges the use (mana and cooldown); it is cancelled
 * when the player has not enough mana or the ability is on cooldown.
 */
public class AbilityUseEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList handlers = new HandlerList();

    private final String displayName;
    private boolean cancelled;

    public AbilityUseEvent(Player player, int mana, String id, ItemStack item) {
        super(player);
        this.displayName = Files.getName(id);
        this.cancelled = RightClick.subtractMana(player, id, displayName, mana, item);
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        this.cancelled = b;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
