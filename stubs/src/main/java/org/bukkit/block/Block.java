// Stand-in for the Bukkit API: one block position of a world (implemented by standin.v1_16_R3.block.StandInBlock).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

import java.util.Collection;

public interface Block {
    Material getType();

    void setType(Material type);

    byte getData();

    int getTypeId();

    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

    Block getRelative(BlockFace face);

    Location getLocation();

    World getWorld();

    int getX();

    int getY();

    int getZ();

    Collection<ItemStack> getDrops();
}
