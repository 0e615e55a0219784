/*
 * Builds and handles the 45-slot Slayer menu. getInv puts one item per SlayerBossType at a slot
 * worked out from its mob family and tier, and adds a status item for the player's current quest.
 * onClick maps clicked slots back through the same getSlot. Clicking a boss starts a quest only
 * when no quest is in progress and the purse covers the cost. Clicking a finished or failed quest
 * clears it and opens a rebuilt menu.
 */
package gk.skyblock.customitems.menus;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Crafting;
import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.slayer.SlayerBossType;
import gk.skyblock.slayer.SlayerQuest;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.PlayerScoreboardState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SlayerGUI implements Listener {

	private static final String TITLE = "Slayer";
	private static final int QUEST_SLOT = 4;
	private static final int CLOSE_SLOT = 40;

	//Maddox's menu: one row of tiers I-IV per boss, the current quest on top
	public static Inventory getInv(Player p) {
		// The inventory has no holder, so onClick recognises the menu only by its exact TITLE.
		Inventory inv = Bukkit.createInventory(null, 45, TITLE);
		Crafting.fill(inv, 1);

		for (SlayerBossType type : SlayerBossType.values()) {
			List<String> lore = new ArrayList<>(Arrays.asList(
					"§7Spawn XP: §c" + SlayerBossType.commaify(type.getSpawnXP()) + " Combat XP",
					"§7Boss Health: §c" + SlayerBossType.commaify((int) type.getHealth()),
					"§7Reward: §d" + SlayerBossType.commaify(type.getRewardXP()) + " Slayer XP",
					"",
					"§7Cost to start: §6" + SlayerBossType.commaify(type.getCost()) + " coins",
					"",
					"§eClick to slay!"));
			inv.setItem(getSlot(type), createItem(getMaterial(type.getType()), "§c" + type.getDisplayName(), lore));
		}

		SlayerQuest quest = PClass.getPlayer(p).getSlayerQuest();
		if (quest != null) {
			// A kill count is checked before a death count, and the quest counts as ongoing only
			// when both are zero.
			if (quest.getKilled() != 0) {
				inv.setItem(QUEST_SLOT, createItem(XMaterial.LIME_DYE, "§aSlayer Quest Complete!",
						Arrays.asList("§7" + quest.getType().getDisplayName(), "", "§eClick to clear the quest!")));
			} else if (quest.getDied() != 0) {
				inv.setItem(QUEST_SLOT, createItem(XMaterial.GRAY_DYE, "§cSlayer Quest Failed!",
						Arrays.asList("§7" + quest.getType().getDisplayName(), "", "§eClick to clear the quest!")));
			} else {
				inv.setItem(QUEST_SLOT, createItem(getMaterial(quest.getType().getType()), "§eOngoing Slayer Quest",
						Arrays.asList("§7" + quest.getType().getDisplayName(),
								quest.getEntity() == null
										? "§7Combat XP: §e" + SlayerBossType.commaify((int) quest.getXp()) + "§7/§c" + SlayerBossType.commaify(quest.getType().getSpawnXP())
										: "§eSlay the boss!")));
			}
		}

		inv.setItem(CLOSE_SLOT, createItem(XMaterial.BARRIER, "§cClose", new ArrayList<>()));
		return inv;
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if (!e.getView().getTitle().equals(TITLE)) return;
		e.setCancelled(true);
		// Clicks in the player's own inventory stay cancelled but do nothing else.
		if (!(e.getWhoClicked() instanceof Player) || e.getClickedInventory() == null
				|| e.getClickedInventory().equals(e.getWhoClicked().getInventory())) return;
		Player p = (Player) e.getWhoClicked();
		PClass pS = PClass.getPlayer(p);
		SlayerQuest quest = pS.getSlayerQuest();

		if (e.getSlot() == CLOSE_SLOT) {
			p.closeInventory();
			return;
		}
		if (e.getSlot() == QUEST_SLOT) {
			// Only a finished or failed quest is cleared, so clicking an ongoing quest has no
			// effect.
			if (quest != null && (quest.getKilled() != 0 || quest.getDied() != 0)) {
				pS.setSlayerQuest(null);
				Main.updateScoreBoard(p, PlayerScoreboardState.DEFAULT);
				p.sendMessage("§aYour Slayer Quest has been cleared.");
				// The menu is rebuilt so the cleared quest's status item no longer shows.
				p.openInventory(getInv(p));
			}
			return;
		}
		for (SlayerBossType type : SlayerBossType.values()) {
			if (getSlot(type) != e.getSlot()) continue;
			// Only an ongoing quest blocks a start; a finished or failed quest that was never
			// cleared does not.
			if (quest != null && quest.getKilled() == 0 && quest.getDied() == 0) {
				p.sendMessage("§cYou already have an active Slayer Quest!");
				return;
			}
			// The purse is only compared with the cost here, and this method takes no coins
			// itself.
			if (PlayerData.getPurseCoins(p) < type.getCost()) {
				p.sendMessage("§cYou don't have enough coins to start this Slayer Quest!");
				return;
			}
			p.closeInventory();
			pS.startSlayerQuest(type);
			return;
		}
	}

	private static int getSlot(SlayerBossType type) {
		// Each mob family gets its own row, starting at row 1, and each tier its own column,
		// starting at column 1. For example, family ordinal 1 and tier 3 give 10 + 9 + 2 = 21.
		// With ordinals 0 to 2 and tiers 1 to 4, slots run from 10 to 31 and stay clear of
		// QUEST_SLOT and CLOSE_SLOT.
		return 10 + type.getType().ordinal() * 9 + type.getTier() - 1;
	}

	private static XMaterial getMaterial(SlayerBossType.SlayerMobType type) {
		// A switch expression over an enum without a default must cover every constant, so adding
		// a mob family without a case here fails to compile.
		return switch (type) {
			case ZOMBIE -> XMaterial.ROTTEN_FLESH;
			case SPIDER -> XMaterial.STRING;
			case WOLF -> XMaterial.BONE;
		};
	}

	private static ItemStack createItem(XMaterial material, String name, List<String> lore) {
		ItemStackUtil item = new ItemStackUtil(material.parseItem(), name);
		item.setLore(lore);
		return item.getItem();
	}
}
