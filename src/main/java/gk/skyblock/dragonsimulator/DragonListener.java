/*
 * Event handlers for dragon fights. A right-click with a Summoning Eye places it through Altar,
 * and the eighth eye calls Animation.summon. Melee hits on the registered dragon add to the
 * hitting player's damageDealt, and that dragon's death calls Animation.end. Each handler checks
 * Animation.worldMap, so only the dragon recorded for that world counts.
 */
package gk.skyblock.dragonsimulator;

import gk.skyblock.PClass;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class DragonListener implements Listener {

    //right-click an altar frame with a Summoning Eye to place it; the eighth eye summons the dragon
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (!Altar.isSummoningEye(e.getItem())) return;
        // Every right-click with the eye is cancelled, in air too, so the vanilla eye of ender is
        // never thrown.
        e.setCancelled(true);
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Block block = e.getClickedBlock();
        String altar = Altar.getAltar(block);
        if (altar == null) return;
        Player p = e.getPlayer();
        // Only one fight can run per world; eyes are refused while one is in progress.
        if (Animation.worldMap.containsKey(block.getWorld())) {
            p.sendMessage(ChatColor.RED + "The dragon has already been summoned!");
            return;
        }
        // The eye is recorded before the item is taken, so a refused placement leaves the item in
        // hand.
        if (!Altar.placeEye(altar, block)) {
            p.sendMessage(ChatColor.RED + "This altar frame already holds a Summoning Eye!");
            return;
        }

        ItemStack hand = p.getItemInHand();
        // A stack of several loses one item, and a single item empties the held slot.
        if (hand.getAmount() > 1) {
            hand.setAmount(hand.getAmount() - 1);
            p.getInventory().setItem(p.getInventory().getHeldItemSlot(), hand);
        } else {
            p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
        }

        // Counted after placing, so the first eye shows as 1/8.
        int placed = Altar.getPlacedEyes(altar);
        for (Player player : block.getWorld().getPlayers()) {
            player.sendMessage(ChatColor.DARK_PURPLE + "\u262C " + ChatColor.LIGHT_PURPLE + p.getName() + " placed a Summoning Eye! " + ChatColor.GRAY + "(" + placed + "/8)");
        }
        // Only an exact count of 8 summons the dragon; Animation.summon clears the eyes, so the
        // count restarts.
        if (placed == 8) Animation.summon(altar);
    }

    //damage dealt to the dragon counts for the fighter
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof EnderDragon) || !(e.getDamager() instanceof Player)
                || e.getCause() != EntityDamageEvent.DamageCause.ENTITY_ATTACK) return;
        DragonFight fight = Animation.worldMap.get(e.getEntity().getWorld());
        if (fight == null || !fight.getEnderDragon().getUniqueId().equals(e.getEntity().getUniqueId())) return;
        PClass pS = PClass.getPlayer((Player) e.getDamager());
        if (pS == null) return;
        // Links the player to this dragon even if they arrived after the summon, so end reports
        // their damage too.
        pS.dragonBattle = fight.getEnderDragon();
        // The cast drops the fraction, so a hit of 7.9 adds 7.
        pS.damageDealt += (int) e.getDamage();
    }

    @EventHandler
    public void onDeath(EntityDeathEvent e) {
        if (!(e.getEntity() instanceof EnderDragon)) return;
        DragonFight fight = Animation.worldMap.get(e.getEntity().getWorld());
        if (fight == null || !fight.getEnderDragon().getUniqueId().equals(e.getEntity().getUniqueId())) return;
        Animation.end(e.getEntity().getWorld());
    }
}
