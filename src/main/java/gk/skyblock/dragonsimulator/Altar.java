/*
 * Keeps Ender altars. createNewAltar saves a centre in Files.dcf under "altars.<id>" and sets end
 * portal frames at the FRAMES offsets around it. getAltar maps a clicked frame back to its altar
 * id using the same offsets. placeEye, getPlacedEyes and clearEyes track the Summoning Eyes on
 * each altar in memory only, so altars persist in the config file but eye counts start empty after
 * a restart.
 */
package gk.skyblock.dragonsimulator;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.utils.ItemStackUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class Altar {

    /**
     * Template for the Summoning Eye; isSummoningEye compares items against its type and display
     * name.
     */
    public static ItemStack eyeOfEnder = createEye();

    //the eight end portal frames of an altar, around its centre (x, z offsets)
    private static final int[][] FRAMES = {{-1, -2}, {1, -2}, {2, -1}, {2, 1}, {1, 2}, {-1, 2}, {-2, 1}, {-2, -1}};

    //frames of each altar that hold a Summoning Eye
    private static final HashMap<String, Set<String>> placedEyes = new HashMap<>();

    private static ItemStack createEye() {
        ItemStackUtil eye = new ItemStackUtil(XMaterial.ENDER_EYE.parseItem(), "§5Summoning Eye");
        eye.setLore(Arrays.asList("§7Use this at the §5Ender Altar", "§7to summon Ender Dragons!", "", "§5§lEPIC"));
        return eye.getItem();
    }

    //saves a new altar centred at loc in dragon-config.yml and places its frames
    public static void createNewAltar(Location loc) throws IOException {
        int id = 0;
        while (Files.dcf.contains("altars." + id)) id++;
        Files.dcf.set("altars." + id + ".world", loc.getWorld().getName());
        Files.dcf.set("altars." + id + ".x", loc.getBlockX());
        Files.dcf.set("altars." + id + ".y", loc.getBlockY());
        Files.dcf.set("altars." + id + ".z", loc.getBlockZ());
        // Saving comes before any frame is placed, so an IOException here leaves the loaded config
        // changed but puts no blocks in the world.
        Files.dcf.save(Files.dragonConfigFile);
        for (int[] frame : FRAMES) {
            loc.getWorld().getBlockAt(loc.getBlockX() + frame[0], loc.getBlockY(), loc.getBlockZ() + frame[1])
                    .setType(XMaterial.END_PORTAL_FRAME.parseMaterial());
        }
    }

    public static boolean isSummoningEye(ItemStack item) {
        // Only the material and display name are compared; lore is not checked.
        return item != null && item.getType() == eyeOfEnder.getType() && item.hasItemMeta()
                && eyeOfEnder.getItemMeta().getDisplayName().equals(item.getItemMeta().getDisplayName());
    }

    //the id of the altar this block is a frame of, or null
    public static String getAltar(Block block) {
        ConfigurationSection altars = Files.dcf.getConfigurationSection("altars");
        // Blocks that are not end portal frames return null before any altar is scanned.
        if (altars == null || block.getType() != XMaterial.END_PORTAL_FRAME.parseMaterial()) return null;
        for (String id : altars.getKeys(false)) {
            if (!block.getWorld().getName().equals(altars.getString(id + ".world"))) continue;
            for (int[] frame : FRAMES) {
                if (block.getX() == altars.getInt(id + ".x") + frame[0] && block.getY() == altars.getInt(id + ".y")
                        && block.getZ() == altars.getInt(id + ".z") + frame[1]) return id;
            }
        }
        return null;
    }

    public static Location getCenter(String id) {
        World world = Bukkit.getWorld(Files.dcf.getString("altars." + id + ".world"));
        // Adding 0.5 centres x and z in the block, while y stays at the block's floor.
        return new Location(world, Files.dcf.getInt("altars." + id + ".x") + 0.5, Files.dcf.getInt("altars." + id + ".y"),
                Files.dcf.getInt("altars." + id + ".z") + 0.5);
    }

    //puts an eye on the frame; false if it already holds one
    public static boolean placeEye(String id, Block frame) {
        // HashSet.add returns false for a coordinate that is already present, and that value is
        // the result.
        return placedEyes.computeIfAbsent(id, k -> new HashSet<>()).add(frame.getX() + "," + frame.getY() + "," + frame.getZ());
    }

    public static int getPlacedEyes(String id) {
        // An altar with no eyes gives 0 without adding a map entry.
        return placedEyes.getOrDefault(id, new HashSet<>()).size();
    }

    public static void clearEyes(String id) {
        placedEyes.remove(id);
    }
}
