// Stand-in server: a block position of a world; its type and data live in the world (air by default). Equal by world and position.
package standin.v1_16_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

import standin.v1_16_R3.StandInWorld;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class StandInBlock implements Block {
    /** What a block drops when broken without a tool, where it is not the block itself. */
    private static final Map<Material, Material> DROPS = Map.of(Material.STONE, Material.COBBLESTONE, Material.DIAMOND_ORE, Material.DIAMOND,
            Material.EMERALD_ORE, Material.EMERALD, Material.REDSTONE_ORE, Material.REDSTONE, Material.QUARTZ_ORE, Material.QUARTZ,
            Material.GLOWSTONE, Material.GLOWSTONE_DUST);

    private final StandInWorld world;
    private final int x, y, z;

    public StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.typeAt(x, y, z);
    }

    @Override
    public void setType(Material type) {
        world.setTypeAt(x, y, z, type, (byte) 0);
    }

    @Override
    public byte getData() {
        return world.dataAt(x, y, z);
    }

    @Override
    public int getTypeId() {
        return getType().getId();
    }

    /** Sets the type by its legacy id; false if no material has that id. */
    @Override
    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        // applyPhysics is ignored, so neighbouring blocks get no physics update as they would on a
        // server.
        for (Material m : Material.values()) {
            try {
                if (m.getId() != type) continue;
            } catch (IllegalArgumentException modern) {
                continue;
            }
            world.setTypeAt(x, y, z, m, data);
            return true;
        }
        return false;
    }

    @Override
    public Block getRelative(BlockFace face) {
        return new StandInBlock(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Collection<ItemStack> getDrops() {
        List<ItemStack> drops = new ArrayList<>();
        Material type = getType();
        if (type == Material.AIR || type == Material.BEDROCK) return drops;
        // This is always one item of the mapped or the same type, whereas the game's loot tables
        // vary the count (glowstone gives 2 to 4 dust) and give nothing for blocks such as glass.
        drops.add(new ItemStack(DROPS.getOrDefault(type, type), 1));
        return drops;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInBlock && ((StandInBlock) o).world == world && ((StandInBlock) o).x == x
                && ((StandInBlock) o).y == y && ((StandInBlock) o).z == z;
    }

    @Override
    public int hashCode() {
        return ((x * 31 + y) * 31 + z) * 31 + world.getName().hashCode();
    }

    @Override
    public String toString() {
        return "Block{" + world.getName() + "," + x + "," + y + "," + z + "," + getType() + "}";
    }
}
