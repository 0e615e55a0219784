/*
 * Builds the custom materials under "materials" in the materials config, plus one gem item for
 * every quality and gem type, and serves them as paged menus and a gemstone grid. loadInv fills
 * gemstoneMap, then builds the pages with CustomItems.pages and adds two buttons to each page.
 * getGemstoneMenu reads gemstoneMap, so it shows no gems until loadInv has run.
 */
package gk.skyblock.customitems;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Crafting;
import gk.skyblock.Files;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.NBTUtils;
import gk.skyblock.utils.enums.GemstoneTypes;
import gk.skyblock.utils.enums.Gemstones;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.nbt.NBTCompound;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CustomMaterials {

    // every gem item, keyed by Gemstones.getId
    public static Map<Integer, ItemStack> gemstoneMap = new HashMap<>();

    /**
     * Replaced on each loadInv, with at least one page after a load.
     */
    static List<Inventory> pages = new ArrayList<>();

    public static void loadInv() {
        List<ItemStack> items = new ArrayList<>();
        ConfigurationSection section = Files.materialsConfig.getConfigurationSection("materials");
        if (section != null) {
            for (String id : section.getKeys(false)) {
                items.add(load("materials." + id));
            }
        }

        // Cleared first, so a repeated load rebuilds the map instead of keeping ids that are no
        // longer produced.
        gemstoneMap.clear();
        for (Gemstones quality : Gemstones.values()) {
            for (GemstoneTypes type : GemstoneTypes.values()) {
                // the slot kinds (combat, mining, ...) take gems; they are no gems themselves
                if (type.getApplicableTypes() == null) {
                    // Each gem's id comes from Gemstones.getId applied to the names of the quality
                    // and type constants.
                    int id = Gemstones.getId(quality.toString(), type.toString());
                    gemstoneMap.put(id, gem(id, quality, type));
                }
            }
        }

        // The two buttons take slots 48 and 50, on either side of the close button, in place of
        // panes. The gemstones button carries ability "gemstones" and the other carries
        // customitems=1 in ExtraAttributes.
        pages = CustomItems.pages("Custom Materials", items);
        ItemStack gemstones = NBTUtils.setString(CustomItems.named(XMaterial.EMERALD, "§aGemstones"), "ability", "gemstones", "ExtraAttributes");
        ItemStack customItems = NBTUtils.setInt(CustomItems.named(XMaterial.DIAMOND_SWORD, "§aCustom Items"), "customitems", 1, "ExtraAttributes");
        for (Inventory inv : pages) {
            inv.setItem(48, gemstones);
            inv.setItem(50, customItems);
        }
    }

    public static Inventory getInv(int page) {
        return pages.get(page);
    }

    // one row per quality, one column per gem type
    public static Inventory getGemstoneMenu() {
        Inventory inv = Bukkit.createInventory(null, 54, "Gemstones");
        Crafting.fill(inv, 1);
        for (Gemstones quality : Gemstones.values()) {
            // Each quality fills its own row by ordinal, starting at column 1 so column 0 keeps
            // its pane: the quality with ordinal 1 and its third gem type land in slot 1*9 + 3 =
            // 12.
            int column = 1;
            for (GemstoneTypes type : GemstoneTypes.values()) {
                if (type.getApplicableTypes() == null) {
                    inv.setItem(quality.ordinal() * 9 + column, gemstoneMap.get(Gemstones.getId(quality.toString(), type.toString())));
                    column++;
                }
            }
        }
        // Set after the grid, so the close button takes slot 49 whatever was placed there.
        inv.setItem(49, CustomItems.named(XMaterial.BARRIER, "§cClose"));
        return inv;
    }

    // a material of custom-materials.yml, with its rarity and ability in ExtraAttributes
    static ItemStack load(String path) {
        FileConfiguration cfg = Files.materialsConfig;
        // Follows the same config rules as CustomItems.load but without stats; the lore is the
        // configured lines, then a blank line, then the bold rarity label.
        Rarity r = Rarity.valueOf(cfg.getString(path + ".rarity").toUpperCase());
        ItemStackUtil item = new ItemStackUtil(XMaterial.valueOf(cfg.getString(path + ".material").toUpperCase()).parseItem(),
                r.getColor() + ChatColor.translateAlternateColorCodes('&', cfg.getString(path + ".name")));
        List<String> lore = new ArrayList<>();
        for (String line : cfg.getStringList(path + ".lore")) {
            lore.add(ChatColor.translateAlternateColorCodes('&', line));
        }
        lore.add("");
        lore.add(r.getColor() + "§l" + r.getName());
        item.setLore(lore);

        NBTItem nbtItem = new NBTItem(item.getItem());
        NBTCompound extraAttributes = nbtItem.getOrCreateCompound("ExtraAttributes");
        extraAttributes.setString("rarity", r.name());
        extraAttributes.setString("ability", cfg.getString(path + ".ability"));
        return nbtItem.getItem();
    }

    /**
     * The rarity comes from the gem id, not from the quality alone.
     */
    static ItemStack gem(int id, Gemstones quality, GemstoneTypes type) {
        Rarity r = Gemstones.getRarity(id);
        // Only the first letter keeps its case, so a constant named like ROUGH reads as "Rough".
        String qualityName = quality.toString().charAt(0) + quality.toString().substring(1).toLowerCase();
        ItemStackUtil item = new ItemStackUtil(XMaterial.PLAYER_HEAD.parseItem(), r.getColor() + type.getSymbol() + " " + qualityName + " " + type.getName() + " Gemstone");
        item.setLore(new ArrayList<>(Arrays.asList("§7Apply it in the Gemstone Grinder", "§7to an item with a matching slot.", "",
                r.getColor() + "§l" + r.getName() + " GEMSTONE")));
        // The id is stored as gemstoneId in a "Gemstones" compound, and unlike the loaded
        // materials, no rarity or ability is written to ExtraAttributes.
        return NBTUtils.setInt(item.getItem(), "gemstoneId", id, "Gemstones");
    }
}
