/*
 * Exercises the dragon altar: /se gives summoning eyes, and /setaltar builds eight end-portal
 * frames around the player's block and writes the altar into dragon-config.yml. Eyes placed on
 * those frames count up to eight, and the eighth spawns a dragon. The second test follows the
 * fight through the boss bar, the PlaceholderAPI values and each player's damageDealt. It ends
 * when the dragon's death empties Animation.worldMap, clears dragonBattle and sends each fighter a
 * damage summary.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.dragonsimulator.Animation;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EnderDragon;
import org.junit.jupiter.api.Test;

import standin.v1_16_R3.entity.StandInPlayer;

class DragonTest extends ServerTest {

    /**
     * (x, z) offsets of the frames from the altar block, each a knight's move away, so no two
     * frames share a block and none covers the centre.
     */
    static final int[][] FRAMES = {{-1, -2}, {1, -2}, {2, -1}, {2, 1}, {1, 2}, {-1, 2}, {-2, 1}, {-2, -1}};

    /**
     * Right-click arguments for frame i of an altar at block x, y 100, z 0; x 420 and i 0 give "
     * rightclickblock 419 100 -2".
     */
    static String frame(int x, int i) {
        return " rightclickblock " + (x + FRAMES[i][0]) + " 100 " + FRAMES[i][1];
    }

    @Test
    void seGivesEyesAndSetaltarSavesTheAltar() {
        StandInPlayer p = join("Eyeda");
        // Standing at 400.5, 0.5 puts the altar block at x 400, z 0, which both the YAML check and
        // the frame check expect.
        run("Eyeda move 400.5 100 0.5");
        run("Eyeda /se 3");
        assertTrue(run("Eyeda inv").contains("0: ENDER_EYE x3 name=§5Summoning Eye"));
        assertTrue(run("Eyeda /setaltar").contains("[GKSkyblock] Altar set!"));
        YamlConfiguration dcf = YamlConfiguration.loadConfiguration(new File("plugins/GKSkyblock/dragon-config.yml"));
        assertTrue(dcf.getConfigurationSection("altars").getKeys(false).stream().anyMatch(id -> dcf.getInt("altars." + id + ".x") == 400
                && dcf.getInt("altars." + id + ".y") == 100 && "world".equals(dcf.getString("altars." + id + ".world"))));
        for (int[] f : FRAMES) assertEquals(Material.END_PORTAL_FRAME, p.getWorld().getBlockAt(400 + f[0], 100, f[1]).getType());
    }

    @Test
    void eighthEyeSummonsTheDragonWhoseDeathEndsTheFight() {
        StandInPlayer p = join("Drako"), alys = join("Alys");
        run("Drako move 420.5 100 0.5");
        run("Drako /setaltar");
        run("Drako /se 9");
        // This block is not one of the frames, so no eye is used: after one placement the stack of
        // 9 holds 8.
        run("Drako rightclickblock 420 99 5");
        assertTrue(run("Drako" + frame(420, 0)).contains("Drako placed a Summoning Eye! §7(1/8)"));
        // A frame that already holds an eye refuses the click without taking another eye.
        assertTrue(run("Drako" + frame(420, 0)).contains("This altar frame already holds a Summoning Eye!"));
        assertEquals(8, p.getInventory().getItem(0).getAmount());
        for (int i = 1; i < 7; i++) run("Drako" + frame(420, i));
        // After seven eyes there is still no fight, so both placeholders report zero.
        assertTrue(Animation.worldMap.isEmpty());
        assertEquals("0.0 0", run("papi Drako %gkskyblock_dragonHealth% %gkskyblock_dragonDamage%").trim());
        assertTrue(run("Drako" + frame(420, 7)).contains("has spawned!"));
        // 9 eyes minus the 8 placed leaves 1.
        assertEquals(1, p.getInventory().getItem(0).getAmount());
        assertTrue(run("Drako" + frame(420, 0)).contains("The dragon has already been summoned!"));
        // Alys placed no eye, yet her PClass also points at the spawned dragon.
        EnderDragon dragon = PClass.getPlayer(alys).dragonBattle;
        assertEquals(dragon, Animation.worldMap.get(p.getWorld()).getEnderDragon());
        assertTrue(run("Alys board").contains("boss bar: " + dragon.getName() + " 100.0%"));

        run("Alys attack " + dragon.getEntityId());
        int damage = PClass.getPlayer(alys).damageDealt;
        // The dragon starts at 200 health, and damageDealt is the lost health truncated to an int.
        assertEquals((int) (200 - dragon.getHealth()), damage);
        assertEquals(dragon.getHealth() + " " + damage, run("papi Alys %gkskyblock_dragonHealth% %gkskyblock_dragonDamage%").trim());
        // A player who joins and leaves mid-fight must not stop the fight from ending or the
        // summaries from being sent.
        join("Quinn");
        run("quit Quinn");
        while (!dragon.isDead()) run("Drako attack " + dragon.getEntityId());
        assertTrue(Animation.worldMap.isEmpty());
        assertNull(PClass.getPlayer(p).dragonBattle);
        assertTrue(alys.received.contains("   §eYour Damage: §a" + damage));
        assertTrue(p.received.stream().anyMatch(m -> m.startsWith("   §eYour Damage: §a")));
        assertFalse(run("Drako board").contains("boss bar"));
    }
}
