/*
 * Exercises slayer mobs, the batphone, slayer quests and placeholders on the shared server.
 * player() joins a player at their own x position, so nearby-entity searches by different tests do
 * not overlap, then gives coins and takes an item from the /cm menu. menu() opens the slayer menu
 * by registering a fresh key in BatphoneCommand.KEYS and running /batphone with it. mobs() and
 * kill() find and attack living entities within two blocks by display name, and lastClick() reads
 * the latest clickable chat command the player received.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.commands.BatphoneCommand;
import gk.skyblock.slayer.SlayerQuest;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import standin.v1_16_R3.entity.StandInPlayer;

class SlayerTest extends ServerTest {

    // a player at his own spot, with coins and the Custom Items menu's item of that slot in hand
    static StandInPlayer player(String name, int x, int coins, int item) {
        StandInPlayer p = join(name);
        run(name + " move " + x + " 100 0");
        run("/coins give " + name + " " + coins);
        run(name + " /cm");
        run(name + " click 50");
        run(name + " click " + item);
        run(name + " close");
        // Twenty ticks let the menu close and the item settle before the test acts.
        run("tick 20");
        return p;
    }

    static List<LivingEntity> mobs(StandInPlayer p, String name) {
        // The search box reaches two blocks each way from the player. Dead entities are filtered
        // out because they can still be listed right after dying.
        return p.getNearbyEntities(2, 2, 2).stream().filter(e -> !e.isDead() && name.equals(e.getName()))
                .map(e -> (LivingEntity) e).collect(Collectors.toList());
    }

    static void kill(StandInPlayer p, String name) {
        // get(0) throws when no such mob is near, which fails the test. Otherwise the player
        // attacks until the mob dies.
        LivingEntity mob = mobs(p, name).get(0);
        while (!mob.isDead()) run(p.getName() + " attack " + mob.getEntityId());
    }

    static String lastClick(StandInPlayer p) {
        // reduce keeps the last matching message, and substring(8) removes the 8-character
        // "[click] " prefix, leaving the command itself.
        return p.received.stream().filter(m -> m.startsWith("[click] ")).reduce((a, b) -> b).get().substring(8);
    }

    static String menu(String name) {
        // A random key gives each call a key not used before, and it is added to KEYS before the
        // command runs.
        String key = UUID.randomUUID().toString();
        BatphoneCommand.KEYS.add(key);
        run(name + " /batphone " + BatphoneCommand.ACCESS_KEY + " " + key);
        return run(name + " view");
    }

    @Test
    void gkspawnSpawnsPlainMobsOnly() {
        StandInPlayer p = join("Mobbo");
        run("Mobbo move 300 100 0");
        assertTrue(run("Mobbo /gkspawn").contains("Incorrect Usage! Please use: /gkspawn <type> <amount>"));
        assertTrue(run("Mobbo /gkspawn dragon").contains("dragon is not a type!"));
        run("Mobbo /gkspawn revenant_horror");
        // /gkspawn with the boss's type produces no boss near the player.
        assertTrue(mobs(p, "§cRevenant Horror").isEmpty());
        assertTrue(run("Mobbo /gkspawn crypt_ghoul 3").contains("You have spawned a(n) Crypt Ghoul"));
        assertEquals(3, mobs(p, "§cCrypt Ghoul").size());
        // Each Crypt Ghoul spawns with 200 health.
        assertEquals(200, mobs(p, "§cCrypt Ghoul").get(0).getHealth());
        run("Mobbo /gkspawn old_wolf");
        assertEquals(1, mobs(p, "§cOld Wolf").size());
    }

    @Test
    void batphoneRingsAndOpensTheSlayerMenu() {
        StandInPlayer p = player("Phoney", 320, 0, 16);
        run("Phoney rightclick");
        run("tick 60");
        // Right-clicking with the item from slot 16 makes the phone ring within 60 ticks and send
        // a clickable command.
        assertTrue(p.received.contains("§e✆ Ring... Ring... Ring..."));
        String click = lastClick(p);
        assertTrue(click.startsWith("/batphone " + BatphoneCommand.ACCESS_KEY + " "), click);
        run("Phoney " + click);
        assertTrue(run("Phoney view").contains("10: ROTTEN_FLESH x1 name=§cRevenant Horror I lore=[§7Spawn XP: §c150 Combat XP"));
        run("Phoney close");
        run("tick 400");
        run("Phoney rightclick");
        run("tick 520");
        // After the second call, waiting 520 ticks before clicking makes the command answer that
        // the line is off, and no menu opens.
        assertTrue(run("Phoney " + lastClick(p)).contains("It's too late now, the phone line is off! Call again!"));
        assertTrue(run("Phoney view").contains("view: Crafting"));
    }

    @Test
    void questGrowsWithFamilyKillsToTheBossAndItsReward() throws Exception {
        StandInPlayer p = player("Slayo", 340, 500, 11);
        menu("Slayo");
        assertTrue(run("Slayo click 10").contains("SLAYER QUEST STARTED!"));
        assertEquals(400, Main.getMain().econ.getBalance(p));
        assertTrue(run("Slayo board").contains("Revenant Horror I"));
        SlayerQuest quest = PClass.getPlayer(p).getSlayerQuest();
        run("Slayo /gkspawn dasher_spider");
        kill(p, "§cDasher Spider");
        // A Dasher Spider kill adds no quest XP.
        assertEquals(0, quest.getXp());
        run("Slayo /gkspawn crypt_ghoul 5");
        for (int i = 0; i < 4; i++) kill(p, "§cCrypt Ghoul");
        // Four ghoul kills give 120 XP, 30 each. The fifth reaches 150, which brings the boss with
        // 500 max health.
        assertEquals(120, quest.getXp());
        assertTrue(mobs(p, "§cRevenant Horror I").isEmpty());
        kill(p, "§cCrypt Ghoul");
        assertEquals(500, mobs(p, "§cRevenant Horror I").get(0).getMaxHealth());
        assertTrue(run("Slayo board").contains("Slay the boss!"));
        run("Slayo /gkspawn crypt_ghoul");
        kill(p, "§cCrypt Ghoul");
        // Once the boss is out, another ghoul kill leaves quest XP at 150.
        assertEquals(150, quest.getXp());
        kill(p, "§cRevenant Horror I");
        assertNotEquals(0, quest.getKilled());
        assertTrue(p.received.contains("   §5§l→ §7You gained §d5 Slayer XP§7 (§d5§7 total)."));
        YamlConfiguration data = YamlConfiguration.loadConfiguration(
                new File("plugins/GKSkyblock/playerData/" + p.getUniqueId() + "/data.yml"));
        // Killing the boss writes 5 slayer XP and highest tier 1 to the player's data.yml.
        assertEquals(5, data.getInt("slayer.revenantHorror.exp"));
        assertEquals(1, data.getInt("slayer.revenantHorror.highest"));
        assertTrue(menu("Slayo").contains("4: LIME_DYE x1 name=§aSlayer Quest Complete!"));
        run("Slayo click 4");
        // Claiming in slot 4 removes the quest from the player.
        assertNull(PClass.getPlayer(p).getSlayerQuest());
    }

    @Test
    void questRefusalsAndFailingOnDeath() {
        StandInPlayer p = player("Failo", 360, 150, 16);
        menu("Failo");
        // With 150 coins, slot 11 is refused. Slot 28 then starts a quest, leaving 50 coins, so it
        // cost 100.
        assertTrue(run("Failo click 11").contains("You don't have enough coins to start this Slayer Quest!"));
        assertNull(PClass.getPlayer(p).getSlayerQuest());
        run("Failo click 28");
        menu("Failo");
        assertTrue(run("Failo click 19").contains("You already have an active Slayer Quest!"));
        assertEquals(50, Main.getMain().econ.getBalance(p));
        // While the quest is running, slot 4 prints nothing.
        assertTrue(run("Failo click 4").isEmpty());
        run("Failo close");
        run("Failo damage 100");
        run("tick 20");
        assertTrue(p.received.contains("  §c§lSLAYER QUEST FAILED!"));
        // Dying with 100 damage fails the quest: it stays on the player with a death time set, and
        // the sidebar no longer names it.
        assertNotEquals(0, PClass.getPlayer(p).getSlayerQuest().getDied());
        assertFalse(run("Failo board").contains("Sven Packmaster I"));
        assertTrue(menu("Failo").contains("4: GRAY_DYE x1 name=§cSlayer Quest Failed!"));
        // The failed quest stays until slot 4 clears it.
        assertTrue(run("Failo click 4").contains("Your Slayer Quest has been cleared."));
        assertNull(PClass.getPlayer(p).getSlayerQuest());
    }

    @Test
    void placeholdersShowStatsAndTheQuest() {
        StandInPlayer p = player("Papio", 380, 100, 16);
        // Without a quest, both quest placeholders resolve to empty text.
        assertEquals("100 30 [] []", run("papi Papio %gkskyblock_max_health% %gkskyblock_crit_chance% [%gkskyblock_slayerQuest%] [%gkskyblock_slayerProgress%]").trim());
        menu("Papio");
        run("Papio click 28");
        assertEquals("Sven Packmaster I §7 (§e0§7/§c250§7) Combat XP", run("papi Papio %gkskyblock_slayerQuest% %gkskyblock_slayerProgress%").trim());
        run("Papio /gkspawn old_wolf");
        kill(p, "§cOld Wolf");
        // Before any kill the progress placeholder shows Combat XP, 0 of 250; after one Old Wolf
        // kill the test expects the kill count 1 of 10.
        assertEquals("§e 1§7/§c10§7 Kills", run("papi Papio %gkskyblock_slayerProgress%").trim());
    }
}
