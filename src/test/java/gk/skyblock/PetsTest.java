/*
 * Covers the pet system: /pets give and its refusals, adding a held pet to the menu with a right
 * click, and spawning and despawning the armour-stand pet from "Your Pets". It also covers the
 * give and rarity menus, hiding pets, converting a pet back to an item, /pets setlevel and pet
 * skins. Pets in the menu are the top-level keys of the player's file from PlayerPet.getFile, and
 * the active pet is read through PlayerData. Tests find menu buttons by display name with click,
 * and the spawned pet by its armour-stand name.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gk.skyblock.pets.PlayerPet;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.Base64;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.v1_16_R3.StandInWorld;
import standin.v1_16_R3.entity.StandInPlayer;

class PetsTest extends ServerTest {

    /**
     * The file is loaded again on each call, so it reflects what the plugin has written so far; an
     * empty set means no pets.
     */
    static Set<String> pets(StandInPlayer p) {
        return YamlConfiguration.loadConfiguration(PlayerPet.getFile(p)).getKeys(false);
    }

    /**
     * Returns the first armour stand in "world" whose name contains "<player>'s", or null when
     * none is spawned.
     */
    static Entity stand(StandInPlayer p) {
        for (Entity e : ((StandInWorld) Bukkit.getWorld("world")).getEntities()) {
            if (e instanceof ArmorStand && e.getName().contains(p.getName() + "'s")) return e;
        }
        return null;
    }

    /** Clicks the first slot of the open menu whose item name contains the text. */
    static String click(StandInPlayer p, String text) {
        // Scans the 54 slots of the open view; an AssertionError naming the title makes a missing
        // button fail plainly.
        for (int slot = 0; slot < 54; slot++) {
            ItemStack item = p.getOpenInventory().getItem(slot);
            if (item != null && item.hasItemMeta() && item.getItemMeta().getDisplayName().contains(text)) {
                return run(p.getName() + " click " + slot);
            }
        }
        throw new AssertionError("no " + text + " in " + p.getOpenInventory().getTitle());
    }

    static String extra(ItemStack item, String key) {
        return new NBTItem(item).getCompound("ExtraAttributes").getString(key);
    }

    @Test
    void rightClickedPetSpawnsDespawnsAndComesBackOnJoin() {
        StandInPlayer p = join("Tamer");
        run("Tamer /pets give Bee common");
        // The right click uses up the pet item and adds one key, which is the value getActivePet
        // reports once the pet is spawned.
        assertTrue(run("Tamer rightclick").contains("§aSuccessfully added §fBee §ato your pet menu!"));
        assertNull(p.getInventory().getItem(0));
        String uuid = pets(p).iterator().next();
        run("Tamer /pets");
        assertEquals("Your Pets", p.getOpenInventory().getTitle());
        assertTrue(p.getOpenInventory().getItem(10).getItemMeta().getLore().contains("§eClick to spawn!"));
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, p.getOpenInventory().getItem(48).getType());
        assertTrue(click(p, "Bee").contains("§aYou summoned your §fBee§a!"));
        assertEquals(uuid, PlayerData.getActivePet(p));
        assertTrue(stand(p).toString().contains("helmet=ItemStack{PLAYER_HEAD"));
        // Quitting removes the stand, and joining again spawns it with the player's name in it.
        run("quit Tamer");
        assertNull(stand(p));
        p = join("Tamer");
        assertTrue(stand(p).getName().contains("§fTamer's Bee"));
        run("Tamer /pets");
        assertTrue(p.getOpenInventory().getItem(10).getItemMeta().getLore().contains("§cClick to despawn!"));
        assertTrue(click(p, "Bee").contains("§aYou despawned your §fBee§a!"));
        assertEquals("None", PlayerData.getActivePet(p));
        assertNull(stand(p));
        // Despawning closes the menu, leaving the player's own crafting view.
        assertEquals("Crafting", p.getOpenInventory().getTitle());
    }

    @Test
    void giveMenuChoosesRarityAndGivesThePet() {
        StandInPlayer p = join("Giver");
        run("op Giver");
        run("Giver /pets");
        click(p, "Give Pet Menu");
        assertEquals("Give Pets", p.getOpenInventory().getTitle());
        click(p, "Tiger");
        assertEquals("Choose Rarity", p.getOpenInventory().getTitle());
        click(p, "LEGENDARY");
        ItemStack pet = p.getInventory().getItem(0);
        assertEquals("Tiger", extra(pet, "petType"));
        assertEquals("LEGENDARY", extra(pet, "petRarity"));
        // A new pet starts at level 1, and the legendary rarity colours its name gold.
        assertEquals("§8[§7Lv 1§8] §6Tiger", pet.getItemMeta().getDisplayName());
        run("Giver /pets");
        click(p, "Close");
        assertEquals("Crafting", p.getOpenInventory().getTitle());
    }

    @Test
    void convertPetToItemAndHidePets() throws Exception {
        StandInPlayer p = join("Keeper");
        run("Keeper /pets give Tiger legendary");
        // The level is set while the pet is still an item in hand, before the right click adds it.
        run("Keeper /pets setlevel 7");
        run("Keeper rightclick");
        run("Keeper /pets");
        click(p, "Tiger");
        Entity stand = stand(p);
        run("Keeper /pets");
        // The first click hides the stand from its owner; the second shows it again.
        click(p, "Hide Pets");
        assertFalse(PlayerData.canSeePets(p));
        assertFalse(p.canSee(stand));
        assertTrue(p.getOpenInventory().getItem(51).getItemMeta().getLore().contains("§7Currently: §cPets hidden!"));
        click(p, "Hide Pets");
        assertTrue(PlayerData.canSeePets(p) && p.canSee(stand));

        assertTrue(click(p, "Convert Pet to Item").contains("Convert Pet to Item enabled!"));
        // In convert mode, clicking a pet removes its key, clears the active pet and the stand,
        // and gives back an item that keeps level 7.
        assertTrue(click(p, "Tiger").contains("§aConverted your §6Tiger §ato an item!"));
        assertTrue(pets(p).isEmpty());
        assertEquals("None", PlayerData.getActivePet(p));
        assertNull(stand(p));
        assertEquals("§8[§7Lv 7§8] §6Tiger", p.getInventory().getItem(0).getItemMeta().getDisplayName());
    }

    @Test
    void petCommandsAndTheirRefusals() {
        StandInPlayer p = join("Asker");
        assertTrue(run("Asker /pets give Dog rare").contains("§cUnknown Pet Name: Dog"));
        assertTrue(run("Asker /pets give Tiger shiny").contains("§cUnknown Rarity: shiny"));
        assertTrue(run("Asker /pets setlevel 3").contains("§cPlease hold your pet in your hand!"));
        assertTrue(run("Asker /pets foo").contains("§cUnknown Command: foo"));
        // The refusal lists the valid skin ids.
        assertTrue(run("Asker /pets skin nope").contains("§cNot a valid skin ID! Valid options:[NEON_BLUE_ENDER_DRAGON]"));
        run("Asker /pets skin NEON_BLUE_ENDER_DRAGON");
        // With an empty hand the skin item lands in slot 0 and names the pet type it fits.
        assertEquals("EnderDragon", extra(p.getInventory().getItem(0), "petSkinType"));
        assertTrue(run("Asker /pets setlevel 3").contains("§cThat's not a Pet what you are holding!"));

        run("Asker /pets give EnderDragon legendary");
        run("Asker hold 1");
        // Levels above 100 are refused, and the raw input is echoed back.
        assertTrue(run("Asker /pets setlevel 101").contains("§cLevel too high (max 100)! 101"));
        assertTrue(run("Asker /pets setlevel x").contains("§cThat's not a number: x"));
        run("Asker /pets setlevel 40");
        ItemStack pet = p.getInventory().getItem(1);
        assertTrue(pet.getItemMeta().getDisplayName().startsWith("§8[§7Lv 40§8] §6Ender Dragon"));
        assertTrue(pet.getItemMeta().getLore().contains("§7Strength: §c+20"));

        // Slots 0 and 1 already hold the skin and the pet, so filling 2 to 35 leaves no free slot.
        for (int i = 2; i < 36; i++) p.getInventory().setItem(i, new ItemStack(Material.BONE));
        assertTrue(run("Asker /pets give Bee rare").contains("§cYour inventory is full!"));
        assertTrue(run("Asker /pets skin NEON_BLUE_ENDER_DRAGON").contains("§cYour inventory is full!"));
    }

    @Test
    void skinAppliesToTheActivePetOfItsTypeAndStaysWithIt() {
        // The texture id that this skin writes into its item's petSkin.
        String skin = "e83fb044a652b89bea92d5324a1892ac9f4f213ec0d14fc40d3c2c41f4253d42";
        StandInPlayer p = join("Skinner");
        run("Skinner /pets give Bee common");
        run("Skinner rightclick");
        run("Skinner /pets give EnderDragon legendary");
        run("Skinner rightclick");
        run("Skinner /pets skin NEON_BLUE_ENDER_DRAGON");
        // Both pets were added, but none is spawned yet.
        assertTrue(run("Skinner rightclick").contains("§cYou don't have an active pet to apply this skin to!"));
        run("Skinner /pets");
        click(p, "Bee");
        // A skin for another pet type is refused, and the skin item stays in hand.
        assertTrue(run("Skinner rightclick").contains("§cThis skin can't be applied to your §fBee§c!"));
        assertEquals(skin, extra(p.getInventory().getItem(0), "petSkin"));
        run("Skinner /pets");
        click(p, "Ender Dragon");
        assertTrue(run("Skinner rightclick").contains("§aApplied the skin to your §6Ender Dragon§a!"));
        assertNull(p.getInventory().getItem(0));
        // The stand's head carries the texture URL as Base64 JSON, so the test encodes the
        // expected text the same way.
        String url = "{textures:{SKIN:{url:\"http://textures.minecraft.net/texture/" + skin + "\"}}}";
        assertTrue(stand(p).toString().contains(Base64.getEncoder().encodeToString(url.getBytes())));

        run("Skinner /pets");
        click(p, "Convert Pet to Item");
        // The "✦" in the menu name marks the skinned Ender Dragon; converting keeps the skin on
        // the item, and adding it again stores it under the pet's ".skin" key.
        click(p, "Ender Dragon ✦");
        assertEquals(skin, extra(p.getInventory().getItem(0), "petSkin"));
        run("Skinner rightclick");
        YamlConfiguration pets = YamlConfiguration.loadConfiguration(PlayerPet.getFile(p));
        assertTrue(pets.getKeys(false).stream().anyMatch(k -> skin.equals(pets.getString(k + ".skin"))));
    }
}
