/*
 * Builds and caches each player's skill menus. createInventory reads the per-level XP list from
 * skills.yml, gets or creates the player's menus, and works out each skill's level from the stored
 * XP. It then fills the base page and two level pages per skill. getLevel, getTotalXP,
 * progressLore and levelItem all read the list the same way: entry i is the XP needed to go from
 * level i to level i + 1. Existing menus are refilled rather than replaced, so a menu a player has
 * open updates in place. SkillExpListener calls createInventory on every XP gain, and
 * SkillsCommand calls it before opening the menu.
 */
package gk.skyblock.skills;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Crafting;
import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.SkillType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SkillLevelsInventory {

	// per player: BASE -> [Your Skills], each skill -> [levels 1-25, levels 26-50]
	public static Map<Player, Map<SkillType, List<Inventory>>> playerMap = new HashMap<Player, Map<SkillType, List<Inventory>>>();

	// (re)builds the skill menus of a player from skills.yml and the stored XP; menus already made are refilled in place
	public static void createInventory(PClass pClass) {
		Player p = pClass.getBukkitPlayer();
		// XP needed for each level, from level 1 up to the last level
		List<Integer> levels = YamlConfiguration.loadConfiguration(new File("plugins/GKSkyblock/skills.yml")).getIntegerList("levels");
		Map<SkillType, List<Inventory>> menus = playerMap.computeIfAbsent(p, k -> new HashMap<SkillType, List<Inventory>>());

		// The title is used only when the page is first created; reused pages keep their title.
		Inventory base = getPage(menus, SkillType.BASE, 0, "Your Skills");
		Crafting.fill(base, 1);
		base.setItem(4, createItem(XMaterial.DIAMOND_SWORD, "§aYour Skills", Arrays.asList("§7View your Skill progression.")));
		// Skills go into consecutive slots from 19, in enum order, skipping BASE.
		int slot = 19;
		for(SkillType skill : SkillType.values()) {
			if(skill == SkillType.BASE) continue;
			double xp = PlayerData.getSkillXP(p, skill);
			int level = getLevel(levels, xp);
			base.setItem(slot, createItem(getIcon(skill), "§a" + skill.getName() + " " + level, progressLore(levels, level, xp)));
			slot++;

			for(int page = 0; page < 2; page++) {
				Inventory inv = getPage(menus, skill, page, skill.getName() + " Skill");
				Crafting.fill(inv, 1);
				inv.setItem(4, createItem(getIcon(skill), "§a" + skill.getName() + " Skill", progressLore(levels, level, xp)));
				for(int i = 0; i < 25; i++) {
					int lvl = page * 25 + i + 1;
					// Stops once the list runs out of levels; the remaining slots keep the filler
					// from Crafting.fill.
					if(lvl > levels.size()) break;
					// Levels fill slots 9 to 33 in order.
					inv.setItem(9 + i, levelItem(levels, lvl, level, xp));
				}
				inv.setItem(45, createItem(XMaterial.ARROW, "§aGo Back", Arrays.asList("§7To Your Skills")));
				inv.setItem(49, createItem(XMaterial.BARRIER, "§cClose", new ArrayList<String>()));
				if(page == 0) {
					inv.setItem(53, createItem(XMaterial.ARROW, "§aLevels 26 - 50", new ArrayList<String>()));
				} else {
					inv.setItem(53, createItem(XMaterial.ARROW, "§aLevels 1 - 25", new ArrayList<String>()));
				}
			}
		}
		base.setItem(49, createItem(XMaterial.BARRIER, "§cClose", new ArrayList<String>()));
	}

	private static Inventory getPage(Map<SkillType, List<Inventory>> menus, SkillType skill, int page, String title) {
		List<Inventory> pages = menus.computeIfAbsent(skill, k -> new ArrayList<Inventory>());
		// Pages are requested as 0 then 1, so page 1 is only ever added after page 0 exists.
		if(pages.size() <= page) {
			pages.add(Bukkit.createInventory(null, 54, title));
		}
		return pages.get(page);
	}

	// highest level whose XP (summed over all levels up to it) the player has
	private static int getLevel(List<Integer> levels, double xp) {
		int level = 0;
		double needed = 0;
		// Worked example: with levels [50, 125, 200] and 200 XP, 200 >= 50 gives level 1, 200 >=
		// 175 gives level 2, and 200 < 375 stops at 2. An empty list gives 0.
		while(level < levels.size() && xp >= needed + levels.get(level)) {
			needed += levels.get(level);
			level++;
		}
		return level;
	}

	private static double getTotalXP(List<Integer> levels, int level) {
		double total = 0;
		for(int i = 0; i < level && i < levels.size(); i++) {
			total += levels.get(i);
		}
		return total;
	}

	private static List<String> progressLore(List<Integer> levels, int level, double xp) {
		// At or past the last level, only the total XP is shown.
		if(level >= levels.size()) {
			return new ArrayList<String>(Arrays.asList("§7Total XP: §e" + Main.commaify((int) xp), "", "§6§lMAX LEVEL"));
		}
		// Continuing the example: progress 200 - 175 = 25 of 200 needed, shown as 12% because the
		// cast truncates.
		double progress = xp - getTotalXP(levels, level);
		int needed = levels.get(level);
		return new ArrayList<String>(Arrays.asList("§7Progress to Level " + (level + 1) + ": §e" + (int) (progress * 100 / needed) + "%",
				"§e" + Main.commaify((int) progress) + "§6/§e" + Main.commaify(needed), "", "§7Total XP: §e" + Main.commaify((int) xp)));
	}

	private static ItemStack levelItem(List<Integer> levels, int lvl, int level, double xp) {
		int needed = levels.get(lvl - 1);
		// Levels reached are green, the next level is yellow with progress, and higher levels are
		// red.
		if(lvl <= level) {
			return createItem(XMaterial.LIME_STAINED_GLASS_PANE, "§aLevel " + lvl, Arrays.asList("§7XP required: §e" + Main.commaify(needed), "", "§aUNLOCKED"));
		} else if(lvl == level + 1) {
			double progress = xp - getTotalXP(levels, level);
			return createItem(XMaterial.YELLOW_STAINED_GLASS_PANE, "§eLevel " + lvl, Arrays.asList("§7Progress: §e" + (int) (progress * 100 / needed) + "%",
					"§e" + Main.commaify((int) progress) + "§6/§e" + Main.commaify(needed)));
		}
		return createItem(XMaterial.RED_STAINED_GLASS_PANE, "§cLevel " + lvl, Arrays.asList("§7XP required: §e" + Main.commaify(needed)));
	}

	private static XMaterial getIcon(SkillType skill) {
		switch(skill) {
			case MINING:
				return XMaterial.STONE_PICKAXE;
			case FORAGING:
				return XMaterial.JUNGLE_SAPLING;
			default:
				return XMaterial.DIAMOND_SWORD;
		}
	}

	private static ItemStack createItem(XMaterial material, String name, List<String> lore) {
		ItemStackUtil item = new ItemStackUtil(material.parseItem(), name);
		item.setLore(lore);
		return item.getItem();
	}
}
