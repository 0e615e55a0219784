/*
 * Runs the "Gemstone Grinder" menu, whose slot 13 holds the item being worked on and whose row of
 * slots 28 to 34 shows one pane per gemstone slot described in that item's "Gemstones" NBT
 * compound. Clicks are filtered in onInteract, which then schedules checkItems to redraw the panes
 * two ticks later and to sell a locked slot when a locked pane was clicked. Clicks in the player's
 * own inventory go to checkItem, which moves a gemstone into the first matching unlocked slot.
 * Closing the menu hands the slot 13 item back. All of these methods share state only through the
 * top inventory and the NBT of the item in slot 13.
 */
package gk.skyblock.enchants.anvil;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Crafting;
import gk.skyblock.Main;
import gk.skyblock.customitems.CustomMaterials;
import gk.skyblock.customitems.menus.GemstoneGrinder;
import gk.skyblock.utils.GemstoneSlot;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.GemstoneTypes;
import gk.skyblock.utils.enums.Gemstones;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class GemstoneGrinderUse implements Listener {

    @EventHandler
    public void onInvClose(InventoryCloseEvent e) {
        // Only slot 13 is returned on close, because every other slot holds menu decoration that
        // the menu rebuilds.
        if (e.getView().getTitle().equals("Gemstone Grinder")) {
            // The list only ever contains slot 13, and only when that slot is occupied.
            ArrayList<Integer> list = new ArrayList<>();
            if (e.getInventory().getItem(13) != null)
                list.add(13);
            for (Integer i : list) {
                // A barrier in slot 13 is menu furniture rather than a player item, so it is
                // neither given back nor cleared.
                if (i == 13 && e.getInventory().getItem(13).getType().equals(XMaterial.BARRIER.parseMaterial()))
                    continue;
                // firstEmpty returns -1 when there is no empty slot; in that case the item is
                // dropped at the player's feet and its visibility is handled by
                // AnvilUse.toggleItemVisibility.
                if (e.getPlayer().getInventory().firstEmpty() != -1)
                    e.getPlayer().getInventory().addItem(e.getInventory().getItem(i).clone());
                else {
                    final Item item = e.getPlayer().getLocation().getWorld().dropItem(e.getPlayer().getLocation(), e.getInventory().getItem(i).clone());
                    AnvilUse.toggleItemVisibility(item, (Player) e.getPlayer());

                }
                // Clearing the slot after the item is given back leaves the item only with the
                // player and not in the closed menu as well.
                e.getInventory().setItem(i, null);
            }
        }
    }

    @EventHandler
    public void onInteract(InventoryClickEvent e) {
        final Player p = (Player) e.getWhoClicked();
        if (e.getView().getTitle().equals("Gemstone Grinder")) {
            // The filtering below applies only to the 54-slot menu, while the player-inventory
            // branch further down runs whatever the size.
            if (e.getInventory().getSize() >= 54) {
                // Slot 49 closes the menu, and the click is still processed by the steps below
                // because nothing returns here.
                if (e.getSlot() == 49) {
                    p.closeInventory();
                }

                // Drops, cursor swaps and no-op actions are refused outright, skipping the redraw
                // and gemstone handling below.
                if (e.getAction().equals(InventoryAction.NOTHING) || e.getAction().equals(InventoryAction.DROP_ALL_CURSOR) || e.getAction().equals(InventoryAction.DROP_ALL_SLOT) || e.getAction().equals(InventoryAction.DROP_ONE_CURSOR)
                        || e.getAction().equals(InventoryAction.DROP_ONE_SLOT) || e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)) { // Cancelling some actions.
                    e.setCancelled(true);
                    return;
                }

                // Cancels all clicks in non-normal inventory and disables cancelling if the click is allowed
                e.setCancelled(true);
                // Both the clicked stack and the cursor are checked, and the click is allowed if
                // either is a real item. For example, clicking a glass pane with an empty cursor
                // stays cancelled, while clicking a sword in the player inventory is allowed.
                for (ItemStack itemStack : new ArrayList<ItemStack>(Arrays.asList(e.getCurrentItem(), e.getCursor()))) {
                    if (itemStack == null || itemStack.getType().equals(XMaterial.AIR.parseMaterial()) || new NBTItem(itemStack).getOrCreateCompound("ExtraAttributes").hasKey("donotmove") || itemStack.getType().equals(XMaterial.BARRIER.parseMaterial()) ||
                            itemStack.getType().toString().contains("STAINED_GLASS_PANE") || itemStack.getType() == XMaterial.ANVIL.parseMaterial()) continue;
                    else {
                        e.setCancelled(false);
                    }
                }

                // Picking up from slot 13 is always allowed, so the player can take the worked
                // item back even though it carries no movable marker.
                if ((e.getAction().equals(InventoryAction.PICKUP_ALL) || e.getAction().equals(InventoryAction.PICKUP_ONE) || e.getAction().equals(InventoryAction.PICKUP_HALF)
                        || e.getAction().equals(InventoryAction.PICKUP_SOME)) && e.getSlot() == 13) {
                    e.setCancelled(false);
                }

                // The redraw is scheduled on every click that gets this far, whether or not the
                // click was cancelled.
                checkItems(e);

                // The bypass flag from PlayerData overrides every cancellation made above.
                if (PlayerData.getBlockBypass(p)) {
                    e.setCancelled(false);
                }
            }

            // A click in the player's own inventory is treated as an attempt to insert the clicked
            // gemstone into the item in slot 13.
            if (e.getClickedInventory() == p.getInventory()) {
                checkItem(e, e.getView().getTopInventory());
            }
        }

    }

    /**
     * Collects every gem type any slot accepts, expanding grouped types through
     * getApplicableTypes. A clicked stack whose gemstoneId maps to none of them gets the click
     * cancelled. Otherwise the slots are walked in index order and the gem fills the first
     * unlocked slot whose type matches. Any exception, such as an empty clicked slot with no NBT,
     * is swallowed and leaves the click as onInteract set it.
     */
    private void checkItem(InventoryClickEvent e, Inventory inv) {
        if (inv.getItem(13) != null && new NBTItem(inv.getItem(13)).getCompound("Gemstones").hasKey("gemstoneslots")) {
            NBTItem nbtItem = new NBTItem(inv.getItem(13));
            ArrayList<GemstoneTypes> acceptableTypes = new ArrayList<>();
            for(int i = 0; i < nbtItem.getCompound("Gemstones").getInteger("gemstoneslots"); i++) {
                GemstoneSlot gS = GemstoneSlot.stringToGemstoneSlot(nbtItem.getCompound("Gemstones").getString("gemstone" + i));
                if(gS.getAcceptableType().getApplicableTypes() != null) acceptableTypes.addAll(gS.getAcceptableType().getApplicableTypes());
                else acceptableTypes.add(gS.getAcceptableType());
            }
            try {
                if(new NBTItem(e.getCurrentItem()).getCompound("Gemstones").hasKey("gemstoneId")) {
                    if(acceptableTypes.contains(Gemstones.getType(new NBTItem(e.getCurrentItem()).getCompound("Gemstones").getInteger("gemstoneId")))) {
                        // The position counter mirrors the layout in checkItems, but placement
                        // here is decided by slot index alone.
                        int in = 28 + Math.round(3.0F/nbtItem.getCompound("Gemstones").getInteger("gemstoneslots"));
                        for (int i = 0; i < nbtItem.getCompound("Gemstones").getInteger("gemstoneslots"); i++) {
                            if(nbtItem.getCompound("Gemstones").getInteger("gemstoneslots") % 2 == 0 && in == 31) {
                                in++;
                            }
                            GemstoneSlot gS = GemstoneSlot.stringToGemstoneSlot(nbtItem.getCompound("Gemstones").getString("gemstone" + i));
                            boolean doIt = false;
                            if(gS.getAcceptableType().getApplicableTypes() != null) {
                                if(gS.getAcceptableType().getApplicableTypes().contains(Gemstones.getType(new NBTItem(e.getCurrentItem()).getCompound("Gemstones").getInteger("gemstoneId")))) {
                                    doIt = true;
                                }
                            }
                            else {
                                if(gS.getAcceptableType() == Gemstones.getType(new NBTItem(e.getCurrentItem()).getCompound("Gemstones").getInteger("gemstoneId"))) {
                                    doIt = true;
                                }
                            }

                            // A locked slot is never filled, and the click is allowed so the gem
                            // can still be moved normally.
                            if(!gS.isUnlocked()) {
                                doIt = false;
                                e.setCancelled(false);
                            }

                            // The whole clicked stack is removed for one slot, and the method
                            // returns right after, so one click fills at most one slot.
                            if(doIt) {
                                gS.setBrackets(Gemstones.getRarity(new NBTItem(e.getCurrentItem()).getCompound("Gemstones").getInteger("gemstoneId")));
                                gS.setInsertedType(Gemstones.getType(new NBTItem(e.getCurrentItem()).getCompound("Gemstones").getInteger("gemstoneId")));
                                e.setCurrentItem(null);
                                nbtItem.getCompound("Gemstones").setString("gemstone" + i, gS.internal());
                                ArrayList<String> finalLore = new ArrayList<>();
                                ItemMeta iM = nbtItem.getItem().getItemMeta();

                                for (int i2 = 0; i2 < iM.getLore().size(); i2++) {
                                    String l = iM.getLore().get(i2);
                                    // The lore line at index "gemstoneline" is rebuilt from every
                                    // slot's finalSlot text, read after the slot string was
                                    // updated above, so the new gem shows up.
                                    if (i2 == nbtItem.getCompound("Gemstones").getInteger("gemstoneline")) {
                                        StringBuilder builder = new StringBuilder();
                                        for (int i1 = 0; i1 < nbtItem.getCompound("Gemstones").getInteger("gemstoneslots"); i1++) {
                                            builder.append(" ").append(GemstoneSlot.stringToGemstoneSlot(nbtItem.getCompound("Gemstones").getString("gemstone" + i1)).finalSlot());
                                        }
                                        l = builder.toString();
                                    }
                                    finalLore.add(l);
                                }

                                iM.setLore(finalLore);

                                ItemStack is = nbtItem.getItem();
                                is.setItemMeta(iM);

                                // The slot string is written again on a wrapper of the stack that
                                // now carries the new lore, and that stack replaces slot 13.
                                NBTItem ni = new NBTItem(is);

                                ni.getCompound("Gemstones").setString("gemstone" + i, gS.internal());
                                inv.setItem(13, ni.getItem());

                                return;
                            }
                            in++;
                        }
                    } else e.setCancelled(true);
                }
            }
            catch(Exception ignored) {}
        }
    }

    /**
     * Runs two ticks after the click so that it sees the inventory as the click left it, for
     * example after an item has been placed into or taken from slot 13.
     */
    private void checkItems(InventoryClickEvent e) {
        new BukkitRunnable() {
            @Override
            public void run() {
                ItemStack item = e.getInventory().getItem(13);
                if(item != null) {
                    NBTItem nbtItem = new NBTItem(e.getInventory().getItem(13));
                    // Centres the panes around slot 31. For example, 1 slot gives
                    // 28+round(3.0)=31, 2 slots give 30 and then 32 because slot 31 is skipped for
                    // even counts, and 4 slots give 29, 30, 32, 33.
                    int in = 28 + Math.round(3.0F/nbtItem.getCompound("Gemstones").getInteger("gemstoneslots"));
                    // The whole 28 to 34 row is reset first, so panes from a previously inserted
                    // item do not linger.
                    for (int i1 = 0; i1 < 7; i1++) e.getInventory().setItem(28 + i1, Crafting.createEmptySpace());
                    for (int i = 0; i < nbtItem.getCompound("Gemstones").getInteger("gemstoneslots"); i++) {
                        if (nbtItem.getCompound("Gemstones").getInteger("gemstoneslots") % 2 == 0 && in == 31) {
                            in++;
                        }
                        GemstoneSlot gS = GemstoneSlot.stringToGemstoneSlot(nbtItem.getCompound("Gemstones").getString("gemstone" + i));
                        NBTItem n = new NBTItem(getPane(gS.isUnlocked(),gS, nbtItem, i));
                        // On a pane, "gemstoneslots" is a boolean marker read back by the unlock
                        // branch below, whereas on the worked item the same key holds the slot
                        // count.
                        n.getOrCreateCompound("Gemstones").setBoolean("gemstoneslots", true);
                        n.getCompound("Gemstones").setBoolean("unlocked", gS.isUnlocked());
                        n.getCompound("Gemstones").setInteger("gemstoneslot", i);
                        n.getCompound("Gemstones").setInteger("cost.coins", nbtItem.getCompound("Gemstones").getInteger("gemstone" + i + ".cost.coins"));
                        n.getCompound("Gemstones").setString("cost.gems", nbtItem.getCompound("Gemstones").getString("gemstone" + i + ".cost.gems"));
                        n.getCompound("Gemstones").setInteger("slot", in);
                        // A position that already holds a gemstone item is left alone.
                        if (!new NBTItem(e.getInventory().getItem(in)).getOrCreateCompound("Gemstones").hasKey("gemstoneId"))
                            e.getInventory().setItem(in, n.getItem());
                        in++;
                    }
                }
                else {
                    // With slot 13 empty, the row shows only filler panes.
                    for(int i = 0; i < 7; i++) {
                        e.getInventory().setItem(28 + i, GemstoneGrinder.pane1);
                    }
                }
                try {
                    // The unlock branch runs only when the clicked item is a pane marked as a
                    // locked slot.
                    if(new NBTItem(e.getCurrentItem()).getCompound("Gemstones").getBoolean("gemstoneslots") && !new NBTItem(e.getCurrentItem()).getCompound("Gemstones").getBoolean("unlocked")) {
                        NBTItem nbtItem = new NBTItem(e.getCurrentItem());
                        // Too few coins ends the purchase silently, before any gem is taken.
                        if(Main.getMain().econ.getBalance((OfflinePlayer) e.getWhoClicked()) < nbtItem.getCompound("Gemstones").getInteger("cost.coins")) return;
                        ArrayList<String> trimmed = new ArrayList<>();
                        // The gem cost is a comma-separated list of gemstone ids in which repeats
                        // mean quantity. For example, "5, 5, 7" requires two of id 5 and one of id
                        // 7.
                        new ArrayList<>(Arrays.asList(nbtItem.getCompound("Gemstones").getString("cost.gems").split(",")))
                                .forEach(str -> trimmed.add(str.trim()));
                        // Each distinct id is counted across the player's inventory, and its
                        // required quantity is removed before the next id is counted.
                        for (String s : removeDuplicates(trimmed)) {
                            int i = 0;
                            for (ItemStack is : e.getWhoClicked().getInventory().getContents()) {
                                try {
                                    if (new NBTItem(is).getCompound("Gemstones").hasKey("gemstoneId") && new NBTItem(is).getCompound("Gemstones").getInteger("gemstoneId").equals(Integer.parseInt(s.trim())))
                                        i += is.getAmount();
                                }
                                catch(Exception ignored) {}
                            }
                            // Too few gems of this id ends the purchase before the coins are
                            // withdrawn.
                            if(i < Collections.frequency(trimmed, s.trim())) return;
                            else {
                                removeItems(e.getWhoClicked().getInventory(), Collections.frequency(trimmed, s.trim()), s);
                            }
                        }

                        Main.getMain().econ.withdrawPlayer((Player) e.getWhoClicked(), nbtItem.getCompound("Gemstones").getInteger("cost.coins"));

                        ItemStack is = e.getInventory().getItem(13);
                        ItemMeta iM = is.getItemMeta();

                        NBTItem n = new NBTItem(is);

                        // The slot string is read from the worked item using the slot index stored
                        // on the clicked pane, then marked as unlocked.
                        GemstoneSlot slot = GemstoneSlot.stringToGemstoneSlot(n.getCompound("Gemstones").getString("gemstone" + nbtItem.getCompound("Gemstones").getInteger("gemstoneslot")));
                        slot.setUnlocked(true);
                        System.out.println(slot.internal());
                        n.getCompound("Gemstones").setString("gemstone" + nbtItem.getCompound("Gemstones").getInteger("gemstoneslot"), slot.internal());

                        ArrayList<String> finalLore = new ArrayList<>();

                        for (String l : new ArrayList<>(iM.getLore())) {
                            // The lore line containing this slot's finalSlot text is replaced by a
                            // fresh line built from all the slots.
                            if (l.contains(GemstoneSlot.stringToGemstoneSlot(new NBTItem(is).getCompound("Gemstones").getString("gemstone" + nbtItem.getCompound("Gemstones").getInteger("gemstoneslot"))).finalSlot())) {
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < new NBTItem(is).getCompound("Gemstones").getInteger("gemstoneslots"); i++) {
                                    builder.append(" ").append(GemstoneSlot.stringToGemstoneSlot(n.getCompound("Gemstones").getString("gemstone" + i)).finalSlot());
                                }
                                l = builder.toString();
                            }
                            finalLore.add(l);
                        }

                        iM.setLore(finalLore);
                        is.setItemMeta(iM);

                        // The slot string is written again on a wrapper of the stack carrying the
                        // updated lore, before the stack goes back into slot 13.
                        n = new NBTItem(is);
                        n.getCompound("Gemstones").setString("gemstone" + nbtItem.getCompound("Gemstones").getInteger("gemstoneslot"), slot.internal());

                        e.getInventory().setItem(13, n.getItem());

                        // Every pane in the menu showing this slot index without a gem is swapped
                        // for the unlocked version of the pane.
                        for (int i = 0; i < e.getInventory().getSize(); i++) {
                            if (new NBTItem(e.getInventory().getItem(i)).getCompound("Gemstones").hasKey("gemstoneslot") && Objects.equals(new NBTItem(e.getInventory().getItem(i)).getCompound("Gemstones").getInteger("gemstoneslot"), nbtItem.getCompound("Gemstones").getInteger("gemstoneslot")) && !new NBTItem(e.getInventory().getItem(i)).getCompound("Gemstones").hasKey("gemstoneId")) {
                                e.getInventory().setItem(i, getPane(true, slot, new NBTItem(e.getInventory().getItem(13)), nbtItem.getCompound("Gemstones").getInteger("gemstoneslot")));
                            }
                        }
                    }
                }
                catch(Exception ignored) {
                }
            }
        }.runTaskLater(Main.getInstance(), 2L);

    }

    // Method to remove duplicates from an ArrayList
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        // Create a new ArrayList
        ArrayList<T> newList = new ArrayList<>();

        // Traverse through the first list
        for (T element : list) {

            // If this element is not present in newList
            // then add it
            if (!newList.contains(element)) {

                // The first occurrence is kept, so the ids keep the order they have in the cost
                // string, and checkItems charges them in that order.
                newList.add(element);
            }
        }

        // Return the new list
        return newList;
    }

    /**
     * Builds the display pane for one slot, named after the slot's accepted gem type. An unlocked
     * pane carries instructions for applying a gem. A locked pane lists its coin cost from
     * "gemstone<i>.cost.coins" and its gem cost grouped by item.
     */
    public static ItemStack getPane(boolean unlocked, GemstoneSlot gS, NBTItem nbtItem, int i) {
        ItemStack is = gS.getAcceptableType().getPane();
        ItemMeta iM = is.getItemMeta();
        iM.setDisplayName(gS.getAcceptableType().getPrefix() + gS.getAcceptableType().getSymbol() + " " + gS.getAcceptableType().getName() + " Gemstone Slot");
        if(unlocked) iM.setLore(new ArrayList<>(Arrays.asList("§7Click a " + gS.getAcceptableType().getPrefix() + gS.getAcceptableType().getName() + " Gemstone §7of", "§7any quality in your inventory to", "§7apply it to this item!")));
        else {
            // Each comma-separated id is looked up in CustomMaterials.gemstoneMap, and ids that
            // fail to parse are skipped.
            ArrayList<String> isMap = new ArrayList<>(Arrays.asList(nbtItem.getCompound("Gemstones").getString("gemstone" + i + ".cost.gems").split(",")));
            ArrayList<ItemStack> isMap1 = new ArrayList<>();
            for (String s : isMap) {
                try {
                    isMap1.add(CustomMaterials.gemstoneMap.get(Integer.parseInt(s.trim())));
                } catch (Exception ignored) {
                }
            }
            ArrayList<String> list = new ArrayList<>(Arrays.asList("§7This slot is locked! Purchasing", "§7this slot allows you to apply a", gS.getAcceptableType().getPrefix() + gS.getAcceptableType().getName() + " Gemstone §7to it!", "", "§7Cost", "§6" + Main.format(nbtItem.getCompound("Gemstones").getInteger("gemstone" + i + ".cost.coins")) + " Coins"));
            if (!isMap1.isEmpty()) {
                ArrayList<ItemStack> added = new ArrayList<>();
                for (int i1 = 0; i1 < isMap1.size(); i1++) {
                    if (!added.contains(isMap1.get(i1))) {
                        // Equal stacks are listed once, followed by their count. For example, the
                        // ids "3,3,8" give a line for gem 3 with x2 and a line for gem 8 with x1.
                        list.add(isMap1.get(i1).getItemMeta().getDisplayName() + " §8x" + Collections.frequency(isMap1, isMap1.get(i1)));
                        added.add(isMap1.get(i1));
                    }
                }
            }
            list.add("");
            list.add("§eClick to unlock!");
            iM.setLore(list);
        }
        is.setItemMeta(iM);
        return is;
    }

    /**
     * Removes a quantity of gemstone items with id s from the inventory, taking stacks in slot
     * order and carrying any remainder to later stacks. For example, removing 3 from stacks of 2
     * and 5 clears the first stack and leaves 4 in the second.
     */
    public static void removeItems(Inventory inventory, int amount, String s) {
        // A zero or negative amount removes nothing.
        if (amount <= 0) return;
        int size = inventory.getSize();
        for (int slot = 0; slot < size; slot++) {
            ItemStack is = inventory.getItem(slot);
            if (is == null) continue;
            // Parsing s happens only for stacks that carry a gemstoneId, so a non-numeric s throws
            // only when such a stack is present.
            if(new NBTItem(is).getCompound("Gemstones").hasKey("gemstoneId") && new NBTItem(is).getCompound("Gemstones").getInteger("gemstoneId").equals(Integer.parseInt(s.trim()))) {
                int newAmount = is.getAmount() - amount;
                if (newAmount > 0) {
                    is.setAmount(newAmount);
                    break;
                } else {
                    inventory.clear(slot);
                    // A non-positive newAmount means the stack was used up, and its negation is
                    // the quantity still to remove.
                    amount = -newAmount;
                    if (amount == 0) break;
                }
            }
        }
    }
}
