/*
 * Reads and writes per-stat doubles in an item's ExtraAttributes compound. Keys are the stat name
 * with underscores and spaces stripped, prefixed by reforge, or by base for getBaseStats.
 */
package gk.skyblock.utils;

import gk.skyblock.utils.enums.SkyblockStats;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;

public class StatsUtils {

	public static double getAttribue(ItemStack is, SkyblockStats att) {
		// For a stat named Crit Chance, the key is reforgeCritChance.
		return NBTUtils.getDouble(is, "reforge" + att.getName().replace("_", "").replace(" ", ""), "ExtraAttributes");
	}

	/**
	 * Overwrites the stored value and returns the new stack from NBTUtils, which callers must
	 * keep.
	 */
	public static ItemStack setAttribute(ItemStack is, SkyblockStats att, double value) {
		is = NBTUtils.setDouble(is, "reforge" + att.getName().replace("_", "").replace(" ", ""), value, "ExtraAttributes");
		return is;
	}

	public static ItemStack addAttribute(ItemStack is, SkyblockStats att, double value) {
		is = NBTUtils.setDouble(is, "reforge" + att.getName().replace("_", "").replace(" ", ""),
				NBTUtils.getDouble(is, att.getName(), "ExtraAttributes") + value, "ExtraAttributes");
		return is;
	}

	public static ItemStack subtractAttribute(ItemStack is, SkyblockStats att, double value) {
		is = NBTUtils.setDouble(is, "reforge" + att.getName().replace("_", "").replace(" ", ""),
				NBTUtils.getDouble(is, att.getName(), "ExtraAttributes") - value, "ExtraAttributes");
		return is;
	}

	/**
	 * Stats whose stored value reads as 0 are left out of the returned map.
	 */
	public static HashMap<SkyblockStats, Double> getAttributes(ItemStack is) {
		HashMap<SkyblockStats, Double> list = new HashMap<>();
		for (SkyblockStats att : SkyblockStats.values()) {
			if (NBTUtils.getDouble(is, "reforge" + att.getName().replace("_", "").replace(" ", ""), "ExtraAttributes") != 0) {
				list.put(att, NBTUtils.getDouble(is, "reforge" + att.getName().replace("_", "").replace(" ", ""), "ExtraAttributes"));
			}
		}
		return list;
	}

	/**
	 * Runs the same scan as getAttributes, but over the base-prefixed keys.
	 */
	public static HashMap<SkyblockStats, Double> getBaseStats(ItemStack is) {
		HashMap<SkyblockStats, Double> list = new HashMap<>();
		for (SkyblockStats att : SkyblockStats.values()) {
			if (NBTUtils.getDouble(is, "base" + att.getName().replace("_", "").replace(" ", ""), "ExtraAttributes") != 0) {
				list.put(att, NBTUtils.getDouble(is, "base" + att.getName().replace("_", "").replace(" ", ""), "ExtraAttributes"));
			}
		}
		return list;
	}
}
