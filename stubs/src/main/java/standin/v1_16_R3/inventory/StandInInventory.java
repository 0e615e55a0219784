// Stand-in server: an inventory with real slot storage (items are copied in and handed out live, as the server does).
package standin.v1_16_R3.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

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
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            int left = item.getAmount();
            int max = item.getMaxStackSize();
            for (int slot = 0; slot < storageSize() && left > 0; slot++) {
                ItemStack there = getItem(slot);
                if (there != null && there.isSimilar(item) && there.getAmount() < max) {
                    int moved = Math.min(left, max - there.getAmount());
                    there.setAmount(there.getAmount() + moved);
                    left -= moved;
                }
            }
            for (int slot = 0; slot < storageSize() && left > 0; slot++) {
                if (getItem(slot) == null) {
                    ItemStack part = item.clone();
                    part.setAmount(Math.min(left, max));
                    slots[slot] = part;
                    left -= part.getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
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

    @Override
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
