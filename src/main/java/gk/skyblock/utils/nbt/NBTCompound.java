/*
 * One named sub-map of an NBTItem's data tree, read and written by key. Every access goes through
 * nbtItem.tree(), which reparses only when the stored text changed. Each setter creates the
 * sub-map if needed and then saves the whole tree back into the NBTItem's copy of the item.
 */
package gk.skyblock.utils.nbt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A named compound of an {@link NBTItem}. Reads come from the item as it is now, writes go
 * straight through to the NBTItem's copy. Absent keys read as "", 0, 0.0 and false.
 */
public class NBTCompound {

	private final NBTItem nbtItem;
	private final String name;

	NBTCompound(NBTItem nbtItem, String name) {
		this.nbtItem = nbtItem;
		this.name = name;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> values(boolean create) {
		Map<String, Object> tree = nbtItem.tree();
		if (tree.get(name) instanceof Map) {
			return (Map<String, Object>) tree.get(name);
		}
		if (!create) {
			return Collections.emptyMap();
		}
		Map<String, Object> values = new LinkedHashMap<>();
		tree.put(name, values);
		return values;
	}

	private void set(String key, Object value) {
		// A null value removes the key; setString is the only setter that can pass null.
		if (value == null) {
			values(true).remove(key);
		} else {
			values(true).put(key, value);
		}
		// Each set dumps the whole tree again; save throws IllegalStateException for an item
		// without meta.
		nbtItem.save();
	}

	public void setString(String key, String value) {
		set(key, value);
	}

	public void setDouble(String key, double value) {
		set(key, value);
	}

	public void setInteger(String key, int value) {
		set(key, value);
	}

	public void setBoolean(String key, boolean value) {
		set(key, value);
	}

	public String getString(String key) {
		Object value = values(false).get(key);
		return value instanceof String ? (String) value : "";
	}

	public double getDouble(String key) {
		Object value = values(false).get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public Integer getInteger(String key) {
		Object value = values(false).get(key);
		// The boxed result is never null; a stored double is truncated, e.g. 2.9 reads as 2.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String key) {
		Object value = values(false).get(key);
		return value instanceof Boolean && (Boolean) value;
	}

	public boolean hasKey(String key) {
		return values(false).containsKey(key);
	}

	public Set<String> getKeys() {
		// A copy, so later writes leave the returned set unchanged.
		return new LinkedHashSet<>(values(false).keySet());
	}
}
