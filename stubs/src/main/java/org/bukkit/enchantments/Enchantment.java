// Stand-in for the Bukkit API: the vanilla enchantments that the plug-in names (key, legacy name, max level, target).
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/**
 * Only the listed vanilla enchantments exist, each fixed in this class; Bukkit has many more, so
 * getByKey and getByName here give null for ones such as unbreaking or mending.
 */
public class Enchantment {

    private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("protection", "PROTECTION_ENVIRONMENTAL", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment PROTECTION_FALL = new Enchantment("feather_falling", "PROTECTION_FALL", 4, EnchantmentTarget.ARMOR_FEET);
    public static final Enchantment OXYGEN = new Enchantment("respiration", "OXYGEN", 3, EnchantmentTarget.ARMOR_HEAD);
    public static final Enchantment WATER_WORKER = new Enchantment("aqua_affinity", "WATER_WORKER", 1, EnchantmentTarget.ARMOR_HEAD);
    public static final Enchantment THORNS = new Enchantment("thorns", "THORNS", 3, EnchantmentTarget.ARMOR_TORSO);
    public static final Enchantment DEPTH_STRIDER = new Enchantment("depth_strider", "DEPTH_STRIDER", 3, EnchantmentTarget.ARMOR_FEET);
    public static final Enchantment DAMAGE_ALL = new Enchantment("sharpness", "DAMAGE_ALL", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment FIRE_ASPECT = new Enchantment("fire_aspect", "FIRE_ASPECT", 2, EnchantmentTarget.WEAPON);
    public static final Enchantment LOOT_BONUS_MOBS = new Enchantment("looting", "LOOT_BONUS_MOBS", 3, EnchantmentTarget.WEAPON);
    public static final Enchantment DIG_SPEED = new Enchantment("efficiency", "DIG_SPEED", 5, EnchantmentTarget.TOOL);
    public static final Enchantment ARROW_DAMAGE = new Enchantment("power", "ARROW_DAMAGE", 5, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_FIRE = new Enchantment("flame", "ARROW_FIRE", 1, EnchantmentTarget.BOW);
    public static final Enchantment ARROW_INFINITE = new Enchantment("infinity", "ARROW_INFINITE", 1, EnchantmentTarget.BOW);

    /**
     * Unlike Bukkit, there is no getKey(), getStartLevel(), canEnchantItem() or conflictsWith().
     */
    private final NamespacedKey key;
    private final String name;
    private final int maxLevel;
    private final EnchantmentTarget target;

    private Enchantment(String key, String name, int maxLevel, EnchantmentTarget target) {
        this.key = NamespacedKey.minecraft(key);
        this.name = name;
        this.maxLevel = maxLevel;
        this.target = target;
        BY_KEY.put(this.key, this);
        BY_NAME.put(name, this);
    }

    public static Enchantment getByKey(NamespacedKey key) {
        return key == null ? null : BY_KEY.get(key);
    }

    public static Enchantment getByName(String name) {
        return name == null ? null : BY_NAME.get(name);
    }

    public String getName() {
        return name;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public EnchantmentTarget getItemTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "Enchantment[" + key + ", " + name + "]";
    }
}
