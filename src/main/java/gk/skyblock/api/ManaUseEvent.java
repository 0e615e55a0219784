/*
 * Carries a player's current mana and an item's mana cost, tagged with an identifier. Listeners
 * may change the cost before the remaining mana is read through getFinalCost.
 */
package gk.skyblock.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ManaUseEvent extends Event {

    /**
     * Bukkit reads handlers for this event class through the static getHandlerList, so one static
     * list is shared by every instance.
     */
    private static final HandlerList handlers = new HandlerList();

    Player player;
    double mana;
    int cost;
    String identifier;

    public ManaUseEvent(Player player, double playerMana, int itemMana, String identifier) {
        this.player = player;
        this.mana = playerMana;
        this.cost = itemMana;
        this.identifier = identifier;
    }

    /**
     * Overwrites the cost given to the constructor, so getFinalCost then uses the new value.
     */
    public void setCost(int cost) {
        this.cost = cost;
    }

    public double getMana() {
        return mana;
    }
    public int getCost() {
        return cost;
    }
    public String getIdentifier() {
        return identifier;
    }
    /**
     * Returns the mana left after paying the cost, e.g. mana 100 and cost 30 give 70.
     */
    public double getFinalCost() {
        return mana-cost;
    }
    public Player getPlayer() {
        return player;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
