/*
 * Keeps an item's enchantments as a comma-separated "Name ROMAN" list in ExtraAttributes.Enchants,
 * and mirrors that list in the lore below ENCHANT_LINE. applyEnchant merges new entries into the
 * stored list, removes the old enchantment lore and writes it again. getEnchants parses the list
 * back into numeric levels through fromRoman. Lore lines are found again only by isEnchantLine's
 * colour-and-pattern test, so addEnchantingLore and removeEnchantingLore must keep the same
 * format.
 */
package gk.skyblock.enchants;

import com.google.common.util.concurrent.AtomicDouble;

import gk.skyblock.commands.RarityCMD;
import gk.skyblock.customitems.RightClick;
import gk.skyblock.utils.enums.Enchants;
import gk.skyblock.utils.nbt.NBTCompound;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Enchanting {

	// the lore line CustomItem writes where the enchantments go
	static final String ENCHANT_LINE = "           ";
	/**
	 * These arrays run in parallel, from largest to smallest, and include the subtractive pairs
	 * such as CM and IV.
	 */
	static final String[] ROMAN = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
	static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};

	// names (without spaces) of the ultimate enchantments
	public static ArrayList<String> ultimateEnchants = new ArrayList<>();

	static {
		for (Enchants e : Enchants.values()) {
			if (e.isUltimateEnchant()) {
				ultimateEnchants.add(e.getName().replace(" ", ""));
			}
		}
	}

	/**
	 * Greedy conversion: 14 takes X, leaving 4, which takes IV, giving "XIV". A level of 0 or less
	 * returns an empty string.
	 */
	public static String translateEnchLevel(int level) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ROMAN.length; i++) {
			while (level >= ROMAN_VALUES[i]) {
				sb.append(ROMAN[i]);
				level -= ROMAN_VALUES[i];
			}
		}
		return sb.toString();
	}

	/**
	 * Matches symbols in descending order from the current position. For "XIV", X adds 10 and
	 * moves to position 1, then IV adds 4, giving 14. Characters that never match are skipped.
	 */
	static int fromRoman(String roman) {
		int level = 0;
		int i = 0;
		for (int r = 0; r < ROMAN.length; r++) {
			while (roman.startsWith(ROMAN[r], i)) {
				level += ROMAN_VALUES[r];
				i += ROMAN[r].length();
			}
		}
		return level;
	}

	// merges the "Name ROMAN" entries into ExtraAttributes.Enchants and writes the enchantment lore
	public static ItemStack applyEnchant(ItemStack is, ArrayList<String> enchants) {
		NBTItem nbtItem = new NBTItem(is);
		NBTCompound extraAttributes = nbtItem.getOrCreateCompound("ExtraAttributes");
		Map<String, String> merged = new LinkedHashMap<>();
		// Stored entries come first and new ones after. A new entry with an existing name replaces
		// the level in the LinkedHashMap but keeps the old position, and pieces without a space,
		// such as empty ones, are dropped.
		for (String entry : (extraAttributes.getString("Enchants") + "," + String.join(",", enchants)).split(",")) {
			if (entry.trim().contains(" ")) {
				merged.put(entry.trim().split(" ")[0], entry.trim());
			}
		}
		String csv = String.join(",", merged.values());
		extraAttributes.setString("Enchants", csv);
		ItemStack item = nbtItem.getItem();
		// Removing the old lines first keeps them from appearing twice, while the ENCHANT_LINE
		// marker stays in place for addEnchantingLore.
		removeEnchantingLore(item, false);
		addEnchantingLore(item, csv);
		return item;
	}

	public static HashMap<String, Integer> getEnchants(ItemStack is) {
		HashMap<String, Integer> enchants = new HashMap<>();
		if (is == null || is.getItemMeta() == null) {
			return enchants;
		}
		NBTCompound extraAttributes = new NBTItem(is).getCompound("ExtraAttributes");
		if (extraAttributes == null) {
			return enchants;
		}
		for (String entry : extraAttributes.getString("Enchants").split(",")) {
			if (entry.trim().contains(" ")) {
				// Each "Name ROMAN" entry becomes a name and an integer level, so "Sharpness V"
				// maps Sharpness to 5.
				enchants.put(entry.trim().split(" ")[0], fromRoman(entry.trim().split(" ")[1]));
			}
		}
		return enchants;
	}

	// writes the enchantments (ultimate ones first) below the enchantment line, in place
	public static void addEnchantingLore(ItemStack is, String enchants) {
		List<String> shown = new ArrayList<>();
		for (String entry : enchants.split(",")) {
			if (!entry.trim().contains(" ")) {
				continue;
			}
			String name = entry.trim().split(" ")[0];
			String text = displayName(name) + " " + entry.trim().split(" ")[1];
			if (ultimateEnchants.contains(name)) {
				// Ultimate enchantments are inserted at the front, so with more than one, the last
				// one read comes first.
				shown.add(0, "§d§l" + text);
			} else {
				shown.add("§9" + text);
			}
		}
		if (shown.isEmpty()) {
			return;
		}
		List<String> lines = new ArrayList<>();
		// Groups of three are joined with "§9, ": five enchantments give a line of three, a line
		// of two, and then a blank line.
		for (int i = 0; i < shown.size(); i += 3) {
			lines.add(String.join("§9, ", shown.subList(i, Math.min(i + 3, shown.size()))));
		}
		lines.add("");

		ItemMeta meta = is.getItemMeta();
		List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
		int at = lore.indexOf(ENCHANT_LINE);
		// When no marker exists, one is placed at the top of the lore and the enchantments follow
		// it.
		if (at == -1) {
			lore.add(0, ENCHANT_LINE);
			at = 0;
		}
		lore.addAll(at + 1, lines);
		meta.setLore(lore);
		is.setItemMeta(meta);
	}

	// takes the enchantment lines (and the blank line after them) out of the lore, in place;
	// with removeEnchantLine the enchantment line itself goes as well
	public static void removeEnchantingLore(ItemStack is, boolean removeEnchantLine) {
		ItemMeta meta = is.getItemMeta();
		List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
		int at = lore.indexOf(ENCHANT_LINE);
		if (at == -1) {
			return;
		}
		int end = at + 1;
		while (end < lore.size() && isEnchantLine(lore.get(end))) {
			end++;
		}
		// The following blank line is removed only if at least one enchantment line was found.
		if (end > at + 1 && end < lore.size() && lore.get(end).equals("")) {
			end++;
		}
		lore.subList(removeEnchantLine ? at : at + 1, end).clear();
		meta.setLore(lore);
		is.setItemMeta(meta);
	}

	static boolean isEnchantLine(String line) {
		for (String part : line.split("§9, ")) {
			// Each part needs a colour prefix, a name made of letters and spaces, and a Roman
			// numeral, as in "§9Sharpness V".
			if (!part.matches("(§9|§d§l)[A-Za-z ]+ [IVXLCDM]+")) {
				return false;
			}
		}
		return true;
	}

	// "UltimateWise" -> "Ultimate Wise", "DAMAGE_ALL" -> "Damage All"
	static String displayName(String name) {
		for (Enchants e : Enchants.values()) {
			if (e.getName().replace(" ", "").equals(name)) {
				return e.getName();
			}
		}
		// Names not found in Enchants get underscores replaced by spaces and are capitalised by
		// RarityCMD.capitalize.
		return RarityCMD.capitalize(name.toLowerCase().replace("_", " "));
	}

	// a lethal magic hit: the player is credited with the kill (read when the entity dies)
	public static void handleSpecEntity(Entity e, Player damager, AtomicDouble damage) {
		// The player is stored in RightClick.killerMap against the entity.
		RightClick.killerMap.put(e, damager);
	}
}
