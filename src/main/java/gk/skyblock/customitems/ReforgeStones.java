/*
 * Builds the reforge stone catalogue from the reforge stone config. Each entry under "stones"
 * becomes a ReforgeStone whose item gets lore and ExtraAttributes tags, is stored in stoneMap by
 * its numeric id, and is collected into paged inventories. loadInv must run before getInv or any
 * stoneMap lookup gives results, and calling it again rebuilds both from the config as it is now.
 */
package gk.skyblock.customitems;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.ReforgeStone;
import gk.skyblock.utils.enums.ItemType;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.nbt.NBTCompound;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ReforgeStones {

    // the stones of reforge-stones.yml, keyed by their id
    public static Map<Integer, ReforgeStone> stoneMap = new HashMap<>();

    /**
     * Paged menu inventories made by CustomItems.pages; getInv reads them, and loadInv replaces
     * the whole list.
     */
    static List<Inventory> pages = new ArrayList<>();

    public static void loadInv() {
        // Clearing first means a reload drops stones that were taken out of the config instead of
        // keeping their old ids.
        stoneMap.clear();
        List<ItemStack> items = new ArrayList<>();
        FileConfiguration cfg = Files.reforgeStoneConfig;
        ConfigurationSection section = cfg.getConfigurationSection("stones");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                String path = "stones." + key;
                // Every key must be an integer; a non-numeric key throws NumberFormatException and
                // stops the load partway through.
                int id = Integer.parseInt(key);
                ReforgeStone stone = new ReforgeStone(cfg.getString(path + ".name"), id);
                // The string goes through ItemType.valueOf, so an unknown type throws
                // IllegalArgumentException, and the stored value is always the enum constant's
                // name.
                String reforgeType = ItemType.valueOf(cfg.getString(path + ".reforgeType")).name();
                // Upper-casing lets the config write the rarity in any case and still match the
                // Rarity constant.
                Rarity r = Rarity.valueOf(cfg.getString(path + ".item.rarity").toUpperCase());

                ItemStackUtil item = new ItemStackUtil(XMaterial.valueOf(cfg.getString(path + ".item.material").toUpperCase()).parseItem(),
                        r.getColor() + ChatColor.translateAlternateColorCodes('&', cfg.getString(path + ".item.name")));
                List<String> lore = new ArrayList<>();
                lore.add("§8Reforge Stone");
                lore.add("");
                for (String line : cfg.getStringList(path + ".item.lore")) {
                    lore.add(ChatColor.translateAlternateColorCodes('&', line));
                }
                lore.add("§7Applies the §9" + stone.getName() + " §7reforge to");
                lore.add("§7a " + reforgeType.toLowerCase() + " in the Advanced Reforge menu.");
                lore.add("");
                lore.add(r.getColor() + "§l" + r.getName() + " REFORGE STONE");
                item.setLore(lore);

                // The tags let other code recognise the stone from the item alone: its reforge
                // name, its id and the item type it targets.
                NBTItem nbtItem = new NBTItem(item.getItem());
                NBTCompound extraAttributes = nbtItem.getOrCreateCompound("ExtraAttributes");
                extraAttributes.setString("reforge", stone.getName());
                extraAttributes.setInteger("reforgeId", id);
                extraAttributes.setString("reforgeType", reforgeType);
                stone.setItemStack(nbtItem.getItem());

                stoneMap.put(id, stone);
                items.add(stone.getItemStack());
            }
        }
        // Runs even when the "stones" section is missing, so an empty config still replaces the
        // pages with whatever CustomItems.pages makes from an empty list.
        pages = CustomItems.pages("Reforge Stones", items);
    }

    /**
     * page is a zero-based index into the pages list, and an index out of range throws
     * IndexOutOfBoundsException.
     */
    public static Inventory getInv(int page) {
        return pages.get(page);
    }
}
