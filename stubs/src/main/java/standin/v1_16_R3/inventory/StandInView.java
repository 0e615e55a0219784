// Stand-in server: an open inventory view with the game's raw slot layout, its cursor, and the game-like click logic.
package standin.v1_16_R3.inventory;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

import java.util.stream.IntStream;

/*
 * Raw slots. With a container open: the container's slots 0..n-1, then the player's main inventory (9-35) at n..n+26
 * and the hotbar (0-8) at n+27..n+35. With nothing open (the crafting view): 0 crafting result, 1-4 crafting grid,
 * 5-8 helmet, chestplate, leggings, boots, 9-35 main inventory, 36-44 hotbar, 45 off hand.
 */
public class StandInView extends InventoryView {

    private static final int[] MAIN_THEN_HOTBAR = IntStream.concat(IntStream.range(9, 36), IntStream.range(0, 9)).toArray();
    private static final int[] HOTBAR_THEN_MAIN_REVERSED = IntStream.range(0, 36).map(i -> MAIN_THEN_HOTBAR[35 - i]).toArray();

    private final HumanEntity player;
    private final Inventory top;
    private final PlayerInventory bottom;
    /**
     * The view holds the cursor here, and it is null when empty. On a server the cursor belongs to
     * the player, and getCursor gives an air stack rather than null.
     */
    private ItemStack cursor;

    public StandInView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
        this.bottom = player.getInventory();
    }

    /** The view of a player with nothing open: their crafting grid over their inventory. */
    public static StandInView crafting(HumanEntity player) {
        return new StandInView(player, ((StandInPlayerInventory) player.getInventory()).getCrafting());
    }

    private boolean isCrafting() {
        return top.getType() == InventoryType.CRAFTING;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }

    @Override
    public String getTitle() {
        return ((StandInInventory) top).getTitle();
    }

    @Override
    public ItemStack getCursor() {
        return cursor;
    }

    @Override
    public void setCursor(ItemStack item) {
        cursor = item == null || item.getAmount() <= 0 || item.getType() == org.bukkit.Material.AIR ? null : item;
    }

    @Override
    public int countSlots() {
        return isCrafting() ? 46 : top.getSize() + 36;
    }

    @Override
    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= countSlots()) return null;
        int topSize = isCrafting() ? 5 : top.getSize();
        return rawSlot < topSize ? top : bottom;
    }

    @Override
    public int convertSlot(int rawSlot) {
        if (isCrafting()) {
            if (rawSlot < 5) return rawSlot;
            if (rawSlot < 9) return StandInPlayerInventory.HELMET - (rawSlot - 5);
            if (rawSlot < 36) return rawSlot;
            if (rawSlot < 45) return rawSlot - 36;
            return rawSlot == 45 ? StandInPlayerInventory.OFF_HAND : rawSlot;
        }
        int n = top.getSize();
        if (rawSlot < n) return rawSlot;
        if (rawSlot < n + 27) return rawSlot - n + 9;
        if (rawSlot < n + 36) return rawSlot - n - 27;
        return rawSlot;
    }

    public SlotType getSlotType(int rawSlot) {
        if (getInventory(rawSlot) == null) return SlotType.OUTSIDE;
        if (isCrafting()) {
            if (rawSlot == 0) return SlotType.RESULT;
            if (rawSlot < 5) return SlotType.CRAFTING;
            if (rawSlot < 9) return SlotType.ARMOR;
        } else if (rawSlot < top.getSize()) {
            return SlotType.CONTAINER;
        }
        int slot = convertSlot(rawSlot);
        return slot < 9 || slot == StandInPlayerInventory.OFF_HAND ? SlotType.QUICKBAR : SlotType.CONTAINER;
    }

    /**
     * Clicks a raw slot as the player would: fires the InventoryClickEvent and, unless a handler cancels it (or the
     * view was closed meanwhile), carries the click out on the slots and the cursor as they stand then.
     */
    public InventoryClickEvent click(int rawSlot, ClickType click) {
        if (getInventory(rawSlot) == null) throw new IllegalArgumentException("No raw slot " + rawSlot + " in this view (0-" + (countSlots() - 1) + ")");
        InventoryClickEvent event = new InventoryClickEvent(this, getSlotType(rawSlot), rawSlot, click, actionOf(rawSlot, click));
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && player.getOpenInventory() == this) apply(rawSlot, click);
        return event;
    }

    /**
     * Every click that is neither a shift click nor a left click is treated as a right click here.
     * Number keys, drop keys and middle clicks therefore come out as PICKUP_HALF or PLACE_ONE,
     * where the server reports actions such as HOTBAR_SWAP or DROP_ONE_SLOT.
     */
    private InventoryAction actionOf(int rawSlot, ClickType click) {
        ItemStack current = getItem(rawSlot);
        if (click.isShiftClick()) return current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
        if (cursor == null) {
            if (current == null) return InventoryAction.NOTHING;
            return click.isLeftClick() ? InventoryAction.PICKUP_ALL : InventoryAction.PICKUP_HALF;
        }
        if (!accepts(rawSlot, cursor)) return InventoryAction.NOTHING;
        if (current == null) return click.isLeftClick() ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_ONE;
        if (!current.isSimilar(cursor)) return InventoryAction.SWAP_WITH_CURSOR;
        int room = current.getMaxStackSize() - current.getAmount();
        if (room <= 0) return InventoryAction.NOTHING;
        if (!click.isLeftClick()) return InventoryAction.PLACE_ONE;
        return cursor.getAmount() <= room ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_SOME;
    }

    /** Whether the item may be put into the slot: nothing goes into the crafting result; armour slots take their piece. */
    private boolean accepts(int rawSlot, ItemStack item) {
        SlotType type = getSlotType(rawSlot);
        if (type == SlotType.RESULT) return false;
        if (type != SlotType.ARMOR) return true;
        return armourSlotOf(item) == convertSlot(rawSlot);
    }

    /** The player-inventory armour slot an item is worn in, or -1. */
    public static int armourSlotOf(ItemStack item) {
        // The head slot takes only helmets and player heads here. The game also lets carved
        // pumpkins and the other mob skulls and heads be worn there.
        if (EnchantmentTarget.ARMOR_HEAD.includes(item) || item.getType() == org.bukkit.Material.PLAYER_HEAD) return StandInPlayerInventory.HELMET;
        if (EnchantmentTarget.ARMOR_TORSO.includes(item)) return StandInPlayerInventory.CHESTPLATE;
        if (EnchantmentTarget.ARMOR_LEGS.includes(item)) return StandInPlayerInventory.LEGGINGS;
        if (EnchantmentTarget.ARMOR_FEET.includes(item)) return StandInPlayerInventory.BOOTS;
        return -1;
    }

    private void apply(int rawSlot, ClickType click) {
        ItemStack current = getItem(rawSlot);
        switch (actionOf(rawSlot, click)) {
            case PICKUP_ALL:
                cursor = current.clone();
                setItem(rawSlot, null);
                break;
            case PICKUP_HALF: {
                int taken = (current.getAmount() + 1) / 2;
                cursor = withAmount(current, taken);
                setItem(rawSlot, withAmount(current, current.getAmount() - taken));
                break;
            }
            case PLACE_ALL:
                setItem(rawSlot, withAmount(cursor, cursor.getAmount() + (current == null ? 0 : current.getAmount())));
                cursor = null;
                break;
            case PLACE_SOME: {
                int room = current.getMaxStackSize() - current.getAmount();
                setItem(rawSlot, withAmount(current, current.getMaxStackSize()));
                setCursor(withAmount(cursor, cursor.getAmount() - room));
                break;
            }
            case PLACE_ONE:
                setItem(rawSlot, withAmount(cursor, current == null ? 1 : current.getAmount() + 1));
                setCursor(withAmount(cursor, cursor.getAmount() - 1));
                break;
            case SWAP_WITH_CURSOR:
                setItem(rawSlot, cursor);
                cursor = current.clone();
                break;
            case MOVE_TO_OTHER_INVENTORY:
                moveToOther(rawSlot, current);
                break;
            default:
                break;
        }
    }

    /** Shift-click: moves the stack into the other part of the window, as the game orders it; what does not fit stays. */
    private void moveToOther(int rawSlot, ItemStack stack) {
        Inventory from = getInventory(rawSlot);
        ItemStack moving = stack.clone();
        if (isCrafting()) {
            int slot = convertSlot(rawSlot);
            int armourSlot = armourSlotOf(moving);
            // A shield shift-clicked from the inventory is not sent to an empty off hand here, as
            // the game would send it.
            if (from == bottom && slot < 36 && armourSlot >= 0 && bottom.getItem(armourSlot) == null) {
                bottom.setItem(armourSlot, withAmount(moving, 1));
                moving.setAmount(moving.getAmount() - 1);
            } else if (from == top || slot >= 36) {
                // Shift-clicking the crafting result here only moves the item that is in it, main
                // inventory first. The game crafts again for as long as the results fit and fills
                // from the end of the hotbar first.
                StandInInventory.moveInto(moving, bottom, MAIN_THEN_HOTBAR);
            } else if (slot < 9) {
                StandInInventory.moveInto(moving, bottom, IntStream.range(9, 36).toArray());
            } else {
                StandInInventory.moveInto(moving, bottom, IntStream.range(0, 9).toArray());
            }
        } else if (from == top) {
            StandInInventory.moveInto(moving, bottom, HOTBAR_THEN_MAIN_REVERSED);
        } else {
            StandInInventory.moveInto(moving, top, IntStream.range(0, top.getSize()).toArray());
        }
        setItem(rawSlot, moving.getAmount() > 0 ? moving : null);
    }

    private static ItemStack withAmount(ItemStack item, int amount) {
        if (amount <= 0) return null;
        ItemStack copy = item.clone();
        copy.setAmount(amount);
        return copy;
    }
}
