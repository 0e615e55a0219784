/*
 * Builds the custom items under "items" in the items config into NBT-tagged ItemStacks and lays
 * them out over paged 54-slot menus. loadInv must run after the config is loaded and replaces the
 * whole page list; getInv then returns a page by index. The paging and naming helpers are
 * package-level so CustomMaterials can reuse them for its own menus.
 */
package gk.skyblock.customitems;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Crafting;
import gk.skyblock.Files;
import gk.skyblock.utils.CustomItem;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.NBTUtils;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTCompound;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CustomItems {

    // the slots of a menu page that show items
    static final int[] SLOTS = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 28, 29, 30, 31, 32, 33, 34, 37, 38, 39, 40, 41, 42, 43};

    /**
     * Replaced as a whole by each loadInv; after a load it always holds at least one page.
     */
    static List<Inventory> pages = new ArrayList<>();

    public static void loadInv() {
        List<ItemStack> items = new ArrayList<>();
        ConfigurationSection section = Files.itemsConfig.getConfigurationSection("items");
        if (section != null) {
            for (String id : section.getKeys(false)) {
                items.add(load("items." + id));
            }
        }
        pages = pages("Custom Items", items);
    }

    /**
     * The page index must lie between 0 and pages.size() - 1, otherwise List.get throws.
     */
    public static Inventory getInv(int page) {
        return pages.get(page);
    }

    // builds the item at that location of custom-items.yml, with its rarity, base stats and ability in ExtraAttributes
    static ItemStack load(String path) {
        FileConfiguration cfg = Files.itemsConfig;
        // Rarity and material names are upper-cased to match enum constants, so "rare" works; an
        // item missing either of them fails to load.
        Rarity r = Rarity.valueOf(cfg.getString(path + ".rarity").toUpperCase());
        HashMap<SkyblockStats, Double> stats = new HashMap<>();
        ConfigurationSection statSection = cfg.getConfigurationSection(path + ".stats");
        if (statSection != null) {
            for (String stat : statSection.getKeys(false)) {
                stats.put(SkyblockStats.valueOf(stat.toUpperCase()), statSection.getDouble(stat));
            }
        }
        ArrayList<ArrayList<String>> abilities = new ArrayList<>();
        // abilityLore is optional; when it is present, its colour-translated lines become one
        // ability entry.
        if (cfg.get(path + ".abilityLore") != null) {
            ArrayList<String> lines = new ArrayList<>();
            for (String line : cfg.getStringList(path + ".abilityLore")) {
                lines.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            abilities.add(lines);
        }
        CustomItem customItem = new CustomItem(XMaterial.valueOf(cfg.getString(path + ".material").toUpperCase()).parseItem(), stats, r,
                cfg.getString(path + ".type", ""), abilities, r.getColor() + ChatColor.translateAlternateColorCodes('&', cfg.getString(path + ".name")),
                cfg.getInt(path + ".gearScore"), path, cfg.getBoolean(path + ".enchantable"));

        NBTItem nbtItem = new NBTItem(customItem.getItem());
        NBTCompound extraAttributes = nbtItem.getOrCreateCompound("ExtraAttributes");
        extraAttributes.setString("rarity", r.name());
        extraAttributes.setString("ability", cfg.getString(path + ".ability"));
        for (SkyblockStats stat : stats.keySet()) {
            // Each base stat is stored under "base" plus the stat name without spaces, so a name
            // like "Crit Damage" becomes "baseCritDamage".
            extraAttributes.setDouble("base" + stat.getName().replace(" ", ""), stats.get(stat));
        }
        return nbtItem.getItem();
    }

    // pages of 28 items each, framed by marked panes, with page arrows and a close button
    static List<Inventory> pages(String title, List<ItemStack> items) {
        List<Inventory> pages = new ArrayList<>();
        // This is ceiling division with a floor of one page: 29 items give (29 + 27) / 28 = 2
        // pages, and no items give one empty page.
        int count = Math.max(1, (items.size() + SLOTS.length - 1) / SLOTS.length);
        // Each filler pane carries pane=1 in ExtraAttributes, which sets it apart from the plain
        // pane that Crafting.createEmptySpace makes.
        ItemStack pane = NBTUtils.setInt(Crafting.createEmptySpace(), "pane", 1, "ExtraAttributes");
        ItemStack close = named(XMaterial.BARRIER, "§cClose");
        for (int page = 0; page < count; page++) {
            Inventory inv = Bukkit.createInventory(null, 54, title);
            for (int i = 0; i < inv.getSize(); i++) {
                inv.setItem(i, pane);
            }
            // Page p shows items p*28 through p*28+27 in order; the loop stops at the end of the
            // list, so the rest of the last page stays filled with panes.
            for (int i = 0; i < SLOTS.length && page * SLOTS.length + i < items.size(); i++) {
                inv.setItem(SLOTS[i], items.get(page * SLOTS.length + i));
            }
            // The arrows store their target page in "pageturn", so the Previous arrow on page 1
            // holds 0. They sit at the bottom corners (45 and 53), with the close button between
            // them at 49.
            if (page > 0) {
                inv.setItem(45, NBTUtils.setInt(named(XMaterial.ARROW, "§aPrevious Page"), "pageturn", page - 1, "ExtraAttributes"));
            }
            if (page < count - 1) {
                inv.setItem(53, NBTUtils.setInt(named(XMaterial.ARROW, "§aNext Page"), "pageturn", page + 1, "ExtraAttributes"));
            }
            inv.setItem(49, close);
            pages.add(inv);
        }
        return pages;
    }

    static ItemStack named(XMaterial material, String name) {
        return new ItemStackUtil(material.parseItem(), name).getItem();
    }
}
