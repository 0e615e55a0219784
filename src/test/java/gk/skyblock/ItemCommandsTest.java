/*
 * Drives the item-editing commands as a player would: /rarity, the /add<stat> family, /addench
 * with its debug forms, /coins, coin pickup, and /gkreload of reforge-stones.yml. Each test joins
 * its own named player. It checks the result through the item's ExtraAttributes compound, its lore
 * and the last chat line the player received. ItemMenusTest imports ea, lore, last and take from
 * here.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTCompound;
import gk.skyblock.utils.nbt.NBTItem;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import standin.v1_16_R3.entity.StandInEntity;
import standin.v1_16_R3.entity.StandInPlayer;

class ItemCommandsTest extends ServerTest {

    /**
     * The ExtraAttributes compound is where the plugin keeps rarity, base stats, enchants and
     * reforge data.
     */
    static NBTCompound ea(ItemStack item) {
        return new NBTItem(item).getCompound("ExtraAttributes");
    }

    /**
     * String.valueOf turns the lore list into "[a, b]" text, or "null" when there is none, so
     * tests can compare the whole lore or use endsWith("]").
     */
    static String lore(ItemStack item) {
        return String.valueOf(item.getItemMeta().getLore());
    }

    /**
     * Reads the newest message; it throws IndexOutOfBoundsException if the player has received
     * nothing.
     */
    static String last(StandInPlayer p) {
        return p.received.get(p.received.size() - 1);
    }

    /** Takes the item at that slot of the Custom Items menu (/cm, then the Custom Items button). */
    static void take(String name, int slot) {
        run(name + " /cm");
        run(name + " click 50");
        run(name + " click " + slot);
        run(name + " close");
    }

    @Test
    void rarityColoursNamesAndWritesTheLoreLine() {
        StandInPlayer p = join("IcRarity");
        // With an empty hand the command only prints its usage.
        run("IcRarity /rarity rare");
        assertTrue(last(p).startsWith("§cUsage: /rarity"));
        p.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
        run("IcRarity /rarity legendary");
        ItemStack item = p.getItemInHand();
        assertEquals("§6Diamond Sword", item.getItemMeta().getDisplayName());
        // The lore becomes a blank spacer line followed by the bold rarity line, and the name
        // takes the rarity colour.
        assertEquals("[           , §6§lLEGENDARY]", lore(item));
        assertEquals("LEGENDARY", ea(item).getString("rarity"));
        assertEquals("§aThe item in your hand is now LEGENDARY!", last(p));
        run("IcRarity /rarity epic");
        assertEquals("§5Diamond Sword", p.getItemInHand().getItemMeta().getDisplayName());
        assertEquals("[           , §5§lEPIC]", lore(p.getItemInHand()));
        // An unknown rarity is reported and leaves the earlier rarity on the item.
        run("IcRarity /rarity golden");
        assertEquals("§cgolden is not a rarity!", last(p));
        assertEquals("EPIC", ea(p.getItemInHand()).getString("rarity"));
    }

    @Test
    void addStatCommandsAddTheBaseStatAndRebuildTheLore() {
        StandInPlayer p = join("IcStats");
        // Each row gives the command suffix, the NBT key after "base" (health maps to MaxHealth,
        // intelligence to MaxMana) and the lore text expected with its colour.
        String[][] stats = {{"strength", "Strength", "Strength: §c+7"}, {"critchance", "CritChance", "Crit Chance: §c+7%"},
                {"critdamage", "CritDamage", "Crit Damage: §c+7%"}, {"damage", "Damage", "Damage: §c+7"},
                {"defense", "Defense", "Defense: §a+7"}, {"ferocity", "Ferocity", "Ferocity: §a+7"},
                {"health", "MaxHealth", "Health: §a+7 HP"}, {"intelligence", "MaxMana", "Intelligence: §a+7"},
                {"speed", "Speed", "Speed: §a+7"}};
        for (String[] stat : stats) {
            run("IcStats /add" + stat[0] + " 7");
            // The first attempt has an empty hand, so it only gets the usage line.
            assertTrue(last(p).startsWith("§cUsage: /add" + stat[0]), stat[0]);
            p.getInventory().setItem(0, new ItemStack(Material.IRON_SWORD));
            run("IcStats /add" + stat[0] + " 7");
            assertEquals("§cPlease assign a rarity before adding stats", last(p), stat[0]);
            run("IcStats /rarity rare");
            // 4 and then 3 must add up to 7, showing that the command adds to the base stat
            // instead of replacing it.
            run("IcStats /add" + stat[0] + " 4");
            run("IcStats /add" + stat[0] + " 3");
            assertEquals(7.0, ea(p.getItemInHand()).getDouble("base" + stat[1]), stat[0]);
            assertTrue(lore(p.getItemInHand()).contains("§7" + stat[2]), lore(p.getItemInHand()));
            assertTrue(lore(p.getItemInHand()).endsWith("§9§lRARE]"), stat[0]);
            run("IcStats /add" + stat[0] + " lots");
            assertEquals("§clots is not a number!", last(p));
            run("IcStats /add" + stat[0]);
            assertTrue(last(p).startsWith("§cUsage: /add" + stat[0]), stat[0]);
            // The hand is emptied so the next stat starts from the usage case again.
            p.getInventory().setItem(0, null);
        }
    }

    @Test
    void addenchWritesEnchantsAndTheirLore() throws Exception {
        StandInPlayer p = join("IcEnch");
        take("IcEnch", 10);
        // The later "critical 4" replaces the level of the first call but keeps its position,
        // giving "Critical IV,DAMAGE_ALL V".
        run("IcEnch /addench critical 6");
        run("IcEnch /addench damageall 5");
        run("IcEnch /addench critical 4");
        assertEquals("Critical IV,DAMAGE_ALL V", ea(p.getItemInHand()).getString("Enchants"));
        List<String> lore = p.getItemInHand().getItemMeta().getLore();
        // The enchant line follows the blank spacer, and the stored DAMAGE_ALL is shown there as
        // "Damage All".
        assertEquals("§9Critical IV§9, §9Damage All V", lore.get(lore.indexOf("           ") + 1));
        run("IcEnch /addench critical x");
        assertEquals("§cThat is not a number!", last(p));
        run("IcEnch /addench sharpen 3");
        // contains instead of last, because other lines may follow the refusal.
        assertTrue(p.received.contains("§csharpen is not a valid enchant"));
        run("IcEnch /addench");
        assertTrue(last(p).startsWith("§cUsage: /addench"));
        run("IcEnch /addench addall");
        String all = ea(p.getItemInHand()).getString("Enchants");
        // addall writes every applicable enchant at VII; a sword gets no Protection.
        assertTrue(all.contains("Critical VII") && all.contains("DAMAGE_ALL VII") && all.contains("EnderSlayer VII"), all);
        assertFalse(all.contains("Protection"), all);

        // the enchant lore comes back when an inventory opens
        ItemMeta meta = p.getItemInHand().getItemMeta();
        // The lore is cut back to spacer and rarity so the check below proves /rs rebuilt the
        // enchant line.
        meta.setLore(new ArrayList<>(List.of("           ", "§9§lRARE SWORD")));
        p.getItemInHand().setItemMeta(meta);
        run("IcEnch /rs");
        assertTrue(lore(p.getItemInHand()).startsWith("[           , §9Critical VII§9, §9Damage All VII"));
        run("IcEnch close");

        take("IcEnch", 16);
        run("IcEnch hold 1");
        run("IcEnch /addench critical 2");
        // The item from Custom Items slot 16 refuses enchants.
        assertEquals("§cThis item cannot be enchanted!", last(p));

        // the debug forms answer only the player 00000000-0000-0000-0000-000000000001
        int seen = p.received.size();
        run("IcEnch /addench check");
        run("IcEnch /addench checkkeys");
        assertEquals(seen, p.received.size());
        run("IcEnch hold 0");
        PClass pS = PClass.getPlayer(p);
        UUID own = p.getUniqueId();
        Field uuid = StandInEntity.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        uuid.set(p, UUID.fromString("00000000-0000-0000-0000-000000000001"));
        PClass.addPlayer(pS);
        run("IcEnch /addench check order");
        assertTrue(last(p).startsWith("["), last(p));
        assertTrue(last(p).contains("Critical VII"));
        run("IcEnch /addench checkkeys");
        // checkkeys prints one line per key; the rarity key shows as "rarity, RARE, 0, false".
        assertTrue(p.received.contains("rarity, RARE, 0, false"), p.received.toString());
        pS.setBonusStat(SkyblockStats.STRENGTH, 5);
        run("IcEnch /addench checkbonusstats");
        // A bonus stat of 5 is printed as the double 5.0.
        assertTrue(p.received.contains("Strength, 5.0"), p.received.toString());
        uuid.set(p, own);
    }

    @Test
    void coinsCommandsAndCoinPickupChangeThePurse() {
        StandInPlayer p = join("IcCoins");
        run("/coins give IcCoins 300");
        run("/coins remove IcCoins 100");
        // 300 given minus 100 removed leaves 200.
        assertEquals(200, PlayerData.getPurseCoins(p));
        assertTrue(run("/coins set IcCoins 40").contains("Set §bIcCoins's coins to 40"));
        assertEquals(40, PlayerData.getPurseCoins(p));
        // None of these three malformed commands changes the purse, which stays at 40.
        assertTrue(run("/coins give IcCoins many").contains("§cmany is not an amount of coins"));
        assertTrue(run("/coins give IcCoins").contains("§cToo little arguments!"));
        assertTrue(run("/coins give IcCoins 1 2").contains("§cToo many arguments!"));
        assertEquals(40, PlayerData.getPurseCoins(p));

        ItemStack coin = new ItemStack(Material.IRON_INGOT);
        ItemMeta meta = coin.getItemMeta();
        // The "coin_iron_25" name makes the ingot a coin drop: picking it up adds 25 (40 + 25 =
        // 65), and the ingot goes neither into the inventory nor stays as an entity.
        meta.setDisplayName("§6coin_iron_25");
        coin.setItemMeta(meta);
        run("IcCoins move 40 100 40");
        p.getWorld().dropItem(p.getLocation(), coin);
        // Ticks let the dropped item reach the player and be picked up.
        run("tick 15");
        assertEquals(65, PlayerData.getPurseCoins(p));
        assertEquals(25, PClass.getPlayer(p).lastPickedUpCoins);
        assertFalse(run("IcCoins inv").contains("IRON_INGOT"));
        assertFalse(run("entities").contains("coin_iron"));
    }

    @Test
    void gkreloadReadsTheFilesAndRebuildsTheStonePages() throws Exception {
        StandInPlayer p = join("IcReload");
        Path stones = Path.of("plugins/GKSkyblock/reforge-stones.yml");
        String text = Files.readString(stones);
        StringBuilder more = new StringBuilder(text);
        // Ids 4 to 30 add 27 extra stones, enough to overflow the first page of /rs.
        for (int id = 4; id <= 30; id++) {
            more.append("  '" + id + "':\n    name: Extra\n    reforgeType: Sword\n    item: {material: QUARTZ, name: Stone " + id + ", rarity: RARE}\n");
        }
        // finally restores the file and reloads it, so other tests and the last check see the
        // original stones.
        try {
            Files.writeString(stones, more);
            run("IcReload /gkreload");
            run("IcReload /rs");
            // Slot 53 turns the page; slot 11 on the second page gives the last stone, named in
            // the RARE colour.
            run("IcReload click 53");
            run("IcReload click 11");
            assertEquals("§9Stone 30", p.getInventory().getItem(0).getItemMeta().getDisplayName());
            assertEquals(30, ea(p.getInventory().getItem(0)).getInteger("reforgeId"));
            run("IcReload click 45");
            // Slot 45 leads back to the first page, where Dragon Claw still sits in slot 10.
            assertEquals("§5Dragon Claw", p.getOpenInventory().getTopInventory().getItem(10).getItemMeta().getDisplayName());
        } finally {
            Files.writeString(stones, text);
            run("/gkreload");
        }
        run("IcReload /rs");
        // With the original stones there is only one page, so slot 53 holds a pane instead of a
        // page button.
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, p.getOpenInventory().getTopInventory().getItem(53).getType());
    }
}
