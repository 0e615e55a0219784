/*
 * Handles clicks in the three pet menus, which are told apart only by inventory title, and keeps
 * each player's pet visibility and a one-shot convert mode in static state. In Your Pets, buttons
 * open the give menu, toggle convert mode or toggle visibility. A pet item tagged with petUUID is
 * converted, despawned or summoned through PlayerPet, and PlayerData records the active pet. Give
 * Pets opens a rarity chooser for the clicked type, and Choose Rarity gives a new pet item from
 * OpenPetsMenuCMD.createPet. convertPet takes a pet out of the player's pet file and gives it back
 * as an item.
 */
package gk.skyblock.pets.listeners;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Crafting;
import gk.skyblock.pets.Levelable;
import gk.skyblock.pets.PetTemplate;
import gk.skyblock.pets.PlayerPet;
import gk.skyblock.pets.commands.OpenPetsMenuCMD;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.nbt.NBTItem;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PetInventoryClickListener implements Listener {

	// player UUID -> whether the player sees pets (Hide Pets)
	private static final HashMap<UUID, Boolean> visible = new HashMap<>();
	// players whose next pet click converts that pet to an item
	private static final Set<UUID> convertMode = new HashSet<>();

	public static void setVisible(Player p, boolean canSeePets)
	{
		visible.put(p.getUniqueId(), canSeePets);
		// Updates stands that already exist; PlayerPet.updateStand checks isVisible for stands
		// spawned later.
		PlayerPet.showPets(p, canSeePets);
	}

	public static boolean isVisible(Player p)
	{
		return visible.getOrDefault(p.getUniqueId(), true);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) throws IOException
	{
		String title = e.getView().getTitle();
		if(!title.equals("Your Pets") && !title.equals("Give Pets") && !title.equals("Choose Rarity")) return;
		// Cancelled before the other checks, so nothing can be moved while one of these menus is
		// open, including clicks in the player's own inventory.
		e.setCancelled(true);
		Player p = (Player) e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		if(e.getClickedInventory() == null || e.getClickedInventory().equals(p.getInventory()) || item == null || !item.hasItemMeta()) return;
		String name = item.getItemMeta().getDisplayName();
		// The Close button is matched by both material and name.
		if(item.getType() == XMaterial.BARRIER.parseMaterial() && name.contains("Close"))
		{
			p.closeInventory();
			return;
		}
		NBTItem nbt = new NBTItem(item);
		boolean hasData = nbt.getCompound("ExtraAttributes") != null;

		if(title.equals("Your Pets"))
		{
			if(name.contains("Give Pet Menu"))
			{
				p.openInventory(OpenPetsMenuCMD.getPetGiveInventory());
			}
			else if(name.contains("Convert Pet to Item"))
			{
				// remove() reports whether the player was in convert mode, so one call both tests
				// the mode and switches it off.
				if(convertMode.remove(p.getUniqueId()))
				{
					p.sendMessage("§cConvert Pet to Item disabled!");
				}
				else
				{
					convertMode.add(p.getUniqueId());
					p.sendMessage("§aConvert Pet to Item enabled! Click a pet to convert it to an item.");
				}
			}
			else if(name.contains("Hide Pets"))
			{
				// PlayerData keeps the stored setting, setVisible applies it now, and the menu is
				// reopened to show the new state.
				boolean show = !PlayerData.canSeePets(p);
				PlayerData.setCanSeePets(p, show);
				setVisible(p, show);
				p.openInventory(OpenPetsMenuCMD.getPetInventory(p));
			}
			else if(hasData && nbt.getCompound("ExtraAttributes").hasKey("petUUID"))
			{
				String petUUID = nbt.getCompound("ExtraAttributes").getString("petUUID");
				PlayerPet pp = PlayerPet.get(p.getUniqueId());
				// A player with no entry gets an empty, inactive PlayerPet, which registers itself
				// in PlayerPet's map.
				if(pp == null) pp = new PlayerPet(0, 0, null, null, null, p);
				// The click uses up convert mode even when convertPet stops on a full inventory.
				if(convertMode.remove(p.getUniqueId()))
				{
					convertPet(p, pp, petUUID);
				}
				else if(pp.isActive() && pp.getActiveUUID().toString().equals(petUUID))
				{
					// The name is built before clear() because clear() sets the pet to null.
					String petName = pp.getPrefix() + pp.getName().replaceAll("(.)([A-Z])", "$1 $2");
					pp.clear();
					PlayerData.setActivePet(p, "None");
					p.sendMessage("§aYou despawned your " + petName + "§a!");
					p.closeInventory();
				}
				else
				{
					// newPet first saves and hides any other active pet.
					pp.newPet(UUID.fromString(petUUID));
					PlayerData.setActivePet(p, petUUID);
					p.sendMessage("§aYou summoned your " + pp.getPrefix() + pp.getName().replaceAll("(.)([A-Z])", "$1 $2") + "§a!");
					p.closeInventory();
				}
			}
		}
		else if(title.equals("Give Pets"))
		{
			if(hasData && nbt.getCompound("ExtraAttributes").hasKey("type"))
			{
				p.openInventory(OpenPetsMenuCMD.rarityInventory(nbt.getCompound("ExtraAttributes").getString("type"), item));
			}
		}
		else if(e.getSlot() != 49 && hasData && nbt.getCompound("ExtraAttributes").hasKey("rarity"))
		{
			// Choose Rarity: the pet chosen in Give Pets lies in slot 49
			String type = new NBTItem(e.getInventory().getItem(49)).getCompound("ExtraAttributes").getString("type");
			for(Rarity r : Rarity.values())
			{
				// The rarity tag holds the display name, so it is matched with getName, and the
				// enum name is what createPet receives.
				if(r.getName().equals(nbt.getCompound("ExtraAttributes").getString("rarity")))
				{
					if(p.getInventory().firstEmpty() == -1)
					{
						p.sendMessage("§cYour inventory is full!");
						return;
					}
					p.getInventory().addItem(OpenPetsMenuCMD.createPet(new String[] {"give", type, r.name()}));
					return;
				}
			}
		}
	}

	// takes the pet out of the player's pets and gives it as an item
	private static void convertPet(Player p, PlayerPet pp, String petUUID) throws IOException
	{
		// Checked before anything changes, so with a full inventory the pet stays in the file.
		if(p.getInventory().firstEmpty() == -1)
		{
			p.sendMessage("§cYour inventory is full!");
			return;
		}
		// Clearing the active pet saves its current level and XP to the file before they are read
		// below.
		if(pp.isActive() && pp.getActiveUUID().toString().equals(petUUID))
		{
			pp.clear();
			PlayerData.setActivePet(p, "None");
		}
		File file = PlayerPet.getFile(p);
		FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
		Rarity r = Rarity.valueOf(fc.getString(petUUID + ".rarity"));
		String type = fc.getString(petUUID + ".type");
		int level = fc.getInt(petUUID + ".level");
		ItemStack pet = PetTemplate.get(type).getPet(r).replacePlaceholder(level, fc.getDouble(petUUID + ".currentXP"), Levelable.getRequirementsForLevel(r, level));
		String skin = fc.getString(petUUID + ".skin");
		ItemMeta iM = pet.getItemMeta();
		// A ✦ after the name marks a pet that carries a skin.
		iM.setDisplayName("§8[§7Lv " + level + "§8] " + r.getColor() + type.replaceAll("(.)([A-Z])", "$1 $2") + (skin == null ? "" : " ✦"));
		pet.setItemMeta(iM);
		if(skin != null)
		{
			NBTItem nbt = new NBTItem(pet);
			// The petSkin tag lets PetRightClickListener restore the skin when the item is added
			// back.
			nbt.getCompound("ExtraAttributes").setString("petSkin", skin);
			pet = nbt.getItem();
			Crafting.IDtoSkull(pet, skin);
		}
		// Setting the section to null deletes the pet; PlayerPet.save then finds no type and does
		// not write it back.
		fc.set(petUUID, null);
		fc.save(file);
		p.getInventory().addItem(pet);
		p.sendMessage("§aConverted your " + r.getColor() + type.replaceAll("(.)([A-Z])", "$1 $2") + " §ato an item!");
		p.openInventory(OpenPetsMenuCMD.getPetInventory(p));
	}
}
