// Stand-in server: the meta of an item (display name, lore, enchantments, persistent data), copied in and out of item stacks.
package standin.v1_16_R3.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public class StandInItemMeta implements ItemMeta {

    private String displayName;
    private List<String> lore;
    private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private StandInPersistentDataContainer data = new StandInPersistentDataContainer();

    /** A fresh, empty meta of the kind the material takes; null for air. */
    public static ItemMeta forType(Material type) {
        switch (type) {
            case AIR: return null;
            case PLAYER_HEAD: return new StandInSkullMeta();
            case ENCHANTED_BOOK: return new StandInEnchantmentStorageMeta();
            default: return new StandInItemMeta();
        }
    }

    /** A copy of the given meta, turned into the kind the material takes (the common parts are kept). */
    public static ItemMeta convert(ItemMeta meta, Material type) {
        ItemMeta fresh = forType(type);
        if (fresh == null) return null;
        if (fresh.getClass() == meta.getClass()) return meta.clone();
        ((StandInItemMeta) fresh).copyFrom((StandInItemMeta) meta);
        return fresh;
    }

    private void copyFrom(StandInItemMeta other) {
        displayName = other.displayName;
        lore = other.lore == null ? null : new ArrayList<>(other.lore);
        enchants = new LinkedHashMap<>(other.enchants);
        data = other.data.copy();
    }

    /** True when nothing is set on this meta (an item with such a meta has no meta). */
    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && data.isEmpty();
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        // An empty lore list counts as lore here, whereas CraftBukkit's hasLore is false for a
        // lore that is set but empty.
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        return putEnchant(enchants, ench, level, ignoreLevelRestriction);
    }

    /** Puts the enchantment at the level (unless above its maximum without ignoreLevelRestriction); true if that changed the map. */
    static boolean putEnchant(Map<Enchantment, Integer> map, Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // Only the maximum level is checked here. Without ignoreLevelRestriction, CraftBukkit also
        // refuses a level below the enchantment's start level (for example level 0), which this
        // stub stores.
        if (!ignoreLevelRestriction && level > ench.getMaxLevel()) return false;
        Integer old = map.put(ench, level);
        return old == null || old != level;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.copyFrom(this);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) return false;
        StandInItemMeta m = (StandInItemMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants)
                && data.equals(m.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("meta{");
        if (displayName != null) sb.append("name=").append(displayName).append(", ");
        if (lore != null) sb.append("lore=").append(lore).append(", ");
        if (!enchants.isEmpty()) sb.append("enchants=").append(describe(enchants)).append(", ");
        if (!data.isEmpty()) sb.append("data=").append(data).append(", ");
        if (sb.length() > 5) sb.setLength(sb.length() - 2);
        return sb.append("}").toString();
    }

    static String describe(Map<Enchantment, Integer> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<Enchantment, Integer> e : map.entrySet()) {
            if (sb.length() > 1) sb.append(", ");
            sb.append(e.getKey().getName()).append('=').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
