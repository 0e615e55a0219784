/*
 * Checks the plug-in's startup: each listed file exists in its data folder, and each command in
 * the packaged plugin.yml has an executor. A second test joins a player and checks the data file,
 * the player object and the sidebar purse, including its refresh after coins are given. It then
 * quits and checks that no pet is left for the player.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.pets.PlayerPet;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.v1_16_R3.entity.StandInPlayer;

class StartTest extends ServerTest {

    @Test
    void pluginStartsWithItsFilesAndCommands() throws Exception {
        for (String file : new String[]{"config.yml", "custom-items.yml", "custom-materials.yml", "reforge-stones.yml",
                "anvil.yml", "dragon-config.yml", "drops.yml", "skills.yml", "pets.yml", "abilities/abilities.yml",
                "abilities/items/leap.yml", "private_island.schematic"}) {
            assertTrue(new File("plugins/GKSkyblock/" + file).exists(), file);
        }
        YamlConfiguration pluginYml = YamlConfiguration.loadConfiguration(
                new File(Main.class.getResource("/plugin.yml").toURI()));
        for (String label : pluginYml.getConfigurationSection("commands").getKeys(false)) {
            assertNotNull(Main.getInstance().getCommand(label).getExecutor(), label);
        }
    }

    @Test
    void playerJoinsSeesTheSidebarAndQuits() {
        StandInPlayer p = join("Bjorn");
        assertTrue(new File("plugins/GKSkyblock/playerData/" + p.getUniqueId() + "/data.yml").exists());
        assertNotNull(PClass.getPlayer(p));
        assertTrue(run("Bjorn board").contains("Purse: §60"));
        run("/coins give Bjorn 500");
        // Twenty ticks give the sidebar time to show the new purse.
        run("tick 20");
        assertTrue(run("Bjorn board").contains("Purse: §6500"));
        run("quit Bjorn");
        // After quitting, no pet is recorded for the player's id.
        assertNull(PlayerPet.get(p.getUniqueId()));
    }
}
