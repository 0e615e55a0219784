// Stand-in server: a living entity: health, damage (EntityDamageEvent / EntityDamageByEntityEvent), death (EntityDeathEvent, removal), line of sight, potion effects, projectiles.
package standin.v1_16_R3.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

import standin.v1_16_R3.StandInWorld;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInLivingEntity extends StandInEntity implements LivingEntity {
    private double health, maxHealth;
    private Player killer, lastDamager;
    public final Map<PotionEffectType, PotionEffect> potionEffects = new HashMap<>();

    public StandInLivingEntity(StandInWorld world, Location location, EntityType type, UUID uuid) {
        super(world, location, type, uuid);
        maxHealth = health = defaultMaxHealth();
    }

    private double defaultMaxHealth() {
        return switch (getType()) {
            case ENDER_DRAGON -> 200;
            case WITHER -> 300;
            case SPIDER -> 16;
            case CAVE_SPIDER -> 12;
            case WOLF, SILVERFISH, ENDERMITE -> 8;
            // Every other type gets 20, whereas in the game many differ (a chicken has 4, an iron
            // golem 100).
            default -> 20;
        };
    }

    private double eyeHeight() {
        return switch (getType()) {
            case PLAYER -> 1.62;
            case ARMOR_STAND -> 1.7875;
            case SPIDER, CAVE_SPIDER -> 0.65;
            case WOLF -> 0.68;
            case SILVERFISH, ENDERMITE -> 0.13;
            // Every other type uses 1.74, whereas in the game each type has its own eye height (a
            // chicken's is well below 1).
            default -> 1.74;
        };
    }

    @Override
    public double getHealth() {
        return health;
    }

    /** Health 0 kills the entity. */
    @Override
    public void setHealth(double value) {
        if (value < 0 || value > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + "(" + value + ")");
        health = value;
        if (value == 0 && !dead) die();
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double value) {
        if (value <= 0) throw new IllegalArgumentException("Max health must be greater than 0");
        maxHealth = value;
        if (health > value) health = value;
    }

    @Override
    public void resetMaxHealth() {
        setMaxHealth(defaultMaxHealth());
    }

    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    public void damage(double amount, Entity source) {
        damage(amount, source, source == null ? EntityDamageEvent.DamageCause.CUSTOM : EntityDamageEvent.DamageCause.ENTITY_ATTACK);
    }

    /** Fires the damage event; unless cancelled the final damage comes off the health, and at 0 the entity dies. */
    public void damage(double amount, Entity source, EntityDamageEvent.DamageCause cause) {
        // Players in adventure mode take no damage here, unlike in the game, since only survival
        // counts as vulnerable.
        if (dead || this instanceof StandInPlayer && !((StandInPlayer) this).isVulnerable()) return;
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, cause, amount) : new EntityDamageByEntityEvent(source, this, cause, amount);
        world.server.getPluginManager().callEvent(event);
        if (event.isCancelled() || dead) return;
        Entity attacker = source instanceof Projectile ? ((Projectile) source).getShooter() : source;
        if (attacker instanceof Player) lastDamager = (Player) attacker;
        // No armour or resistance is taken off and there is no hurt cooldown, so rapid hits all
        // land, unlike on a server.
        health = Math.max(0, health - event.getFinalDamage());
        if (this instanceof StandInPlayer) ((StandInPlayer) this).exhaust(0.1f);
        if (health == 0) die();
    }

    /** Death: EntityDeathEvent, the drops fall where it died, and it leaves the world. */
    protected void die() {
        dead = true;
        health = 0;
        killer = lastDamager;
        // Drops start empty and experience is 0, whereas Bukkit fills the event with the mob's
        // loot and experience.
        EntityDeathEvent event = new EntityDeathEvent(this, new ArrayList<>());
        world.server.getPluginManager().callEvent(event);
        dropAll(event.getDrops());
        world.removeEntity(this);
    }

    protected void dropAll(List<ItemStack> drops) {
        for (ItemStack drop : drops) if (drop != null && drop.getType() != Material.AIR) world.dropItemNaturally(location, drop);
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, eyeHeight(), 0);
    }

    /**
     * The blocks the eye looks through, nearest first, up to maxDistance blocks away, ending at the first block that is
     * not transparent (null transparent set: only air is).
     */
    @Override
    public List<Block> getLineOfSight(Set<Material> transparent, int maxDistance) {
        List<Block> blocks = new ArrayList<>();
        Location eye = getEyeLocation();
        Vector d = eye.getDirection();
        int[] pos = {eye.getBlockX(), eye.getBlockY(), eye.getBlockZ()};
        double[] start = {eye.getX(), eye.getY(), eye.getZ()}, dir = {d.getX(), d.getY(), d.getZ()};
        int[] step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            step[i] = dir[i] > 0 ? 1 : -1;
            delta[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dir[i]);
            double edge = dir[i] > 0 ? pos[i] + 1 - start[i] : start[i] - pos[i];
            next[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : edge * delta[i];
        }
        double travelled = 0;
        while (travelled <= maxDistance) {
            Block block = world.getBlockAt(pos[0], pos[1], pos[2]);
            blocks.add(block);
            Material type = block.getType();
            if (transparent == null ? type != Material.AIR : !transparent.contains(type)) break;
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            pos[axis] += step[axis];
            travelled = next[axis];
            next[axis] += delta[axis];
        }
        return blocks;
    }

    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        List<Block> sight = getLineOfSight(transparent, maxDistance);
        return sight.get(sight.size() - 1);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // Stored only: the effect never acts or runs out, and it replaces an existing stronger
        // effect, which the game would keep.
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    /** Fireballs fly from the eyes the way the entity looks; fish hooks land where it looks (see StandInFishHook). */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        Location eye = getEyeLocation();
        StandInEntity launched;
        if (Fireball.class.isAssignableFrom(projectile))
            launched = new StandInFireball(world, eye.clone().add(eye.getDirection()), this, eye.getDirection());
        else if (FishHook.class.isAssignableFrom(projectile))
            launched = new StandInFishHook(world, getTargetBlock(null, 8).getLocation().add(0.5, 1, 0.5), this);
        else throw new IllegalArgumentException("Cannot launch a " + projectile.getSimpleName());
        world.add(launched);
        return projectile.cast(launched);
    }
}
