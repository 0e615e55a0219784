/*
 * Covers the item menus: /reforge, the /rs, /cm and Gemstones give menus, /advancedreforge with
 * reforge stones and the recombobulator, and /gemstonegrinder. Click numbers past the menu's own
 * slots reach the player's inventory, and the tests use them to pick items up and drop them into
 * the menu. In the /reforge menu 72 and 73 are hotbar slots 0 and 1; in the advanced reforge and
 * grinder menus 81 to 84 are hotbar slots 0 to 3. Results are read from the preview slot 13 and
 * the cost button 22, and closing a menu gives its contents back.
 */
package gk.skyblock;

import static gk.skyblock.ItemCommandsTest.ea;
import static gk.skyblock.ItemCommandsTest.last;
import static gk.skyblock.ItemCommandsTest.lore;
import static gk.skyblock.ItemCommandsTest.take;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.customitems.menus.ReforgeMenu;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.v1_16_R3.entity.StandInPlayer;

class ItemMenusTest extends ServerTest {

    static ItemStack top(StandInPlayer p, int slot) {
        return p.getOpenInventory().getTopInventory().getItem(slot);
    }

    static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }

    /** Rolls /reforge on the item in slot 13 until it gets the Gentle reforge (one roll in eight). */
    static ItemStack rollGentle(StandInPlayer p) {
        // Each loop clicks the reforge button once; the counter ends the loop after about 150
        // failed rolls so a bad roll table fails the assertion instead of hanging.
        int rolls = 0;
        do {
            run(p.getName() + " click 22");
        } while (!ea(top(p, 13)).getString("reforge").equals("Gentle") && rolls++ < 150);
        return top(p, 13);
    }

    @Test
    void reforgeGivesARandomReforgeByTheNameColour() {
        StandInPlayer p = join("ImReforge");
        take("ImReforge", 22);
        run("ImReforge /reforge");
        // The emerald from hotbar slot 0 goes into slot 13, and reforging it is refused.
        run("ImReforge click 72");
        run("ImReforge click 13");
        run("ImReforge click 22");
        assertEquals("§cYou can't reforge that!", last(p));
        run("ImReforge close");
        // Closing the menu returns the refused emerald to slot 0.
        assertEquals(Material.EMERALD, p.getInventory().getItem(0).getType());

        take("ImReforge", 10);
        run("ImReforge /reforge");
        // The Aspect of the End from Custom Items slot 10 is in hotbar slot 1, because the emerald
        // holds slot 0.
        run("ImReforge click 73");
        run("ImReforge click 13");
        ItemStack rare = rollGentle(p);
        assertTrue(name(rare).startsWith("§9Gentle "), name(rare));
        // Gentle on this rare item writes a reforgeStrength of 7.
        assertEquals(7, ea(rare).getDouble("reforgeStrength"));
        run("ImReforge close");
        // The menu inventory comes from a static getter, and closing must empty its slot 13 as it
        // returns the reforged item to slot 1.
        assertNull(ReforgeMenu.getInv().getItem(13));
        assertEquals("Gentle", ea(p.getInventory().getItem(1)).getString("reforge"));
    }

    @Test
    void menusOfStonesMaterialsGemsAndItemsGiveTheirItems() {
        StandInPlayer p = join("ImMenus");
        run("ImMenus /rs");
        assertEquals("Reforge Stones", p.getOpenInventory().getTitle());
        run("ImMenus click 0");
        run("ImMenus click 10");
        ItemStack stone = p.getInventory().getItem(0);
        assertEquals("§5Dragon Claw", name(stone));
        assertEquals("Fabled", ea(stone).getString("reforge"));
        assertEquals(1, ea(stone).getInteger("reforgeId"));
        assertEquals("Sword", ea(stone).getString("reforgeType"));
        // One click gives a single stone, so the next slot stays empty.
        assertNull(p.getInventory().getItem(1));
        run("ImMenus click 49");
        assertFalse(p.hasOpenInventory());

        run("ImMenus /cm");
        run("ImMenus click 10");
        // Custom Items slot 10 of /cm gives the item whose ability is "recombob", which the
        // recombobulator tests below use.
        assertEquals("recombob", ea(p.getInventory().getItem(1)).getString("ability"));
        run("ImMenus click 48");
        assertEquals("Gemstones", p.getOpenInventory().getTitle());
        run("ImMenus click 1");
        assertEquals("§f❤ Rough Ruby Gemstone", name(p.getInventory().getItem(2)));
        // The gem's id is kept in a separate "Gemstones" compound, not in ExtraAttributes.
        assertEquals(0, new NBTItem(p.getInventory().getItem(2)).getCompound("Gemstones").getInteger("gemstoneId"));

        run("ImMenus /cm");
        run("ImMenus click 50");
        assertEquals("Custom Items", p.getOpenInventory().getTitle());
        run("ImMenus click 0");
        run("ImMenus click 11");
        ItemStack hyperion = p.getInventory().getItem(3);
        assertEquals("§6Hyperion", name(hyperion));
        assertEquals("LEGENDARY", ea(hyperion).getString("rarity"));
        assertEquals("witherimpact", ea(hyperion).getString("ability"));
        assertEquals(260, ea(hyperion).getDouble("baseDamage"));
        assertEquals(2, new NBTItem(hyperion).getCompound("Gemstones").getInteger("gemstoneslots"));
        assertNull(p.getInventory().getItem(4));
        run("ImMenus click 49");
        assertFalse(p.hasOpenInventory());
    }

    @Test
    void advancedReforgeChargesTheStoneCostThroughVault() {
        StandInPlayer p = join("ImStone");
        take("ImStone", 10);
        run("ImStone /rs");
        // Taking /rs slots 10 to 12 puts Dragon Claw and two other stones in hotbar slots 1 to 3,
        // seen in the menu as 82 to 84.
        run("ImStone click 10");
        run("ImStone click 11");
        run("ImStone click 12");
        // 20000 coins is less than the 25,000 that the Dragon Claw reforge costs.
        run("/coins give ImStone 20000");
        run("ImStone /advancedreforge");
        run("ImStone click 81");
        run("ImStone click 29");
        // Wither Blood needs the witherimpact ability, Precursor Gear fits armour: no preview
        for (int slot : new int[]{83, 84}) {
            run("ImStone click " + slot);
            run("ImStone click 33");
            run("tick 3");
            assertEquals(Material.BARRIER, top(p, 13).getType());
            assertEquals(Material.RED_STAINED_GLASS_PANE, top(p, 14).getType());
            run("ImStone click 33");
            run("ImStone click " + slot);
        }
        run("ImStone click 82");
        run("ImStone click 33");
        run("tick 3");
        assertEquals("§9Fabled §9Aspect of the End", name(top(p, 13)));
        assertTrue(lore(top(p, 22)).contains("§625,000 Coins"));
        run("ImStone click 22");
        run("tick 3");
        // Without enough coins the apply click changes nothing: the stone stays in 33 and the
        // purse in 20000.
        assertEquals(Material.QUARTZ, top(p, 33).getType());
        assertEquals(20000, PlayerData.getPurseCoins(p));
        // Adding 5000 gives exactly 25,000, so the purse ends at 0 and both input slots are
        // emptied.
        run("/coins give ImStone 5000");
        run("ImStone click 22");
        run("tick 3");
        assertEquals(0, PlayerData.getPurseCoins(p));
        assertNull(top(p, 29));
        assertNull(top(p, 33));
        run("ImStone close");
        ItemStack item = p.getInventory().getItem(0);
        // The Fabled stone (reforgeId 1, as in the /rs test) gives this item a reforgeStrength of
        // 40.
        assertEquals(40, ea(item).getDouble("reforgeStrength"));
        assertEquals(1, ea(item).getInteger("reforgeId"));
        assertTrue(lore(item).contains("§9Fabled Bonus"));
        assertFalse(run("ImStone inv").contains("QUARTZ"));
    }

    /** Takes a recombobulator from /cm and puts it in 33, the item of hotbar slot 0 in 29. */
    static void recombobulate(String name) {
        for (String line : new String[]{"/cm", "click 10", "/advancedreforge", "click 81", "click 29", "click 82", "click 33"}) {
            run(name + " " + line);
        }
        run("tick 3");
    }

    @Test
    void recombobulatorRaisesTheRarityOneStepOnce() {
        StandInPlayer p = join("ImRecomb");
        take("ImRecomb", 10);
        recombobulate("ImRecomb");
        assertEquals("§5Aspect of the End", name(top(p, 13)));
        // RARE becomes EPIC, the name colour follows, and the rarity line gains a trailing "§k§la"
        // marker.
        assertTrue(lore(top(p, 13)).endsWith("§5§lEPIC SWORD §k§la]"), lore(top(p, 13)));
        // Recombobulating costs 0 coins.
        assertTrue(lore(top(p, 22)).contains("§60 Coins"));
        run("ImRecomb click 22");
        run("tick 3");
        run("ImRecomb close");
        ItemStack item = p.getInventory().getItem(0);
        assertEquals("EPIC", ea(item).getString("rarity"));
        assertTrue(ea(item).getBoolean("isRecombobd"));
        assertFalse(run("ImRecomb inv").contains("Recombobulator"));

        // once only: a second recombobulator shows no preview, and closing gives both back
        recombobulate("ImRecomb");
        // isRecombobd is already true, so the second try shows a barrier instead of a preview.
        assertEquals(Material.BARRIER, top(p, 13).getType());
        run("ImRecomb close");
        assertEquals("§5Aspect of the End", name(p.getInventory().getItem(0)));
        assertEquals("§6Recombobulator 3000", name(p.getInventory().getItem(1)));
    }

    /**
     * Opens the grinder, moves the item in hotbar slot 0 into slot 13 and ticks so the slot
     * buttons are drawn.
     */
    static void grinder(String name) {
        run(name + " /gemstonegrinder");
        run(name + " click 81");
        run(name + " click 13");
        run("tick 3");
    }

    @Test
    void gemstoneGrinderUnlocksPaidSlotsAndAppliesGems() {
        StandInPlayer p = join("ImGems");
        // Custom Items slot 11 is the Hyperion, with two gemstone slots.
        take("ImGems", 11);
        run("ImGems /cm");
        run("ImGems click 48");
        run("ImGems click 1");
        run("ImGems click 2");
        run("/coins give ImGems 5000");
        grinder("ImGems");
        assertEquals("§c❤ Ruby Gemstone Slot", name(top(p, 30)));
        // Unlocking gem slot 1 costs 10,000 coins and two rough rubies, while the player holds
        // 5000 coins and one ruby.
        assertTrue(lore(top(p, 32)).contains("§610,000 Coins, §f❤ Rough Ruby Gemstone §8x2"), lore(top(p, 32)));
        run("ImGems click 32");
        run("tick 3");
        String gems = new NBTItem(top(p, 13)).getCompound("Gemstones").getString("gemstone1");
        // Slot fields are comma-separated; the last field stays false while the unlock is unpaid.
        assertEquals("null,null,COMBAT,false", gems);
        run("ImGems click 83");
        // The item from Gemstones menu slot 2 does not fill slot 0, which stays empty, and it
        // stays in the player's inventory.
        assertEquals("null,null,RUBY,true", new NBTItem(top(p, 13)).getCompound("Gemstones").getString("gemstone0"));
        assertEquals(Material.PLAYER_HEAD, p.getInventory().getItem(2).getType());
        run("ImGems close");

        run("ImGems /cm");
        run("ImGems click 48");
        run("ImGems click 1");
        run("ImGems click 1");
        grinder("ImGems");
        run("ImGems click 32");
        run("tick 3");
        assertEquals("null,null,COMBAT,false", new NBTItem(top(p, 13)).getCompound("Gemstones").getString("gemstone1"));
        // The two new rubies stack with the first one, making 3.
        assertEquals(3, p.getInventory().getItem(1).getAmount());
        run("/coins give ImGems 5000");
        run("ImGems click 32");
        run("tick 3");
        // 5000 + 5000 pays the 10,000 exactly, leaving 0 coins and 3 - 2 = 1 ruby.
        assertEquals("null,null,COMBAT,true", new NBTItem(top(p, 13)).getCompound("Gemstones").getString("gemstone1"));
        assertEquals(0, PlayerData.getPurseCoins(p));
        assertEquals(1, p.getInventory().getItem(1).getAmount());
        run("ImGems click 82");
        // Applying the last rough ruby fills slot 0 with quality COMMON, and the lore shows one
        // filled ruby socket and one empty combat socket.
        assertEquals("COMMON,RUBY,RUBY,true", new NBTItem(top(p, 13)).getCompound("Gemstones").getString("gemstone0"));
        assertTrue(lore(top(p, 13)).contains(" §f[§c❤§f] §8[§7⚔§8]"), lore(top(p, 13)));
        assertNull(p.getInventory().getItem(1));
        run("ImGems close");
        assertEquals("§6Hyperion", name(p.getInventory().getItem(0)));
    }
}
