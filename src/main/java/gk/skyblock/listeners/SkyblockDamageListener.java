/*
 * Replaces vanilla melee damage from a player on a living mob (not a player or armour stand) with
 * a Skyblock value computed from the player's stats. onEntityDamage filters the Bukkit hit,
 * consumes the one-shot double-damage flag and fires a SkyblockDamageEvent. onSkyblockDamage,
 * which listens to that event, sets its final damage. Back in the first handler, the custom
 * event's damage is copied onto the Bukkit event and the target is stored as the player's last
 * attacked entity. Cancelling the custom event cancels the hit.
 */
package gk.skyblock.listeners;

import gk.skyblock.PClass;
import gk.skyblock.api.SkyblockDamageEvent;
import gk.skyblock.customitems.RightClick;
import gk.skyblock.utils.enums.SkyblockStats;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class SkyblockDamageListener implements Listener {

    /**
     * Shared across all hits; it is used only for the crit roll.
     */
    private final Random random = new Random();

    //a player's melee hit on a mob deals the Skyblock damage
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onEntityDamage(EntityDamageByEntityEvent e) {
        // Only direct melee hits qualify; any other cause returns early and keeps its vanilla
        // damage.
        if (!(e.getDamager() instanceof Player) || e.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK) return;
        if (!(e.getEntity() instanceof LivingEntity) || e.getEntity() instanceof Player || e.getEntity() instanceof ArmorStand) return;
        Player p = (Player) e.getDamager();
        PClass pS = PClass.getPlayer(p);
        if (pS == null) return;
        //Me Smash Head: the next hit deals double damage
        double multiplier = Boolean.TRUE.equals(RightClick.doubleDamageMap.remove(p)) ? 2 : 1;
        // Starts with a damage of 0; onSkyblockDamage fills in the real value.
        SkyblockDamageEvent sDE = new SkyblockDamageEvent(p, e.getEntity(), 0, multiplier, e);
        // Bukkit runs the handlers synchronously, so sDE already holds the computed damage when
        // this call returns.
        Bukkit.getPluginManager().callEvent(sDE);
        if (sDE.isCancelled()) {
            e.setCancelled(true);
            return;
        }
        e.setDamage(sDE.getDamage());
        // Recorded only for hits that went through.
        pS.setLastAttackedEntity(e.getEntity().getUniqueId());
    }

    //(5 + damage + strength/5) x (1 + strength/100) x (crit: 1 + crit damage/100) x multiplier
    @EventHandler(ignoreCancelled = true)
    public void onSkyblockDamage(SkyblockDamageEvent e) {
        PClass pS = e.getPlayerClass();
        if (pS == null) return;
        double strength = pS.getStat(SkyblockStats.STRENGTH);
        // Worked example: DAMAGE 20 and STRENGTH 50 give (5 + 20 + 10) x 1.5 = 52.5.
        double damage = (5 + pS.getStat(SkyblockStats.DAMAGE) + strength / 5) * (1 + strength / 100);
        // nextDouble() x 100 falls in [0, 100), so a crit chance of 100 or more always crits and 0
        // never does.
        if (random.nextDouble() * 100 < pS.getStat(SkyblockStats.CRIT_CHANCE)) {
            // Continuing the example, CRIT_DAMAGE 50 turns 52.5 into 78.75, before the multiplier
            // is applied.
            damage = damage * (1 + pS.getStat(SkyblockStats.CRIT_DAMAGE) / 100);
        }
        e.setFinalDamage(damage * e.getMultiplier());
    }
}
