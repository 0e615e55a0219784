/*
 * Checks several smaller listeners: double jump, the grappling hook's cooldown, lore refreshed
 * when an item is held, regeneration with Rejuvenate boots, hunger loss, a sign removed when a
 * player moves, and an inventory update on click. Config switches in Files.cfg are changed in
 * memory and restored in finally blocks, because the server and its config are shared with later
 * tests.
 */
package gk.skyblock;

import static gk.skyblock.AbilitiesTest.armed;
import static gk.skyblock.AbilitiesTest.mana;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.v1_16_R3.entity.StandInPlayer;

class SmallListenersTest extends ServerTest {

    @Test
    void doubleJumpCostsManaAndWaits() {
        StandInPlayer p = armed("Hal", 1700);
        assertTrue(run("Hal fly").contains("Hal is not flying"));
        // The first fly attempt is turned into an upward push of 1 and leaves 60 mana.
        assertEquals(1, p.getVelocity().getY());
        assertEquals(60, PClass.getPlayer(p).getStat(SkyblockStats.MANA));
        // A second attempt straight after is refused.
        assertTrue(run("Hal fly").contains("Hal is not allowed to fly"));
        run("tick 5");
        mana(p, 10);
        run("Hal fly");
        run("tick 20");
        // With mana set to 10, the jump shows NOT ENOUGH MANA in the action bar.
        assertTrue(p.actionBar.get(p.actionBar.size() - 1).contains("§c§lNOT ENOUGH MANA"));
        Files.cfg.set("double-jump.enabled", false);
        try {
            // With double jump disabled, the fly attempt goes through unchanged.
            assertTrue(run("Hal fly").contains("Hal is flying"));
        } finally {
            Files.cfg.set("double-jump.enabled", true);
        }
    }

    @Test
    void grapplingHookPullsEveryTwoSeconds() {
        StandInPlayer p = armed("Ivy", 1800, "grapplinghook");
        run("Ivy fish");
        assertEquals(1, p.getVelocity().getY());
        // The hook pulls the player up by 1 and forward along positive z.
        assertTrue(p.getVelocity().getZ() > 0);
        run("Ivy fish");
        assertTrue(p.received.contains("§cPlease wait 2s before using Grappling Hook again!"));
        run("tick 60");
        run("Ivy fish");
        // After 60 ticks, three seconds at 20 ticks a second, the two-second cooldown is over, so
        // only the one wait message exists.
        assertEquals(1, p.received.stream().filter(line -> line.startsWith("§cPlease wait")).count());
    }

    @Test
    void loreUpdatesOnHold() {
        StandInPlayer p = armed("Jo", 1900, "emeraldblade", "heatseekingrose");
        run("/coins give Jo 10000");
        run("Jo hold 1");
        run("Jo /addintelligence 400");
        run("tick 20");
        run("Jo hold 0");
        assertTrue(p.getInventory().getItem(0).getItemMeta().getLore().containsAll(
                java.util.List.of("§7Damage: §c+155", "§7Current Damage Bonus: §a25")));
        // The damage in the lore matches the baseDamage stored in the item's ExtraAttributes.
        assertEquals(155, new NBTItem(p.getInventory().getItem(0)).getCompound("ExtraAttributes").getDouble("baseDamage"));
        run("Jo hold 1");
        assertTrue(p.getInventory().getItem(1).getItemMeta().getLore().contains("§8Mana Cost: §350"));
    }

    @Test
    void hungerRegenSignAndInventoryUpdate() {
        StandInPlayer p = join("Kit");
        NBTItem boots = new NBTItem(new ItemStack(Material.LEATHER_BOOTS));
        boots.getOrCreateCompound("ExtraAttributes").setString("Enchants", "Rejuvenate V");
        p.getInventory().setItem(36, boots.getItem());
        run("Kit damage 5");
        // Natural regeneration is on for only these 80 ticks so that other tests do not heal.
        // After 5 damage from full health, the expected health is 16.1.
        p.getWorld().setGameRuleValue("naturalRegeneration", "true");
        run("tick 80");
        p.getWorld().setGameRuleValue("naturalRegeneration", "false");
        assertEquals(16.1, p.getHealth(), 1e-9);
        p.exhaust(40);
        // Exhaustion of 40 costs no food while loseHunger is false. With it on, 8 exhaustion takes
        // food from 20 to 18.
        assertEquals(20, p.getFoodLevel());
        Files.cfg.set("loseHunger", true);
        try {
            p.exhaust(8);
            assertEquals(18, p.getFoodLevel());
        } finally {
            Files.cfg.set("loseHunger", false);
        }
        run("setblock 1950 255 0 OAK_WALL_SIGN");
        run("Kit move 1950.5 100 0.5");
        run("Kit move 1951.5 100 0.5");
        // Walking from one block to the next removes the sign placed at y 255 above the player.
        assertEquals(Material.AIR, p.getWorld().getBlockAt(1950, 255, 0).getType());
        int updates = p.inventoryUpdates;
        p.openInventory(p.getInventory());
        run("Kit click 0");
        // One click in the player's own inventory causes exactly one inventory update.
        assertEquals(updates + 1, p.inventoryUpdates);
    }
}
