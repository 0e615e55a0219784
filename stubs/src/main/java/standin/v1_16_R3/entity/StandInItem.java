// Stand-in server: a dropped item; after its pickup delay a player in reach who can see it picks it up (PlayerPickupItemEvent).
package standin.v1_16_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

import standin.v1_16_R3.StandInWorld;

import java.util.Map;
import java.util.UUID;

public final class StandInItem extends StandInEntity implements Item {
    private ItemStack stack;
    private int pickupDelay = 10;

    public StandInItem(StandInWorld world, Location location, ItemStack stack) {
        super(world, location, EntityType.DROPPED_ITEM, UUID.randomUUID());
        this.stack = stack;
    }

    @Override
    public ItemStack getItemStack() {
        return stack;
    }

    public void tickPickup() {
        if (pickupDelay > 0) pickupDelay--;
        else for (Player p : world.getPlayers()) if (!dead) offerTo((StandInPlayer) p);
    }

    /** Picked up by the player if it is in reach (1.5 blocks across, from 1 below the feet to 2.5 above), visible to them, and fits. */
    public void offerTo(StandInPlayer player) {
        if (dead || pickupDelay > 0 || player.isDead() || !player.canSee(this)) return;
        Location p = player.getLocation();
        double dy = location.getY() - p.getY();
        if (Math.abs(location.getX() - p.getX()) > 1.5 || Math.abs(location.getZ() - p.getZ()) > 1.5 || dy < -1 || dy > 2.5) return;
        int remaining = player.wouldNotFit(stack);
        if (remaining == stack.getAmount()) return;
        PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, this, remaining);
        world.server.getPluginManager().callEvent(event);
        if (event.isCancelled() || dead) return;
        Map<Integer, ItemStack> left = player.getInventory().addItem(stack.clone());
        if (left.isEmpty()) remove();
        else stack = left.values().iterator().next();
    }
}
