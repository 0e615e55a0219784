// Stand-in server: a player's inventory (41 slots: 0-8 hotbar, 9-35 main, 36-39 boots..helmet, 40 off hand) and crafting grid.
package standin.v1_16_R3.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {

    public static final int BOOTS = 36, LEGGINGS = 37, CHESTPLATE = 38, HELMET = 39, OFF_HAND = 40;

    private final StandInInventory crafting;
    private int heldItemSlot;

    public StandInPlayerInventory() {
        super(41, "Inventory", InventoryType.PLAYER);
        this.crafting = new StandInInventory(5, "Crafting", InventoryType.CRAFTING);
    }

    /** The player's 2x2 crafting grid (slot 0 the result), the top of the view shown when nothing else is open. */
    public StandInInventory getCrafting() {
        return crafting;
    }

    @Override
    protected int storageSize() {
        return 36;
    }

    @Override
    public ItemStack[] getArmorContents() {
        return new ItemStack[] {getItem(BOOTS), getItem(LEGGINGS), getItem(CHESTPLATE), getItem(HELMET)};
    }

    @Override
    public ItemStack getBoots() {
        return getItem(BOOTS);
    }

    /** The held item; an air stack when the hand is empty, as on a server. */
    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    @Override
    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldItemSlot = slot;
    }
}
