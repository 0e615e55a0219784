/*
 * Does its damage work inside the constructor. It collects every entity within the given box
 * around the target and skips non-living entities, armor stands, entities with NPC metadata,
 * players and ender dragons. For each remaining entity it shows a damage indicator, records it as
 * the damager's last attacked entity, runs the special-entity handling when the hit will be
 * lethal, then applies the damage. The damager then gets a chat summary of how many enemies were
 * hit. The cancel flag is only stored.
 */
package gk.skyblock.api;

import com.google.common.util.concurrent.AtomicDouble;

import gk.skyblock.PClass;
import gk.skyblock.enchants.Enchanting;
import gk.skyblock.utils.ItemStackUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class SkyblockMagicDamageEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();

    public SkyblockMagicDamageEvent(final Player damager, final Entity thing, double damage, double nearbyX, double nearbyY, double nearbyZ, String name) {
        super(damager);

        // Groups thousands with commas and prints no decimals, so 12345.6 is shown as 12,346.
        DecimalFormat formatter = new DecimalFormat("#,###");
        formatter.setGroupingUsed(true);

        ArrayList<Entity> nearby = (ArrayList<Entity>)thing.getNearbyEntities(nearbyX, nearbyY, nearbyZ);
        // Starts as the count of all nearby entities and is lowered once for each entity the
        // filter skips, leaving the number actually hit.
        int amount = nearby.size();

        // Players (including the damager) are not counted; the loop below skips them
        for(Entity e : new ArrayList<Entity>(nearby)) {
            if(!(e instanceof LivingEntity) || e instanceof ArmorStand || e.hasMetadata("NPC") || e instanceof Player || e instanceof EnderDragon) {
                amount = amount-1;
                continue;
            }


            ItemStackUtil.setDamageIndicator(e.getLocation(),false, damage);

            PClass.getPlayer(damager).setLastAttackedEntity(e.getUniqueId());

            // Checks lethality before damage is applied, so the entity is still alive when handed
            // on, e.g. health 50 and damage 60 gives -10, which counts as lethal.
            if(((LivingEntity) e).getHealth()-damage <= 0) {
                Enchanting.handleSpecEntity(e,damager,new AtomicDouble(damage));
            }

            ((LivingEntity) e).damage(damage);
        }

        // When every nearby entity was filtered out, the damager gets no message.
        if(amount <= 0) {
            return;
        }

        player.sendMessage(ChatColor.GRAY + "Your " + name + " hit " + ChatColor.RED + amount + ChatColor.GRAY + " enemies for " + ChatColor.RED + formatter.format(damage) + ChatColor.GRAY + " damage.");
    }

    /**
     * All four accessors return the same list; Bukkit finds it through getHandlerList.
     */
    public static HandlerList getHandlersList() {return HANDLERS;}
    public static HandlerList getHandlerList() {return HANDLERS;}
    public static HandlerList getHandler() {return HANDLERS;}
    public HandlerList getHandlers() {return HANDLERS;}

    private boolean isCancelled;

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        isCancelled = b;
    }
}
