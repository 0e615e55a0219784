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
	public void onRightClick(PlayerInteractEvent e) throws IOException {
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		Player p = e.getPlayer();
		ItemStack item = p.getItemInHand();
		if(item == null || item.getType() == XMaterial.AIR.parseMaterial() || !item.hasItemMeta()) return;
		NBTCompound extra = new NBTItem(item).getCompound("ExtraAttributes");
		if(extra == null || !extra.hasKey("petType") || !extra.hasKey("petRarity")) return;
		e.setCancelled(true);
		String type = extra.getString("petType");
		Rarity r = Rarity.valueOf(extra.getString("petRarity"));
		File file = PlayerPet.getFile(p);
		FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
		String key = UUID.randomUUID().toString();
		fc.set(key + ".type", type);
		fc.set(key + ".rarity", r.name());
		fc.set(key + ".level", Math.max(1, extra.getInteger("petLevel")));
		fc.set(key + ".currentXP", extra.getDouble("petCurrentXP"));
		fc.save(file);
		takeOne(p, item);
		p.sendMessage("§aSuccessfully added " + r.getColor() + type.replaceAll("(.)([A-Z])", "$1 $2") + " §ato your pet menu!");
	}

	private static void takeOne(Player p, ItemStack item) {
		if(item.getAmount() > 1) {
			item.setAmount(item.getAmount() - 1);
			p.setItemInHand(item);
		} else {
			p.setItemInHand(new ItemStack(Material.AIR));
		}
	}
}
