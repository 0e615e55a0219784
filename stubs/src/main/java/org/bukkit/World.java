// Stand-in for the Bukkit API: a world of blocks and entities (implemented by standin.v1_16_R3.StandInWorld).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import java.util.List;

/**
 * Declares only a few of Bukkit's World methods.
 */
public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    List<Player> getPlayers();

    Entity spawnEntity(Location location, EntityType type);

    <T extends Entity> T spawn(Location location, Class<T> clazz);

    Item dropItem(Location location, ItemStack item);

    Item dropItemNaturally(Location location, ItemStack item);

    boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks);

    boolean setGameRuleValue(String rule, String value);
}
