package gk.skyblock.utils.nbt;

import gk.skyblock.Main;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.yaml.snakeyaml.Yaml;

/**
 * The item's data tree (compounds of strings, numbers and booleans), kept as one YAML text
 * in the PersistentDataContainer of a copy of the item, so it travels with the item's meta.
 */
public class NBTItem {

	private static final ThreadLocal<Yaml> YAML = ThreadLocal.withInitial(Yaml::new);

	private final ItemStack item;
	private String loadedText;
	private Map<String, Object> tree;

	public NBTItem(ItemStack item) {
		this.item = item.clone();
	}

	public ItemStack getItem() {
		return item;
	}

	public NBTCompound getCompound(String name) {
		return tree().get(name) instanceof Map ? new NBTCompound(this, name) : null;
	}

	public NBTCompound getOrCreateCompound(String name) {
		Map<String, Object> tree = tree();
		if (!(tree.get(name) instanceof Map) && item.getItemMeta() != null) {
			tree.put(name, new LinkedHashMap<String, Object>());
			save();
		}
		return new NBTCompound(this, name);
	}

	public void setBoolean(String key, boolean value) {
		tree().put(key, value);
		save();
	}

	public void setInteger(String key, int value) {
		tree().put(key, value);
		save();
	}

	static NamespacedKey key() {
		return new NamespacedKey(Main.getInstance(), "nbt");
	}

	// the tree as the item holds it now; parsed again only when the stored text changed
	@SuppressWarnings("unchecked")
	Map<String, Object> tree() {
		ItemMeta meta = item.getItemMeta();
		String text = meta == null ? null : meta.getPersistentDataContainer().get(key(), PersistentDataType.STRING);
		if (tree == null || !Objects.equals(text, loadedText)) {
			Object loaded = text == null ? null : YAML.get().load(text);
			tree = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
			loadedText = text;
		}
		return tree;
	}

	// writes the tree back into the copy's meta
	void save() {
		ItemMeta meta = item.getItemMeta();
		if (meta == null) {
			throw new IllegalStateException("An item of type " + item.getType() + " cannot carry data");
		}
		String text = YAML.get().dump(tree);
		meta.getPersistentDataContainer().set(key(), PersistentDataType.STRING, text);
		item.setItemMeta(meta);
		loadedText = text;
	}
}
