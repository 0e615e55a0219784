/*
 * Turns right-clicks with pet-related items into changes to the player's pet file. A skin item
 * (petSkinType tag) is applied to the active pet if the types match, and the pet is then shown
 * again. A pet item (petType and petRarity tags) is written to a new randomly keyed section with
 * its level, XP and any skin. In both cases one item is then taken from the hand.
 */
package gk.skyblock.pets.listeners;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.pets.PlayerPet;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.nbt.NBTCompound;
import gk.skyblock.utils.nbt.NBTItem;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PetRightClickListener implements Listener {

	// a right-click with a pet item adds the pet to the player's pets
	@EventHandler
	public void onRightClick(PlayerInteractEvent e) throws IOException
	{
		// Left clicks and physical actions are ignored.
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		Player p = e.getPlayer();
		ItemStack item = p.getItemInHand();
		if(item == null || item.getType() == XMaterial.AIR.parseMaterial() || !item.hasItemMeta()) return;
		NBTCompound extra = new NBTItem(item).getCompound("ExtraAttributes");
		// Skin items are checked first, so they are never handled as pets.
		if(extra != null && extra.hasKey("petSkinType"))
		{
			applySkin(e, p, item, extra);
			return;
		}
		if(extra == null || !extra.hasKey("petType") || !extra.hasKey("petRarity")) return;
		// Cancelled so the head is not placed or used.
		e.setCancelled(true);
		String type = extra.getString("petType");
		Rarity r = Rarity.valueOf(extra.getString("petRarity"));
		File file = PlayerPet.getFile(p);
		FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
		// A fresh random key keeps the new pet from overwriting an existing section.
		String key = UUID.randomUUID().toString();
		fc.set(key + ".type", type);
		fc.set(key + ".rarity", r.name());
		// A stored level below 1 is raised to 1.
		fc.set(key + ".level", Math.max(1, extra.getInteger("petLevel")));
		fc.set(key + ".currentXP", extra.getDouble("petCurrentXP"));
		if(extra.hasKey("petSkin")) fc.set(key + ".skin", extra.getString("petSkin"));
		// The file is saved before the item is taken.
		fc.save(file);
		takeOne(p, item);
		p.sendMessage("§aSuccessfully added " + r.getColor() + type.replaceAll("(.)([A-Z])", "$1 $2") + " §ato your pet menu!");
	}

	// a right-click with a pet skin applies it to the active pet of the skin's type
	private static void applySkin(PlayerInteractEvent e, Player p, ItemStack item, NBTCompound extra) throws IOException
	{
		e.setCancelled(true);
		PlayerPet pp = PlayerPet.get(p.getUniqueId());
		if(pp == null || !pp.isActive())
		{
			p.sendMessage("§cYou don't have an active pet to apply this skin to!");
			return;
		}
		String petName = pp.getPrefix() + pp.getName().replaceAll("(.)([A-Z])", "$1 $2");
		// The skin type must equal the template's stored name exactly, case included.
		if(!pp.getName().equals(extra.getString("petSkinType")))
		{
			p.sendMessage("§cThis skin can't be applied to your " + petName + "§c!");
			return;
		}
		File file = PlayerPet.getFile(p);
		FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
		fc.set(pp.getActiveUUID() + ".skin", extra.getString("petSkin"));
		fc.save(file);
		takeOne(p, item);
		// newPet reloads the pet from the file, picking up the new skin, and respawns its stand.
		pp.newPet(pp.getActiveUUID());
		p.sendMessage("§aApplied the skin to your " + petName + "§a!");
	}

	private static void takeOne(Player p, ItemStack item)
	{
		// Takes one item from the stack, or empties the hand if it was the last one.
		if(item.getAmount() > 1)
		{
			item.setAmount(item.getAmount() - 1);
			p.setItemInHand(item);
		}
		else
		{
			p.setItemInHand(new ItemStack(Material.AIR));
		}
	}
}
