// Stand-in server: the meta of an enchanted book, with the enchantments it stores.
package standin.v1_16_R3.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class StandInEnchantmentStorageMeta extends StandInItemMeta implements EnchantmentStorageMeta {

    private LinkedHashMap<Enchantment, Integer> stored = new LinkedHashMap<>();

    @Override
    public Map<Enchantment, Integer> getStoredEnchants() {
        return new LinkedHashMap<>(stored);
    }

    @Override
    public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // This goes through the same level check as addEnchant, so a stored level under the
        // enchantment's start level is accepted here, where CraftBukkit refuses it.
        return putEnchant(stored, ench, level, ignoreLevelRestriction);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && stored.isEmpty();
    }

    @Override
    public StandInEnchantmentStorageMeta clone() {
        StandInEnchantmentStorageMeta copy = (StandInEnchantmentStorageMeta) super.clone();
        copy.stored = new LinkedHashMap<>(stored);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && stored.equals(((StandInEnchantmentStorageMeta) o).stored);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + stored.hashCode();
    }

    @Override
    public String toString() {
        return stored.isEmpty() ? super.toString() : super.toString() + "+stored" + describe(stored);
    }
}
