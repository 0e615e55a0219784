package gk.skyblock.api;

import gk.skyblock.PClass;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * The cancellable Damage Event fired when a certain damager
 * deals damage to a certain entity.
 *
 * @param damager
 * the entity dealing the damage.
 * @param damaged
 * the entity receiving the damage.
 * @param damage
 * the amount of damage to deal.
 * @param event
 * the EntityDamageByEntityEvent fired from the server.
 */
 public class SkyblockDamageEvent extends Event implements Cancellable {

     private static final HandlerList handlers = new HandlerList();
     Entity damager, damaged;
     PClass pS;
     EntityDamageByEntityEvent event;
     double damage, multiplier;
     boolean cancelled = false;

     public SkyblockDamageEvent(Entity damager, Entity damaged, double damage, double multiplier, EntityDamageByEntityEvent event) {
          this.damager = damager;
          this.damage = damage;
          this.damaged = damaged;
          this.pS = PClass.getPlayer((Player)this.damager);
          this.event = event;
          this.multiplier = multiplier;
     }

     public PClass getPlayerClass() {
          return pS;
     }

     public Entity getEntity() {
          return damaged;
     }
     public void setFinalDamage(double damageAdded) {
          this.damage = damageAdded;
     }
     public Entity getPlayer() {
          return damager;
     }
     public double getDamage() {
          return damage;
     }
     public double getMultiplier() {return multiplier; }
     public EntityDamageByEntityEvent getDamageEvent() {
          return event;
     }

     public HandlerList getHandlers() {
          return handlers;
     }

     public static HandlerList getHandlerList() {
          return handlers;
     }

     public boolean isCancelled() {
          return cancelled;
     }

     public void setCancelled(boolean b) {
          this.cancelled = b;
     }
}
