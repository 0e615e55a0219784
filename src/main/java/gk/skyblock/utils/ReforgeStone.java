/*
 * Loads one reforge stone's settings from the reforge stone config under stones.<id>: per-rarity
 * costs and stat bonuses, an ability and a rarity to apply, and optional bonus lore. The
 * constructor runs init once, and the public maps and getters expose the results.
 */
package gk.skyblock.utils;

import gk.skyblock.Files;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.enums.SkyblockStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;

public class ReforgeStone {
	public HashMap<Rarity, HashMap<SkyblockStats, Double>> rarityMap = new HashMap<>();
	public HashMap<Rarity, Integer> costMap = new HashMap<>();
	public String bonusLoreName = "";
	public List<String> bonusLore = null;
	String name;
	int id;
	String applyAbility = "";
	String applyRarity = "";
	ItemStack itemStack;

	public ReforgeStone(String name, int id) {
		this.name = name;
		this.id = id;
		init();
	}

	public void init() {
		for (Rarity r : Rarity.values()) {
			// Only rarities that have a stats section get entries in costMap and rarityMap, so
			// lookups for any other rarity return null.
			if (Files.reforgeStoneConfig.get("stones." + id + ".stats." + (r.getName().toLowerCase())) != null) {
				costMap.put(r, Files.reforgeStoneConfig.getInt("stones." + id + ".stats." + (r.getName().toLowerCase()) + ".Cost"));
				HashMap<SkyblockStats, Double> map = new HashMap<>();
				for (SkyblockStats sbS : SkyblockStats.values()) {
					// Config keys are stat names without spaces, and Max is dropped for max health
					// and max mana, so a name of Max Health is looked up as Health.
					String name = sbS.getName().replace(" ", "");
					if (sbS.equals(SkyblockStats.MAX_HEALTH) || sbS.equals(SkyblockStats.MAX_MANA)) {
						name = name.replace("Max", "");
					}
					if (Files.reforgeStoneConfig.get("stones." + id + ".stats." + (r.getName().toLowerCase()) + "." + name) != null) {
						// Values are read with getInt and then widened to double.
						map.put(sbS, ((double) Files.reforgeStoneConfig.getInt("stones." + id + ".stats." + (r.getName().toLowerCase()) + "." + name)));
					}
				}
				rarityMap.put(r, map);
			}
		}
		if (Files.reforgeStoneConfig.get("stones." + id + ".applyAbility") != null) {
			applyAbility = Files.reforgeStoneConfig.getString("stones." + id + ".applyAbility");
		}
		if (Files.reforgeStoneConfig.get("stones." + id + ".applyRarity") != null) {
			applyRarity = Files.reforgeStoneConfig.getString("stones." + id + ".applyRarity");
		}
		if (Files.reforgeStoneConfig.get("stones." + id + ".bonus.lore") != null) {
			bonusLore = new ArrayList<>();
			for (String s : Files.reforgeStoneConfig.getStringList("stones." + id + ".bonus.lore")) {
				bonusLore.add(ChatColor.translateAlternateColorCodes('&', s));
			}
			// When lore is present, the header defaults to the stone name in §9 followed by Bonus.
			// A bonus.name entry then overrides it, even when no lore is set.
			bonusLoreName = "§9" + name + " Bonus";
		}
		if (Files.reforgeStoneConfig.get("stones." + id + ".bonus.name") != null) {
			bonusLoreName = ChatColor.translateAlternateColorCodes('&', Files.reforgeStoneConfig.getString("stones." + id + ".bonus.name"));
		}

	}

	public String getName() {
		return name;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public void setItemStack(ItemStack itemStack) {
		this.itemStack = itemStack;
	}

	public int getId() {
		return id;
	}

	public String getApplyAbility() {
		return applyAbility;
	}

	public List<String> getBonusLore() {
		return bonusLore;
	}

	public String getBonusLoreName() {
		return bonusLoreName;
	}


	public String getApplyRarity() {
		return applyRarity;
	}
}
