/*
 * Helpers for custom items. An instance wraps one ItemStack and edits it in place (name, lore),
 * and it reads the stack's compound data through NBTItem and NBTUtils. The static helpers set
 * skull textures, count matching armour pieces, pick random list elements and show floating damage
 * numbers, all drawing on one shared Random.
 */
package gk.skyblock.utils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import gk.skyblock.Main;
import gk.skyblock.entity.Items;
import gk.skyblock.utils.nbt.NBTCompound;
import gk.skyblock.utils.nbt.NBTItem;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStackUtil {

	private static final Random RANDOM = new Random();

	private final ItemStack item;

	// wraps the stack itself (changes are made to it) and gives it that name
	public ItemStackUtil(ItemStack item, String name) {
		// The stack is not copied, so the caller's item is renamed and relabelled.
		this.item = item;
		// getItemMeta hands out a copy, so each change only sticks once setItemMeta writes it
		// back.
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
	}

	public boolean hasString(String key, String compound) {
		NBTCompound c = new NBTItem(item).getCompound(compound);
		// True whenever the key exists in that compound, whatever type its value has.
		return c != null && c.hasKey(key);
	}

	public String getString(String key, String compound) {
		return NBTUtils.getString(item, key, compound);
	}

	public int getInt(String key, String compound) {
		return NBTUtils.getInt(item, key, compound);
	}

	public void setLore(List<String> lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);
		item.setItemMeta(meta);
	}

	public ItemStack getItem() {
		return item;
	}

	// sets the skull's texture (the base64 "textures" value) in place
	public static void setTexture(ItemStack skull, String base64) {
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		// The profile UUID is derived from the texture text, so the same texture always gets the
		// same id.
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), null);
		profile.getProperties().put("textures", new Property("textures", base64));
		try {
			// Reflection on the meta's private profile field; a failure becomes an
			// IllegalStateException carrying the cause.
			Field field = meta.getClass().getDeclaredField("profile");
			field.setAccessible(true);
			field.set(meta, profile);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			throw new IllegalStateException("Cannot set the texture of " + skull.getType(), e);
		}
		skull.setItemMeta(meta);
	}

	// texture: a texture id of textures.minecraft.net; in place
	public static ItemStack setTextureStack(ItemStack skull, String texture) {
		return Items.getSkullByURL(skull, texture);
	}

	// true if four of the pieces carry ExtraAttributes[key] == value
	public static boolean wasFullSet(List<ItemStack> armor, String key, String value) {
		int pieces = 0;
		for (ItemStack piece : armor) {
			if (piece == null || piece.getItemMeta() == null) {
				continue;
			}
			NBTCompound c = new NBTItem(piece).getCompound("ExtraAttributes");
			// getString yields a string even for an absent key, so equals can be called directly
			// on it.
			if (c != null && c.getString(key).equals(value)) {
				pieces++;
			}
		}
		// Example: helmet, chestplate and leggings matching but boots not gives 3 and false.
		return pieces >= 4;
	}

	public static <T> T getRandom(List<T> list) {
		// An empty list makes nextInt(0) throw IllegalArgumentException.
		return list.get(RANDOM.nextInt(list.size()));
	}

	// a short-lived invisible armour stand named with the damage
	public static void setDamageIndicator(Location loc, boolean crit, double damage) {
		// Groups thousands and rounds to a whole number, e.g. 1234.6 becomes "1,235".
		String number = new DecimalFormat("#,###").format(damage);
		String name = crit ? "§f✧§e" + number + "§f✧" : "§7" + number;
		// The offset is random: x and z in [-0.5, 0.5), y in [0.5, 1.0) above loc. The clone
		// leaves the caller's Location unchanged.
		Location at = loc.clone().add(RANDOM.nextDouble() - 0.5, 0.5 + RANDOM.nextDouble() * 0.5, RANDOM.nextDouble() - 0.5);
		ArmorStand as = at.getWorld().spawn(at, ArmorStand.class);
		as.setVisible(false);
		as.setGravity(false);
		as.setMarker(true);
		as.setCustomName(name);
		as.setCustomNameVisible(true);
		// Removed after 20 ticks, one second at the normal tick rate.
		Bukkit.getScheduler().runTaskLater(Main.getInstance(), as::remove, 20L);
	}
}
