/*
 * Wraps single-key reads and writes on a named NBT compound of an item stack, creating the
 * compound if it is absent.
 */
package gk.skyblock.utils;

import gk.skyblock.utils.nbt.NBTItem;

import org.bukkit.inventory.ItemStack;

public class NBTUtils {

	/**
	 * Setters work on an NBTItem wrapper and return nbt.getItem(), so callers must keep the
	 * returned stack rather than rely on the one they passed in.
	 */
	public static ItemStack setString(ItemStack is, String key, String value, String compound) {
		NBTItem nbt = new NBTItem(is);
		nbt.getOrCreateCompound(compound).setString(key, value);
		return nbt.getItem();
	}

	public static ItemStack setDouble(ItemStack is, String key, double value, String compound) {
		NBTItem nbt = new NBTItem(is);
		nbt.getOrCreateCompound(compound).setDouble(key, value);
		return nbt.getItem();
	}

	public static ItemStack setInt(ItemStack is, String key, int value, String compound) {
		NBTItem nbt = new NBTItem(is);
		nbt.getOrCreateCompound(compound).setInteger(key, value);
		return nbt.getItem();
	}

	/**
	 * Getters also go through getOrCreateCompound, so the named compound is created on the wrapper
	 * if it is absent before the key is read.
	 */
	public static String getString(ItemStack is, String key, String compound) {
		return new NBTItem(is).getOrCreateCompound(compound).getString(key);
	}

	public static double getDouble(ItemStack is, String key, String compound) {
		return new NBTItem(is).getOrCreateCompound(compound).getDouble(key);
	}

	public static int getInt(ItemStack is, String key, String compound) {
		return new NBTItem(is).getOrCreateCompound(compound).getInteger(key);
	}
}
