// Stand-in server: an inventory with real slot storage (items are copied in and handed out live, as the server does).
package standin.v1_16_R3.inventory;

import java.util.HashMap;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Slots holding air or a stack of amount zero or less read as null and are cleared on read.
 * addItem fills similar stacks first, then empty slots, among slots 0 to storageSize()-1, and
 * returns what is left keyed by argument index. A subclass narrows those slots by overriding
 * storageSize().
 */
public class StandInInventory implements Inventory {

    private final ItemStack[] slots;
    private final String title;
    private final InventoryType type;

    public StandInInventory(int size, String title) {
        this(size, title, InventoryType.CHEST);
    }

    protected StandInInventory(int size, String title, InventoryType type) {
        this.slots = new ItemStack[size];
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    /** How many slots, from 0, take items added with addItem (all of them here). */
    protected int storageSize() {
        return slots.length;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        ItemStack item = slots[index];
        if (item != null && (item.getType() == Material.AIR || item.getAmount() <= 0)) {
            slots[index] = null;
            return null;
        }
        return item;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        int[] storage = IntStream.range(0, storageSize()).toArray();
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) throw new IllegalArgumentException("Item cannot be null");
            ItemStack rest = items[i].clone();
            moveInto(rest, this, storage);
            if (rest.getAmount() > 0) leftover.put(i, rest);
        }
        return leftover;
    }

    /** Merges the stack into similar stacks of the slots, then into empty ones, in the given order; lowers its amount. */
    static void moveInto(ItemStack moving, Inventory inventory, int[] order) {
        int max = moving.getMaxStackSize();
        for (int slot : order) {
            ItemStack there = inventory.getItem(slot);
            if (moving.getAmount() > 0 && there != null && there.isSimilar(moving) && there.getAmount() < max) {
                int moved = Math.min(moving.getAmount(), max - there.getAmount());
                there.setAmount(there.getAmount() + moved);
                moving.setAmount(moving.getAmount() - moved);
            }
        }
        for (int slot : order) {
            if (moving.getAmount() > 0 && inventory.getItem(slot) == null) {
                ItemStack part = moving.clone();
                part.setAmount(Math.min(moving.getAmount(), max));
                inventory.setItem(slot, part);
                moving.setAmount(moving.getAmount() - part.getAmount());
            }
        }
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) contents[i] = getItem(i);
        return contents;
    }

    @Override
    public int firstEmpty() {
        for (int slot = 0; slot < storageSize(); slot++) {
            if (getItem(slot) == null) return slot;
        }
        return -1;
    }

    public void clear() {
        for (int i = 0; i < slots.length; i++) slots[i] = null;
    }

    @Override
    public void clear(int index) {
        slots[index] = null;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "StandInInventory{" + type + ", \"" + title + "\", " + slots.length + " slots}";
    }
}
