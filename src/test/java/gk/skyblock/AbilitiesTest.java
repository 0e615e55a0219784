/*
 * Plays abilities through the test server from ServerTest, using command strings of the form
 * "<player> <action>" and "tick N" to advance time. Assertions check locations, stats read through
 * PClass, chat and the action bar. armed gives a player the custom items from the /cm menu, mob
 * spawns and finds a mob, and each test places its player at its own x.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.Comparator;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.v1_16_R3.StandInWorld;
import standin.v1_16_R3.entity.StandInPlayer;

class AbilitiesTest extends ServerTest {

    /** Joins at (x, 100, 0.5), takes the custom items of these abilities from /cm (hotbar 0, 1, ...) and holds slot 0. */
    static StandInPlayer armed(String n, int x, String... abilities) {
        StandInPlayer p = join(n);
        // Example: x 1000 puts the player at 1000.5, 100, 0.5, the centre of a block.
        run(n + " move " + x + ".5 100 0.5");
        run(n + " /cm");
        run(n + " click 50");
        // For each ability in argument order, all 54 slots are scanned and each match is clicked,
        // so hotbar slot i holds the i-th ability. NBTItem works on a clone, so
        // getOrCreateCompound leaves the menu item unchanged.
        for (String ability : abilities)
            for (int i = 0; i < 54; i++) {
                ItemStack it = p.getOpenInventory().getItem(i);
                if (it != null && ability.equals(new NBTItem(it).getOrCreateCompound("ExtraAttributes").getString("ability")))
                    run(n + " click " + i);
            }
        run(n + " close");
        run(n + " hold 0");
        return p;
    }

    /** A mob spawned with /gkspawn where the player stands. */
    static LivingEntity mob(String n, String type) {
        run(n + " /gkspawn " + type);
        // Among entities within 0.1 blocks, armour stands and players are dropped and the highest
        // entity id is taken, which is the newest spawn.
        return (LivingEntity) server.player(n).getNearbyEntities(0.1, 0.1, 0.1).stream()
                .filter(e -> !(e instanceof ArmorStand || e instanceof Player))
                .max(Comparator.comparingInt(Entity::getEntityId)).get();
    }

    static void mana(Player p, double mana) {
        // Sets mana directly on PClass, so a test controls the amount right before a cast.
        PClass.getPlayer(p).setStat(SkyblockStats.MANA, mana);
    }

    static double stat(Player p, SkyblockStats stat) {
        return PClass.getPlayer(p).getStat(stat);
    }

    @Test
    void rightClickChargesManaAndTeleports() {
        // One cast moves the player from z 0.5 to 7.5, a 7-block teleport, and takes mana from 100
        // to 50.
        StandInPlayer p = armed("Ada", 1000, "instanttransmission");
        run("Ada rightclick");
        assertEquals(7.5, p.getLocation().getZ());
        assertEquals(50, stat(p, SkyblockStats.MANA));
        // After 20 ticks, regeneration has raised mana from 50 to 52.
        run("tick 20");
        assertTrue(p.actionBar.get(p.actionBar.size() - 1).contains("§b-50 Mana (§6Instant Transmission§b)     §b52/100✎ Mana"));
        run("setblock 1000 101 12 STONE");
        // With stone at z 12, the cast from z 7.5 ends at z 12.5 instead of 14.5 and warns about
        // blocks in the way.
        run("Ada rightclick");
        assertEquals(12.5, p.getLocation().getZ());
        assertTrue(p.received.contains("§cThere are blocks in the way!"));
        run("Ada move 1000.5 250 0.5");
        mana(p, 100);
        // At y 250 the cast is refused: z stays at 0.5.
        run("Ada rightclick");
        assertEquals(0.5, p.getLocation().getZ());
        assertTrue(p.received.contains("§cYou're to high! Calm down"));
    }

    @Test
    void manaAndCooldownRules() {
        StandInPlayer p = armed("Abe", 1100, "fireblast");
        run("tick 20");
        // With the action bar off, the ability messages arrive in chat; the finally block restores
        // the setting even when an assertion fails.
        Files.cfg.set("ability.actionbar", false);
        try {
            mana(p, 100);
            run("Abe rightclick");
            assertTrue(p.received.contains("§cYou don't have enough mana to use §6Fireblast§c!"));
            // 100 mana is not enough and costs nothing; 300 drops to 150, so one cast costs 150,
            // and the cast during the 5 s cooldown charges nothing.
            assertEquals(100, stat(p, SkyblockStats.MANA));
            mana(p, 300);
            run("Abe rightclick");
            assertTrue(p.received.contains("§aUsed §6Fireblast§a! §b(150 Mana)"));
            run("Abe rightclick");
            assertTrue(p.received.contains("§cPlease wait 5s before using Fireblast again!"));
            assertEquals(150, stat(p, SkyblockStats.MANA));
        } finally {
            Files.cfg.set("ability.actionbar", true);
        }
        // 100 ticks end the cooldown; at 0 mana the cast fails and the action bar shows the
        // warning.
        run("tick 100");
        mana(p, 0);
        run("Abe rightclick");
        run("tick 20");
        assertTrue(p.actionBar.get(p.actionBar.size() - 1).contains("§c§lNOT ENOUGH MANA"));
        // Only one cast succeeded (at 300 mana), so the 4 fireballs show that one Fireblast
        // launches four.
        assertEquals(4, ((StandInWorld) p.getWorld()).getEntities().stream()
                .filter(e -> e instanceof Fireball && ((Fireball) e).getShooter() == p).count());
    }

    @Test
    void manaRegeneratesAndBurningSoulsShowsInTheStats() {
        StandInPlayer p = armed("Bea", 1200, "burningsouls");
        run("tick 20");
        // 20 ticks of regeneration bring mana to 108, with a maximum of 400 shown while the item
        // is held.
        assertEquals(108, stat(p, SkyblockStats.MANA));
        assertTrue(p.actionBar.get(p.actionBar.size() - 1).contains("§a0❈ Defense     §b108/400✎ Mana"));
        mana(p, 400);
        run("Bea rightclick");
        run("tick 80");
        // The cast costs all 400 mana, leaving 8 after regeneration, and gives 300 defense; 40
        // more ticks bring defense back to 0.
        assertTrue(p.actionBar.contains("§f§c100/100❤     §b-400 Mana (§6Burning Souls§b)     §b8/400✎ Mana"));
        assertEquals(300, stat(p, SkyblockStats.DEFENSE));
        assertTrue(p.actionBar.get(p.actionBar.size() - 1).contains("§a300❈ Defense"));
        run("tick 40");
        assertEquals(0, stat(p, SkyblockStats.DEFENSE));
    }

    @Test
    void magicAbilitiesHurtNearbyMobsAndReportIt() {
        // Each row holds the ability key, the name in the hit report and the damage text; row i
        // matches hotbar slot i.
        String[][] cases = {{"leap", "Leap", "350"}, {"showtime", "Showtime", "1,000"}, {"dragonrage", "Dragon Rage", "700"},
                {"witherimpact", "Implosion", "23,500"}};
        StandInPlayer p = armed("Cid", 1300, "leap", "showtime", "dragonrage", "witherimpact");
        for (int i = 0; i < cases.length; i++) {
            // The mob spawns 2 blocks ahead at z 2.5, then the player steps back to z 0.5 before
            // casting.
            run("Cid move 1300.5 100 2.5");
            LivingEntity m = mob("Cid", "crypt_ghoul");
            run("Cid move 1300.5 100 0.5");
            run("Cid hold " + i);
            run("tick 20");
            mana(p, 1000);
            run("Cid rightclick");
            run("tick 5");
            assertTrue(m.isDead(), cases[i][0]);
            assertTrue(p.received.contains("§7Your " + cases[i][1] + " hit §c1§7 enemies for §c" + cases[i][2] + "§7 damage."), cases[i][0]);
        }
    }

    @Test
    void meleeDamageFollowsTheFormulaWithAndWithoutACrit() {
        armed("Eve", 1500, "emeraldblade");
        // -30 cancels the default 30 crit chance, so the first hit cannot crit.
        run("Eve /addcritchance -30");
        run("tick 20");
        LivingEntity wolf = mob("Eve", "old_wolf");
        run("Eve attack " + wolf.getEntityId());
        // old_wolf has 250 health and a plain hit deals 135. With the default 50 crit damage, a
        // crit deals 135 × 1.5 = 202.5, leaving 47.5.
        assertEquals(250 - 135, wolf.getHealth(), 1e-9);
        run("Eve /addcritchance 100");
        run("tick 20");
        wolf = mob("Eve", "old_wolf");
        run("Eve attack " + wolf.getEntityId());
        assertEquals(250 - 135 * 1.5, wolf.getHealth(), 1e-9);
    }

    @Test
    void meSmashHeadDoublesTheNextHitAndTheRoseSeeksMobs() {
        StandInPlayer p = armed("Fay", 1600, "mesmashhead", "heatseekingrose");
        run("Fay /addcritchance -30");
        run("tick 20");
        LivingEntity wolf = mob("Fay", "old_wolf");
        run("Fay attack " + wolf.getEntityId());
        // The plain hit deals 219.2; after Me Smash Head is cast, the doubled 438.4 exceeds a
        // fresh wolf's 250 health.
        assertEquals(250 - 219.2, wolf.getHealth(), 1e-9);
        mana(p, 1000);
        run("Fay rightclick");
        wolf = mob("Fay", "old_wolf");
        run("Fay attack " + wolf.getEntityId());
        assertTrue(wolf.isDead());
        // The ghoul spawns 5 blocks ahead; a rose cast from slot 1 must reach it and kill it
        // within 20 ticks.
        run("Fay move 1600.5 100 5.5");
        LivingEntity ghoul = mob("Fay", "crypt_ghoul");
        run("Fay move 1600.5 100 0.5");
        run("Fay hold 1");
        run("tick 20");
        mana(p, 1000);
        run("Fay rightclick");
        run("tick 20");
        assertTrue(ghoul.isDead());
    }
}
