// Stand-in server: a world; keeps its blocks (air unless set), its entities and its game rules, and moves dropped items and fireballs each tick.
package standin.v1_16_R3;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;

import standin.v1_16_R3.block.StandInBlock;
import standin.v1_16_R3.entity.StandInArmorStand;
import standin.v1_16_R3.entity.StandInEnderDragon;
import standin.v1_16_R3.entity.StandInEntity;
import standin.v1_16_R3.entity.StandInFireball;
import standin.v1_16_R3.entity.StandInItem;
import standin.v1_16_R3.entity.StandInLivingEntity;
import standin.v1_16_R3.entity.StandInPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StandInWorld implements World {
    public final StandInServer server;
    private final String name;
    private final Map<Long, Material> types = new HashMap<>();
    private final Map<Long, Byte> data = new HashMap<>();
    private final Map<Integer, StandInEntity> entities = new LinkedHashMap<>();
    private final Map<String, String> gameRules = new LinkedHashMap<>(Map.of("mobGriefing", "true", "keepInventory", "false",
            "naturalRegeneration", "true", "randomTickSpeed", "3"));

    StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public Material typeAt(int x, int y, int z) {
        return types.getOrDefault(key(x, y, z), Material.AIR);
    }

    public byte dataAt(int x, int y, int z) {
        return data.getOrDefault(key(x, y, z), (byte) 0);
    }

    public void setTypeAt(int x, int y, int z, Material type, byte value) {
        long k = key(x, y, z);
        if (type == null || type == Material.AIR) types.remove(k);
        else types.put(k, type);
        if (value == 0) data.remove(k);
        else data.put(k, value);
    }

    /** Where players join and respawn. */
    public Location getSpawnLocation() {
        // Fixed at (0.5, 100, 0.5) for every world, whereas Bukkit returns the world's own stored
        // spawn point, which can be changed.
        return new Location(this, 0.5, 100, 0.5);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    public StandInEntity entity(int id) {
        return entities.get(id);
    }

    public void add(StandInEntity entity) {
        entities.put(entity.getEntityId(), entity);
    }

    public void removeEntity(StandInEntity entity) {
        entities.remove(entity.getEntityId());
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (StandInEntity e : entities.values()) if (e instanceof Player) players.add((Player) e);
        return players;
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities.values());
    }

    /** The entities (but one) whose position is within the box of half-sizes x, y, z around the location. */
    public ArrayList<Entity> nearby(Location l, double x, double y, double z, Entity except) {
        ArrayList<Entity> found = new ArrayList<>();
        for (StandInEntity e : entities.values()) {
            Location p = e.getLocation();
            if (e != except && Math.abs(p.getX() - l.getX()) <= x && Math.abs(p.getY() - l.getY()) <= y && Math.abs(p.getZ() - l.getZ()) <= z)
                found.add(e);
        }
        return found;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        StandInEntity entity;
        switch (type) {
            case ARMOR_STAND -> entity = new StandInArmorStand(this, location);
            case ENDER_DRAGON -> entity = new StandInEnderDragon(this, location);
            case FIREBALL -> entity = new StandInFireball(this, location, null, location.getDirection());
            case DROPPED_ITEM, PLAYER, FISHING_HOOK -> throw new IllegalArgumentException("Cannot spawn an entity for " + type);
            // Every other type, living or not, becomes a plain living entity, whereas Bukkit
            // builds that type's own entity.
            default -> entity = new StandInLivingEntity(this, location, type, UUID.randomUUID());
        }
        add(entity);
        return entity;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        for (EntityType type : EntityType.values())
            if (type.getEntityClass() == clazz && clazz != LivingEntity.class) return clazz.cast(spawnEntity(location, type));
        throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        if (item == null || item.getType() == Material.AIR) throw new IllegalArgumentException("Cannot drop air");
        StandInItem entity = new StandInItem(this, location, item.clone());
        add(entity);
        return entity;
    }

    /** Drops the item at the middle of the block the location is in, as a broken block's drop. */
    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // No random offset or velocity is added, whereas Bukkit scatters the drop around the
        // block's centre.
        return dropItem(new Location(this, location.getBlockX() + 0.5, location.getBlockY() + 0.5, location.getBlockZ() + 0.5), item);
    }

    /**
     * An explosion: living entities within twice the power take damage that falls off with distance (cause
     * BLOCK_EXPLOSION); with breakBlocks, blocks within the power's radius (but bedrock) become air.
     */
    @Override
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        // setFire is ignored and broken blocks drop nothing, whereas Bukkit can start fires and
        // drops some of the destroyed blocks.
        Location centre = new Location(this, x, y, z);
        double reach = power * 2;
        for (StandInEntity e : new ArrayList<>(entities.values())) {
            if (!(e instanceof StandInLivingEntity) || e.isDead()) continue;
            double distance = Math.sqrt(e.getLocation().distanceSquared(centre));
            if (distance > reach) continue;
            double impact = 1 - distance / reach;
            ((StandInLivingEntity) e).damage((impact * impact + impact) / 2 * 7 * reach + 1, null, EntityDamageEvent.DamageCause.BLOCK_EXPLOSION);
        }
        if (breakBlocks) {
            int r = (int) Math.ceil(power);
            for (int bx = -r; bx <= r; bx++)
                for (int by = -r; by <= r; by++)
                    for (int bz = -r; bz <= r; bz++) {
                        if (bx * bx + by * by + bz * bz > power * power) continue;
                        int px = (int) Math.floor(x) + bx, py = (int) Math.floor(y) + by, pz = (int) Math.floor(z) + bz;
                        if (typeAt(px, py, pz) != Material.BEDROCK) setTypeAt(px, py, pz, Material.AIR, (byte) 0);
                    }
        }
        return true;
    }

    @Override
    public boolean setGameRuleValue(String rule, String value) {
        // Only the four rules seeded in gameRules exist here, so any other name gives false,
        // whereas Bukkit knows every vanilla rule.
        if (!gameRules.containsKey(rule) || value == null) return false;
        gameRules.put(rule, value);
        return true;
    }

    public String getGameRuleValue(String rule) {
        return gameRules.get(rule);
    }

    /** One tick: fireballs fly, dropped items count down their pickup delay and go to players in reach, players regenerate. */
    void tick() {
        // Nothing else changes from tick to tick: entities have no gravity and mobs have no
        // behaviour.
        for (StandInEntity e : new ArrayList<>(entities.values())) {
            if (e.isDead()) continue;
            if (e instanceof StandInFireball) ((StandInFireball) e).fly();
            else if (e instanceof StandInItem) ((StandInItem) e).tickPickup();
            else if (e instanceof StandInPlayer) ((StandInPlayer) e).tickRegeneration();
        }
    }
}
