/*
 * Tests the skill system through console commands. Each test joins its own player, places blocks
 * at height 300 along x, has the player break them, and compares the gain in skill XP and what the
 * block turned into. Checks cover regeneration after ticks, the XP of each block type, block
 * bypass, disabled worlds and creative mode. The last test covers the skills menu's slots and how
 * it navigates between pages and menus.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.SkillType;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.v1_16_R3.entity.StandInPlayer;

class SkillsTest extends ServerTest {

    /** Places the block at x 300 z 0 and lets the player break it; returns the XP of that skill gained. */
    static double mine(StandInPlayer p, int x, String type, SkillType skill) {
        // XP is taken as a difference, so earlier breaks by the same player do not change the
        // result.
        double before = PlayerData.getSkillXP(p, skill);
        run("setblock " + x + " 300 0 " + type);
        run(p.getName() + " break " + x + " 300 0");
        return PlayerData.getSkillXP(p, skill) - before;
    }

    static Material at(int x) {
        return Bukkit.getWorld("world").getBlockAt(x, 300, 0).getType();
    }

    @Test
    void breakingBlocksGivesSkillXpAndRegeneratesThem() {
        StandInPlayer p = join("Miner");
        assertEquals(10, mine(p, 0, "DIAMOND_ORE", SkillType.MINING));
        // Diamond ore leaves bedrock and stone leaves cobblestone until they regenerate. A log
        // just becomes air.
        assertEquals(Material.BEDROCK, at(0));
        assertEquals(1, mine(p, 1, "STONE", SkillType.MINING));
        assertEquals(Material.COBBLESTONE, at(1));
        assertEquals(6, mine(p, 2, "LOG", SkillType.FORAGING));
        assertEquals(Material.AIR, at(2));
        assertTrue(run("entities").contains("DIAMOND x1"));
        // After 140 ticks the ore and the stone are back, but the log still needs the further 260
        // ticks, 400 in all.
        run("tick 140");
        assertEquals(Material.DIAMOND_ORE, at(0));
        assertEquals(Material.STONE, at(1));
        run("tick 260");
        assertEquals(Material.LOG, at(2));
        // Diamond ore gave 10 and stone gave 1, so mining XP is 11. The log's 6 went to foraging.
        assertEquals(11, PlayerData.getSkillXP(p, SkillType.MINING));
    }

    @Test
    void eachBlockTypeGivesItsXp() {
        StandInPlayer p = join("Digger");
        assertEquals(1, mine(p, 10, "COBBLESTONE", SkillType.MINING));
        // Wool gives no XP and is not replaced, so it stays air.
        assertEquals(0, mine(p, 11, "WHITE_WOOL", SkillType.MINING));
        assertEquals(Material.AIR, at(11));
        assertEquals(0, mine(p, 30, "LEAVES", SkillType.FORAGING));
        assertEquals(0.5, mine(p, 31, "YELLOW_FLOWER", SkillType.FORAGING));
    }

    @Test
    void bypassCreativeAndDisabledWorlds() {
        StandInPlayer p = join("Bypasser");
        assertTrue(run("Bypasser /blockbypass").contains("[Bypasser] §eBlock bypass: true"));
        // With bypass on, the block is broken outright: no XP and no regeneration.
        assertEquals(0, mine(p, 40, "DIAMOND_ORE", SkillType.MINING));
        assertEquals(Material.AIR, at(40));
        // The config is changed in memory and set back afterwards, because the server is shared
        // with later tests.
        Files.cfg.set("regeneratingBlocks.giveExpOnBypass", true);
        assertEquals(10, mine(p, 41, "DIAMOND_ORE", SkillType.MINING));
        assertEquals(Material.DIAMOND_ORE, at(41));
        Files.cfg.set("regeneratingBlocks.giveExpOnBypass", false);
        assertTrue(run("Bypasser /blockbypass").contains("§eBlock bypass: false"));
        assertEquals(false, PlayerData.getBlockBypass(p));

        for (String key : new String[]{"containsName", "exactName"}) {
            // The containsName entry is only a fragment of "world" and the exactName entry is the
            // full name. Either way the test expects XP and regeneration as usual.
            Files.cfg.set("mining.disabledWorlds." + key, List.of(key.equals("exactName") ? "world" : "orl"));
            assertEquals(10, mine(p, 42, "DIAMOND_ORE", SkillType.MINING));
            assertEquals(Material.DIAMOND_ORE, at(42));
            Files.cfg.set("mining.disabledWorlds." + key, List.of());
        }

        p.setGameMode(GameMode.CREATIVE);
        // In creative mode XP is still granted, but the block is not regenerated.
        assertEquals(10, mine(p, 43, "DIAMOND_ORE", SkillType.MINING));
        assertEquals(Material.AIR, at(43));
        p.setGameMode(GameMode.SURVIVAL);
    }

    @Test
    void skillsMenuShowsLevelsAndNavigates() throws Exception {
        StandInPlayer p = join("Skiller");
        PlayerData.setSkillXP(p, SkillType.MINING, 60);
        run("Skiller /skills");
        assertEquals("Your Skills", p.getOpenInventory().getTitle());
        // With 60 mining XP the skills menu shows Mining at level 1 in slot 19.
        assertEquals("§aMining 1", name(p, 19));
        run("Skiller click 19");
        assertEquals("Mining Skill", p.getOpenInventory().getTitle());
        assertEquals(Material.LIME_STAINED_GLASS_PANE, p.getOpenInventory().getItem(9).getType());
        // Slot 9 is lime because level 1 is reached, and slot 10 shows progress toward the next
        // level as 10 of 125.
        assertTrue(p.getOpenInventory().getItem(10).getItemMeta().getLore().contains("§e10§6/§e125"));
        // Slot 53 turns the page: the second page starts at level 26, red because it is not
        // reached, and a second click goes back to level 1.
        run("Skiller click 53");
        assertEquals("§cLevel 26", name(p, 9));
        run("Skiller click 53");
        assertEquals("§aLevel 1", name(p, 9));
        run("Skiller click 45");
        assertEquals("Your Skills", p.getOpenInventory().getTitle());
        run("Skiller click 20");
        assertEquals("Foraging Skill", p.getOpenInventory().getTitle());
        // Slot 49 closes the menu, leaving the player's own inventory, whose title is "Crafting".
        run("Skiller click 49");
        assertEquals("Crafting", p.getOpenInventory().getTitle());
    }

    static String name(StandInPlayer p, int slot) {
        ItemStack item = p.getOpenInventory().getItem(slot);
        return item.getItemMeta().getDisplayName();
    }
}
