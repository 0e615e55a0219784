/*
 * Turns inventory clicks and right-clicks into ArmorEquipEvent calls before an armour slot
 * changes, passing what the slot holds and what would go into it. Both handlers run at HIGHEST
 * priority, and the click handler ignores events that are already cancelled. Slot numbers follow
 * the player inventory layout, and an item's armour slot is read from the suffix of its material
 * name.
 */
package gk.skyblock.api.armorevents;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Fires the ArmorEquipEvent before an armour slot changes: a click in an armour slot,
 * a shift-click of an armour piece into (or out of) its slot, or a right-click with armour in hand.
 */
public class ArmorListener implements Listener {

    //player inventory slots of the armour: boots 36, leggings 37, chestplate 38, helmet 39
    private static final int BOOTS = 36, LEGGINGS = 37, CHESTPLATE = 38, HELMET = 39;

    /**
     * A shift-click on an armour slot fires with the departing piece and null. A shift-click on
     * armour elsewhere fires only in the player's own inventory view (type CRAFTING) and only when
     * the matching slot is empty.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) return;
        Player p = (Player) e.getWhoClicked();
        PlayerInventory inv = p.getInventory();
        if (e.getClickedInventory() == null || !e.getClickedInventory().equals(inv)) return;
        ItemStack current = e.getCurrentItem();
        if (e.isShiftClick()) {
            if (isArmorSlot(e.getSlot())) {
                if (!isEmpty(current)) fire(p, current, null);
            } else if (e.getInventory().getType() == InventoryType.CRAFTING) {
                int slot = getArmorSlot(current, false);
                if (slot != -1 && isEmpty(inv.getItem(slot))) fire(p, inv.getItem(slot), current);
            }
        } else if (isArmorSlot(e.getSlot())) {
            ItemStack cursor = e.getCursor();
            if (isEmpty(cursor) && isEmpty(current)) return;
            // A plain click fires only when the cursor is empty or fits that exact slot; heads
            // count here, so a PLAYER_HEAD on the cursor fires on slot 39 but not on slot 38.
            if (!isEmpty(cursor) && getArmorSlot(cursor, true) != e.getSlot()) return;
            fire(p, current, cursor);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // Heads do not count for a right-click, and the event fires only when the matching slot is
        // empty.
        int slot = getArmorSlot(e.getItem(), false);
        if (slot == -1) return;
        ItemStack old = e.getPlayer().getInventory().getItem(slot);
        if (!isEmpty(old)) return;
        fire(e.getPlayer(), old, e.getItem());
    }

    private void fire(Player p, ItemStack oldPiece, ItemStack newPiece) {
        Bukkit.getPluginManager().callEvent(new ArmorEquipEvent(p, oldPiece, newPiece));
    }

    private static boolean isArmorSlot(int slot) {
        return slot >= BOOTS && slot <= HELMET;
    }

    private static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR;
    }

    //the armour slot an item goes to, -1 if none; heads only fit when placed in the helmet slot by hand
    private static int getArmorSlot(ItemStack item, boolean heads) {
        if (isEmpty(item)) return -1;
        String name = item.getType().name();
        if (name.endsWith("_HELMET")) return HELMET;
        if (name.endsWith("_CHESTPLATE") || name.equals("ELYTRA")) return CHESTPLATE;
        if (name.endsWith("_LEGGINGS")) return LEGGINGS;
        if (name.endsWith("_BOOTS")) return BOOTS;
        if (heads && (name.endsWith("_HEAD") || name.endsWith("_SKULL") || name.equals("CARVED_PUMPKIN"))) return HELMET;
        return -1;
    }
}
