// Stand-in server: the base of every entity: id, UUID, type, world, position, velocity, name.
package standin.v1_16_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;

import standin.v1_16_R3.StandInWorld;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class StandInEntity implements Entity {
    private final int id;
    private final UUID uuid;
    private final EntityType type;
    protected StandInWorld world;
    protected Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private float fallDistance;
    private String customName;
    private boolean customNameVisible;
    protected boolean dead;
    /** Metadata plug-ins attach (none of the plug-in's code attaches any). */
    protected final Map<String, Object> metadata = new HashMap<>();

    protected StandInEntity(StandInWorld world, Location location, EntityType type, UUID uuid) {
        this.id = world.server.nextEntityId();
        this.world = world;
        this.location = new Location(world, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        this.type = type;
        this.uuid = uuid;
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    /** The custom name if set, else the type's name ("Ender Dragon"). */
    @Override
    public String getName() {
        if (customName != null) return customName;
        StringBuilder name = new StringBuilder();
        for (String word : type.name().split("_"))
            name.append(name.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase());
        return name.toString();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return world;
    }

    /**
     * No teleport event is fired, even for players, whereas Bukkit fires PlayerTeleportEvent and
     * lets a listener cancel or redirect the move.
     */
    @Override
    public boolean teleport(Location to) {
        if (dead) return false;
        if (to.getWorld() != world) {
            world.removeEntity(this);
            world = (StandInWorld) to.getWorld();
            world.add(this);
        }
        location = to.clone();
        return true;
    }

    @Override
    public void remove() {
        dead = true;
        world.removeEntity(this);
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return world.nearby(location, x, y, z, this);
    }

    /**
     * Only stored: nothing here moves an entity by its velocity, whereas the server applies it
     * each tick.
     */
    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ",name=" + getName() + "}";
    }
}
