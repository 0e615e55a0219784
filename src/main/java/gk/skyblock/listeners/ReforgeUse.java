/*
 * Runs a reforge menu whose view title is exactly "Reforge Item". The player puts an item in slot
 * 13, each click on slot 22 replaces it with a freshly rolled reforge, and closing the menu gives
 * slot 13 back. On a click, getItemType sorts the item into a category. reforge then strips any
 * earlier reforge or stone name and stone bonus lines, zeroes and re-rolls the stat attributes
 * from a table keyed by category and rarity, and hands everything to changeReforgeLore. That
 * method renames the item, rebuilds the stat lore through getStatsLore, refreshes the gemstone
 * line index with updateThing, and stores the reforge name, id and per-stat bonuses in the
 * ExtraAttributes compound.
 */
package gk.skyblock.listeners;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import gk.skyblock.Main;
import gk.skyblock.customitems.ReforgeStones;
import gk.skyblock.utils.GemstoneSlot;
import gk.skyblock.utils.ReforgeStone;
import gk.skyblock.utils.StatsUtils;
import gk.skyblock.utils.enums.ItemType;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.enums.Reforge;
import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Both event handlers act only on views whose title equals "Reforge Item" exactly. Any change to
 * that title has to be made in both checks. The static helpers below can be called without an
 * instance; reforge cannot, since it is private and non-static.
 */
public class ReforgeUse implements Listener {

	/**
	 * Set once by the constructor and final, so the listener keeps the same plugin reference for
	 * its whole lifetime.
	 */
	private final Main plugin;

	/**
	 * Only stores the reference. No state is built here, so the handlers depend only on the event
	 * they receive.
	 */
	public ReforgeUse(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * InventoryClose event
	 */
	@EventHandler
	public void onInvClose(InventoryCloseEvent e) {
		// The exact title match is the only thing tying this handler to the reforge menu. A title
		// with extra colour codes or spacing would not match, and the item in slot 13 would stay
		// in the menu inventory.
		if (e.getView().getTitle().equals("Reforge Item")) {
			// Slot 13 holds the item being reforged. An empty slot can come back either as null or
			// as an AIR stack, and both count as nothing to return.
			if (e.getInventory().getItem(13) != null && !e.getInventory().getItem(13).getType().equals(XMaterial.AIR.parseMaterial())) {
				// firstEmpty() returns -1 when no storage slot is free. In that case the item is
				// dropped at the player's location instead of being added, so it is not lost with
				// a full inventory.
				if (e.getPlayer().getInventory().firstEmpty() != -1) {
					// A clone is handed over because the stack in the menu is cleared right after,
					// and the player should not end up sharing that instance with the menu.
					e.getPlayer().getInventory().addItem(e.getInventory().getItem(13).clone());
				} else {
					e.getPlayer().getLocation().getWorld().dropItem(e.getPlayer().getLocation(), e.getInventory().getItem(13).clone());
				}
				// Clearing slot 13 after handing the item back keeps a second copy from staying
				// behind in the closed menu inventory.
				e.getInventory().setItem(13, null);
			}
		}
	}

	/**
	 * onInvInteract event
	 */

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInvInteract(InventoryClickEvent e) throws InterruptedException {
		// Clicks in the player's own inventory pass through untouched, so items can still be moved
		// between the player's inventory and the menu. The test compares the clicked inventory
		// with the player's inventory object by reference.
		if (e.getView().getTitle().equals("Reforge Item")
				&& e.getClickedInventory() != e.getWhoClicked().getInventory()) {

			if (e.getCurrentItem() != null) {
				// Filler panes of any stained-glass colour are matched by material name, and slot
				// 41 is blocked as well. Cancelling keeps either from being picked up, while other
				// top-inventory slots stay free to use.
				if (e.getCurrentItem().getType().toString().contains("STAINED_GLASS_PANE")
						|| e.getSlot() == 41) {

					e.setCancelled(true);
				}

				// Clicking a barrier closes the view. That fires onInvClose, which returns
				// whatever sits in slot 13, so this close button never swallows the player's item.
				if (e.getCurrentItem().getType() == XMaterial.BARRIER.parseMaterial()) {
					e.getWhoClicked().closeInventory();
				}
			}
			// Slot 22 acts as the reforge button. It reads slot 13 on every click, so each click
			// rolls a new reforge on whatever item is there at that moment.
			if (e.getSlot() == 22) {
				ItemStack item = e.getInventory().getItem(13);
				// Checks if not null.
				if (item != null) {
					// Checks if item can be reforged
					ItemType itemType = getItemType(item);
					// getItemType returns null for any material outside the sword, armor, head,
					// bow and axe/shovel name rules, and null is the refusal case. The message and
					// enderman teleport sound tell the player nothing happened.
					if (itemType == null) {
						e.getWhoClicked().sendMessage(ChatColor.RED + "You can't reforge that!");
						((Player) e.getWhoClicked()).playSound(e.getWhoClicked().getLocation(),
								XSound.ENTITY_ENDERMAN_TELEPORT.parseSound(), 1f, 1f);
						// Cancelling keeps the button item where it is. The early return skips the
						// reforge entirely, so slot 13 is left unchanged.
						e.setCancelled(true);
						return;
					}

					// reforge returns the stack that carries the new NBT and meta, so the result
					// has to be written back into slot 13. Otherwise the menu would keep showing
					// the old item.
					item = reforge(item, itemType);
					e.getInventory().setItem(13, item);
					((Player) e.getWhoClicked()).playSound(e.getWhoClicked().getLocation(),
							XSound.BLOCK_ANVIL_PLACE.parseSound(), 1f, 1f);
					// Cancelled after the swap so that the click itself does not pick up the
					// button item in slot 22.
					e.setCancelled(true);
				} else {
					// With slot 13 empty, the click on the button is still cancelled and nothing
					// else happens, so the button cannot be taken out of an empty menu.
					e.setCancelled(true);
					return;
				}
			}
		}
	}

	/**
	 * Get item reforge category.
	 * 
	 * @param item item to check
	 * @return reforge category
	 */
	public static ItemType getItemType(ItemStack item) {
		// Stays null when no rule below matches, and callers treat null as not reforgeable.
		ItemType itemType = null;

		// Matching is by substring of the material name. For example DIAMOND_SWORD and GOLD_SWORD
		// both contain SWORD and become Sword, whatever their display name says.
		if (item.getType().toString().contains("SWORD")) {
			itemType = ItemType.Sword;
		} else if (item.getType().toString().contains("HELMET") || item.getType().toString().contains("CHESTPLATE") || item.getType().toString().contains("LEGGINGS")|| item.getType().toString().contains("BOOTS") || item.getType().toString().contains("SKULL_ITEM")) {
			// A head counts as armor only when its display name contains "Helmet". Every other
			// head becomes an accessory, so the head's display name, not its material, decides
			// which reforge table it rolls on.
			if (item.getType() == XMaterial.PLAYER_HEAD.parseMaterial()) {
				if (item.getItemMeta().getDisplayName().contains("Helmet")) {
					itemType = ItemType.Armor;
				} else {
					itemType = ItemType.Accessory;
				}
			} else
				itemType = ItemType.Armor;
		}

		// Runs as a separate if after the armor branch rather than as else-if, so a match here
		// overwrites anything chosen earlier. The tool test below overwrites in the same way.
		if (item.getType() == XMaterial.BOW.parseMaterial()) {
			itemType = ItemType.Bow;
		}
		// AXE is a substring of PICKAXE, so pickaxes land here too. Any material name containing
		// AXE or SHOVEL ends as Tool, whatever an earlier test chose; a name like DIAMOND_AXE
		// gives Tool.
		if (item.getType().toString().contains("AXE") || item.getType().toString().contains("SHOVEL")) {
			itemType = ItemType.Tool;
		}

		return itemType;

	}

	/**
	 * Finer sorting than getItemType. Armor splits into Helmet, Chestplate, Leggings and Boots,
	 * and an ExtraAttributes "type" string can classify an item whose material name says nothing.
	 * For example, a stick carrying type "boots" enters the armor branch through the NBT test,
	 * skips the head check and ends as Boots. The final result follows the same overwrite order as
	 * getItemType: armor, then bow, then tool.
	 */
	public static ItemType getSubType(ItemStack item) {
		ItemType itemType = null;
		// One wrapper is read many times. Every "type" comparison ignores case, so "Sword",
		// "sword" and "SWORD" all match.
		NBTItem nbtItem = new NBTItem(item);

		// A sword is recognised either by material name or by a "type" of "sword". The hasKey test
		// runs first, so the string is only read when the key exists.
		if (item.getType().toString().contains("SWORD") || (nbtItem.getCompound("ExtraAttributes").hasKey("type") && nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("sword"))) {
			itemType = ItemType.Sword;
		} else if (item.getType().toString().contains("HELMET") || item.getType().toString().contains("CHESTPLATE") || item.getType().toString().contains("LEGGINGS")|| item.getType().toString().contains("BOOTS") || item.getType().toString().contains("SKULL_ITEM") ||
				nbtItem.getCompound("ExtraAttributes").hasKey("type") && (nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("helmet") || nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("chestplate") || nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("leggings") || nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("boots"))) {
			// Heads split on the display name containing "Helmet" or on a type of "helmet". Any
			// other head is an Accessory, even when its type names a different armor piece,
			// because only "helmet" is tested here.
			if (item.getType() == XMaterial.PLAYER_HEAD.parseMaterial()) {
				if (item.getItemMeta().getDisplayName().contains("Helmet") || (nbtItem.getCompound("ExtraAttributes").hasKey("type") && nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("helmet"))) {
					itemType = ItemType.Helmet;
				} else {
					itemType = ItemType.Accessory;
				}
			} else {
				// The four armor checks are independent ifs, so when several match, the last one
				// wins. For example, a CHAINMAIL_HELMET whose type is "boots" passes both the
				// helmet and the boots tests and ends as Boots.
				if (item.getType().toString().contains("HELMET") || (nbtItem.getCompound("ExtraAttributes").hasKey("type") && nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("helmet"))) {
					itemType = ItemType.Helmet;
				}
				if (item.getType().toString().contains("CHESTPLATE") || (nbtItem.getCompound("ExtraAttributes").hasKey("type") && nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("chestplate"))) {
					itemType = ItemType.Chestplate;
				}
				if (item.getType().toString().contains("LEGGINGS") || (nbtItem.getCompound("ExtraAttributes").hasKey("type") && nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("leggings"))) {
					itemType = ItemType.Leggings;
				}
				if (item.getType().toString().contains("BOOTS") || (nbtItem.getCompound("ExtraAttributes").hasKey("type") && nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("boots"))) {
					itemType = ItemType.Boots;
				}
			}
		}

		// The bow test runs after the armor block and overwrites its result, so an item with type
		// "bow" is a Bow even if its material names an armor piece.
		if (item.getType() == XMaterial.BOW.parseMaterial() || (nbtItem.getCompound("ExtraAttributes").hasKey("type") && nbtItem.getCompound("ExtraAttributes").getString("type").equalsIgnoreCase("bow"))) {
			itemType = ItemType.Bow;
		}
		// The tool test uses material names only and ignores the NBT type. SPADE catches older
		// shovel names such as WOOD_SPADE, and AXE already covers PICKAXE, so listing PICKAXE
		// changes no outcome.
		if (item.getType().toString().contains("AXE") || item.getType().toString().contains("SHOVEL") || item.getType().toString().contains("PICKAXE") || item.getType().toString().contains("SPADE")) {
			itemType = ItemType.Tool;
		}

		return itemType;
	}

	/**
	 * Changes lore to fit the new stats
	 * 
	 * @param item item to change
	 * @param itemMeta meta of the item
	 * @param rarity rarity of the item
	 * @param reforge reforge name
	 * @param name item name without reforge
	 * @param lore current lore
	 * @param affectedStats stats added by the reforge
	 * @param stone whether bonus lore is added
	 * @param bonusLore bonus lore lines
	 * @param bonusLoreName bonus lore title
	 * @param stoneId reforge stone id, or Integer.MIN_VALUE for none
	 * @return the changed item
	 */
	public static ItemStack changeReforgeLore(ItemStack item, ItemMeta itemMeta, Rarity rarity, String reforge, String name, List<String> lore, HashMap<SkyblockStats, Double> affectedStats, boolean stone, List<String> bonusLore, String bonusLoreName, int stoneId) {
		// Display name changes
		if (!reforge.equals("") && rarity != null) {
			// The new name is applied only when both a reforge name and a rarity are known.
			// Otherwise the display name stays as it was; for example, an item whose name started
			// with no recognised colour keeps its old name. The result is the rarity colour, the
			// reforge name, a space, and the caller's stripped name.
			itemMeta.setDisplayName(
					rarity.getColor() + reforge + " " + name);
		}

		// Lore changes
		HashMap<SkyblockStats, Double> stats = new HashMap<SkyblockStats, Double>();

		// Set stone reforge stats
		if (stoneId != Integer.MIN_VALUE) {
			// Stone path: the stone's table for this rarity replaces whatever bonus map the caller
			// passed, so the caller's affectedStats are not used from here on.
			NBTItem nbtItem = new NBTItem(item);
			// Looks up the stone by id, then the bonus map for the item's rarity. That map alone
			// supplies every bonus shown and stored below.
			affectedStats = ReforgeStones.stoneMap.get(stoneId).rarityMap.get(rarity);
			for (SkyblockStats stat : SkyblockStats.values()) {
				// Each key is "reforge" followed by the stat name with spaces removed. Stats
				// missing from the stone table are written as 0, so no bonus from an earlier
				// reforge survives on the item.
				nbtItem.getCompound("ExtraAttributes").setDouble("reforge" + stat.getName().replace(" ", ""), affectedStats.getOrDefault(stat, 0d));
			}
			// The wrapper's item carries the NBT just written, so it replaces the local stack
			// before the base stats are read from it.
			item = nbtItem.getItem();
		}

		// Get base stats
		for (SkyblockStats stat : SkyblockStats.values()) {
			// Base values come from the "base"-prefixed keys of the same stat names. A stored 0 is
			// treated as absent, so that stat gets no entry in stats and cannot force a line on
			// its own.
			if (new NBTItem(item).getCompound("ExtraAttributes").getDouble("base" + stat.getName().replace(" ", "")) != 0) {
				stats.put(stat, new NBTItem(item).getCompound("ExtraAttributes").getDouble("base" + stat.getName().replace(" ", "")));
			}
		}

		// The cast needs the caller's lore list to be an ArrayList at runtime; any other List type
		// throws ClassCastException here. The old lore supplies the gear score lines and the tail
		// copied after the stats.
		itemMeta.setLore(getStatsLore((ArrayList<String>) lore, stats, affectedStats, stone, bonusLore, bonusLoreName));

		// The meta is applied before updateThing so that the gemstone line search runs over the
		// rebuilt lore, not the old one.
		item.setItemMeta(itemMeta);

		// updateThing returns the stack carrying the refreshed gemstone index, and the final NBT
		// writes below are made on that stack.
		item = updateThing(item);
		NBTItem nbtItem = new NBTItem(item);
		// Name and id are written only for a named reforge. The plain reforge path passes
		// Integer.MIN_VALUE, and that value is what gets stored as reforgeId in that case.
		if (!reforge.equals("")) {
			nbtItem.getCompound("ExtraAttributes").setString("reforge", reforge);
			nbtItem.getCompound("ExtraAttributes").setInteger("reforgeId", stoneId);
		}

		// Stats
		for (SkyblockStats stat : SkyblockStats.values()) {
			// Every stat gets a "reforge" key, with 0 for stats the bonus map leaves out. On the
			// plain path these are the only bonus writes; on the stone path they repeat the values
			// written earlier.
			nbtItem.getCompound("ExtraAttributes").setDouble("reforge" + stat.getName().replace(" ", ""), affectedStats.getOrDefault(stat, 0d));
		}
		return nbtItem.getItem();
	}

	/**
	 * Get stats lore
	 * 
	 * @param lore current lore
	 * @param stats base stats
	 * @param affectedStats stats added by the reforge
	 * @param stone whether bonus lore is added
	 * @param bonusLore bonus lore lines
	 * @param bonusLoreName bonus lore title
	 * @return the new lore
	 */
	public static ArrayList<String> getStatsLore(ArrayList<String> lore, HashMap<SkyblockStats, Double> stats, HashMap<SkyblockStats, Double> affectedStats, boolean stone, List<String> bonusLore, String bonusLoreName) {
		// Built from scratch in a fixed order: gear score lines, then one line per stat with a
		// nonzero total, then the copied tail of the old lore, then an optional stone block placed
		// above the rarity footer.
		ArrayList<String> finalLore = new ArrayList<>();

		// Add gear score
		for (String s : lore) {
			// Every old line containing "Gear Score:" is kept and moved to the very top, ahead of
			// all stat lines, whatever its old position.
			if (s.contains("Gear Score:")) {
				finalLore.add(s);
			}

		}

		// Every stat block follows the same pattern. The blue bracket shows the reforge part when
		// it is nonzero, and the line shows base plus bonus, left out entirely when that sum is 0.
		// For example, base 20 damage with bonus 15.0 builds "+35.0 (+15.0)", which the ".0"
		// removal turns into "+35 (+15)".
		if (stats.containsKey(SkyblockStats.DAMAGE) || affectedStats.containsKey(SkyblockStats.DAMAGE)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.DAMAGE) && affectedStats.getOrDefault(SkyblockStats.DAMAGE, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.DAMAGE, 0d) + ")";
			// replace("+-", "-") turns the text for a negative value into a plain minus, in the
			// total and inside the bracket alike. For example, base 0 with bonus -3 builds "+-3.0
			// (+-3.0)", which becomes "-3 (-3)".
			if ((stats.getOrDefault(SkyblockStats.DAMAGE, 0d) + affectedStats.getOrDefault(SkyblockStats.DAMAGE, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "Damage: " + ChatColor.RED + ("+" + (stats.getOrDefault(SkyblockStats.DAMAGE, 0d) + affectedStats.getOrDefault(SkyblockStats.DAMAGE, 0d)) + s).replace("+-", "-").replace(".0", ""));
		}

		// Strength uses the same red value colour as damage. For example, base 0 with a legendary
		// Gentle bonus of 15 gives "Strength: +15 (+15)".
		if (stats.containsKey(SkyblockStats.STRENGTH) || affectedStats.containsKey(SkyblockStats.STRENGTH)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.STRENGTH) && affectedStats.getOrDefault(SkyblockStats.STRENGTH, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.STRENGTH, 0d) + ")";

			if ((stats.getOrDefault(SkyblockStats.STRENGTH, 0d) + affectedStats.getOrDefault(SkyblockStats.STRENGTH, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "Strength: " + ChatColor.RED + ("+" + (stats.getOrDefault(SkyblockStats.STRENGTH, 0d) + affectedStats.getOrDefault(SkyblockStats.STRENGTH, 0d)) + s).replace("+-", "-").replace(".0", ""));
		}

		// Percent stats put "%" after the total and inside the bracket. For example, base 10 crit
		// chance with bonus 14 gives "+24% (+14%)".
		if (stats.containsKey(SkyblockStats.CRIT_CHANCE) || affectedStats.containsKey(SkyblockStats.CRIT_CHANCE)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.CRIT_CHANCE) && affectedStats.getOrDefault(SkyblockStats.CRIT_CHANCE, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.CRIT_CHANCE, 0d) + "%)";

			if ((stats.getOrDefault(SkyblockStats.CRIT_CHANCE, 0d) + affectedStats.getOrDefault(SkyblockStats.CRIT_CHANCE, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "Crit Chance: " + ChatColor.RED
						+ ("+" + (stats.getOrDefault(SkyblockStats.CRIT_CHANCE, 0d) + affectedStats.getOrDefault(SkyblockStats.CRIT_CHANCE, 0d)) + "%" + s).replace("+-", "-").replace(".0", ""));
		}

		// Same percent layout as crit chance. For example, base 50 crit damage with a Sharp rare
		// bonus of 40 gives "+90% (+40%)".
		if (stats.containsKey(SkyblockStats.CRIT_DAMAGE) || affectedStats.containsKey(SkyblockStats.CRIT_DAMAGE)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.CRIT_DAMAGE) && affectedStats.getOrDefault(SkyblockStats.CRIT_DAMAGE, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.CRIT_DAMAGE, 0d) + "%)";

			if ((stats.getOrDefault(SkyblockStats.CRIT_DAMAGE, 0d) + affectedStats.getOrDefault(SkyblockStats.CRIT_DAMAGE, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "Crit Damage: " + ChatColor.RED
						+ ("+" + (stats.getOrDefault(SkyblockStats.CRIT_DAMAGE, 0d) + affectedStats.getOrDefault(SkyblockStats.CRIT_DAMAGE, 0d)) + "%" + s).replace("+-", "-").replace(".0", ""));
		}

		// Labelled "Bonus Attack Speed" here and in the label search below. It is printed fifth
		// but listed last in that search, which makes it decide lastName whenever it is present.
		if (stats.containsKey(SkyblockStats.ATTACK_SPEED) || affectedStats.containsKey(SkyblockStats.ATTACK_SPEED)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.ATTACK_SPEED) && affectedStats.getOrDefault(SkyblockStats.ATTACK_SPEED, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.ATTACK_SPEED, 0d) + "%)";

			if ((stats.getOrDefault(SkyblockStats.ATTACK_SPEED, 0d) + affectedStats.getOrDefault(SkyblockStats.ATTACK_SPEED, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "Bonus Attack Speed: " + ChatColor.RED
						+ ("+" + (stats.getOrDefault(SkyblockStats.ATTACK_SPEED, 0d) + affectedStats.getOrDefault(SkyblockStats.ATTACK_SPEED, 0d)) + "%" + s).replace("+-", "-").replace(".0", ""));
		}

		// Health alone adds a unit when there is no reforge part, giving for example "+100 HP".
		// With a reforge part, the bracket replaces the unit, so base 100 with bonus 15 gives
		// "+115 (+15)".
		if (stats.containsKey(SkyblockStats.MAX_HEALTH) || affectedStats.containsKey(SkyblockStats.MAX_HEALTH)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.MAX_HEALTH) && affectedStats.getOrDefault(SkyblockStats.MAX_HEALTH, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.MAX_HEALTH, 0d) + ")";
			else
				s = " HP";

			if ((stats.getOrDefault(SkyblockStats.MAX_HEALTH, 0d) + affectedStats.getOrDefault(SkyblockStats.MAX_HEALTH, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "Health: " + ChatColor.GREEN + ("+" + (stats.getOrDefault(SkyblockStats.MAX_HEALTH, 0d) + affectedStats.getOrDefault(SkyblockStats.MAX_HEALTH, 0d)) + s).replace("+-", "-").replace(".0", ""));
		}

		// From defense onward the values are green instead of red. For example, base 60 defense
		// with a common Heavy bonus of 25 gives "Defense: +85 (+25)".
		if (stats.containsKey(SkyblockStats.DEFENSE) || affectedStats.containsKey(SkyblockStats.DEFENSE)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.DEFENSE) && affectedStats.getOrDefault(SkyblockStats.DEFENSE, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.DEFENSE, 0d) + ")";
			if ((stats.getOrDefault(SkyblockStats.DEFENSE, 0d) + affectedStats.getOrDefault(SkyblockStats.DEFENSE, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "Defense: " + ChatColor.GREEN + ("+" + (stats.getOrDefault(SkyblockStats.DEFENSE, 0d) + affectedStats.getOrDefault(SkyblockStats.DEFENSE, 0d)) + s).replace("+-", "-").replace(".0", ""));
		}

		// A negative bonus still prints inside "(+...)" before the replacement. For example,
		// Heavy's -1 speed on base 0 builds "+-1.0 (+-1.0)" and ends as "Speed: -1 (-1)".
		if (stats.containsKey(SkyblockStats.SPEED) || affectedStats.containsKey(SkyblockStats.SPEED)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.SPEED) && affectedStats.getOrDefault(SkyblockStats.SPEED, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.SPEED, 0d) + ")";

			if ((stats.getOrDefault(SkyblockStats.SPEED, 0d) + affectedStats.getOrDefault(SkyblockStats.SPEED, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "Speed: " + ChatColor.GREEN + ("+" + (stats.getOrDefault(SkyblockStats.SPEED, 0d) + affectedStats.getOrDefault(SkyblockStats.SPEED, 0d)) + s).replace("+-", "-").replace(".0", ""));
		}

		// MAX_MANA is shown under the label "Intelligence". For example, a common Odd roll of -5
		// on base 0 gives "Intelligence: -5 (-5)".
		if (stats.containsKey(SkyblockStats.MAX_MANA) || affectedStats.containsKey(SkyblockStats.MAX_MANA)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.MAX_MANA) && affectedStats.getOrDefault(SkyblockStats.MAX_MANA, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.MAX_MANA, 0d) + ")";

			if ((stats.getOrDefault(SkyblockStats.MAX_MANA, 0d) + affectedStats.getOrDefault(SkyblockStats.MAX_MANA, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "Intelligence: " + ChatColor.GREEN + ("+" + (stats.getOrDefault(SkyblockStats.MAX_MANA, 0d) + affectedStats.getOrDefault(SkyblockStats.MAX_MANA, 0d)) + s).replace("+-", "-").replace(".0", ""));
		}

		// Same green layout for true defense. The reforge tables in this class never set it, so on
		// the plain path this line only ever shows its base value.
		if (stats.containsKey(SkyblockStats.TRUE_DEFENSE) || affectedStats.containsKey(SkyblockStats.TRUE_DEFENSE)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.TRUE_DEFENSE) && affectedStats.getOrDefault(SkyblockStats.TRUE_DEFENSE, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.TRUE_DEFENSE, 0d) + ")";

			if ((stats.getOrDefault(SkyblockStats.TRUE_DEFENSE, 0d) + affectedStats.getOrDefault(SkyblockStats.TRUE_DEFENSE, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "True Defense: " + ChatColor.GREEN + ("+" + (stats.getOrDefault(SkyblockStats.TRUE_DEFENSE, 0d) + affectedStats.getOrDefault(SkyblockStats.TRUE_DEFENSE, 0d)) + s).replace("+-", "-").replace(".0", ""));
		}

		// Ferocity follows the same green layout. For example, base 10 with no bonus gives
		// "Ferocity: +10" with no bracket.
		if (stats.containsKey(SkyblockStats.FEROCITY) || affectedStats.containsKey(SkyblockStats.FEROCITY)) {
			String s = "";
			if (affectedStats.containsKey(SkyblockStats.FEROCITY) && affectedStats.getOrDefault(SkyblockStats.FEROCITY, 0d) != 0)
				s = " " + ChatColor.BLUE + "(+" + affectedStats.getOrDefault(SkyblockStats.FEROCITY, 0d) + ")";

			if ((stats.getOrDefault(SkyblockStats.FEROCITY, 0d) + affectedStats.getOrDefault(SkyblockStats.FEROCITY, 0d)) != 0)
				finalLore.add(ChatColor.GRAY + "Ferocity: " + ChatColor.GREEN + ("+" + (stats.getOrDefault(SkyblockStats.FEROCITY, 0d) + affectedStats.getOrDefault(SkyblockStats.FEROCITY, 0d)) + s).replace("+-", "-").replace(".0", ""));
		}

		// Find the label of the last stat line
		String lastName = "";
		// Walks the stats in this list order, not in printing order, so lastName ends as the label
		// of the last listed stat present in either map. Presence is tested with containsKey, so a
		// stat with a zero entry still counts here even though its line was left out above.
		for (SkyblockStats stat : new ArrayList<>(Arrays.asList(SkyblockStats.DAMAGE, SkyblockStats.STRENGTH, SkyblockStats.CRIT_CHANCE, SkyblockStats.CRIT_DAMAGE, SkyblockStats.MAX_HEALTH, SkyblockStats.DEFENSE, SkyblockStats.SPEED, SkyblockStats.MAX_MANA, SkyblockStats.TRUE_DEFENSE, SkyblockStats.FEROCITY, SkyblockStats.ATTACK_SPEED))) {
			if (stats.containsKey(stat) || affectedStats.containsKey(stat)) {
				lastName = ChatColor.GRAY + stat.getName() + ": ";
				// Three stats print under a label other than their name, so their labels are
				// swapped to match the lines built above. Without this, the search below would
				// look for text that never appears in the old lore.
				if (stat.equals(SkyblockStats.MAX_MANA)) {
					lastName = ChatColor.GRAY + "Intelligence: ";
				}
				if (stat.equals(SkyblockStats.MAX_HEALTH)) {
					lastName = ChatColor.GRAY + "Health: ";
				}
				if (stat.equals(SkyblockStats.ATTACK_SPEED)) {
					lastName = ChatColor.GRAY + "Bonus Attack Speed: ";
				}
			}
		}

		/// Add required lines from base lore.
		boolean inLore = false;
		// Old lore is skipped until the line containing lastName, which is itself left out, or a
		// line of exactly eleven spaces, which is kept; everything after that is copied. This
		// drops the old stat lines. For example, with only damage and strength present, lastName
		// is the grey "Strength: " label, and every line after the old strength line is kept.
		for (String loreLine : lore) {
			// This test runs before the copy, so any later line that also contains lastName is
			// skipped as well, even after copying has started.
			if (loreLine.contains(lastName)) {
				inLore = true;
				continue;
			} else if (loreLine.equals("           ")) {
				inLore = true;
			}
			if (inLore) {
				finalLore.add(loreLine);
			}
		}

		// Add stone bonus stats
		if (stone) {
			// Iterates a snapshot because lines are inserted into finalLore inside the loop, which
			// would break iteration over the live list.
			for (String s : new ArrayList<String>(finalLore)) {
				for (Rarity r : Rarity.values()) {
					// A rarity footer is recognised by the rarity colour, the bold code and the
					// rarity name appearing together in one line.
					if (s.contains(r.getColor() + "§l" + r.getName())) {
						// Inserts above the line that sits just over the footer. Starting from
						// [.., A, R], the three calls give [.., "", bonusLoreName, bonus lines..,
						// A, R]. Each call looks up R's index again, because the previous insert
						// shifted it.
						finalLore.add(finalLore.indexOf(s) - 1, "");
						finalLore.add(finalLore.indexOf(s) - 1, bonusLoreName);
						finalLore.addAll(finalLore.indexOf(s) - 1, bonusLore);
					}
				}
			}
		}

		try {
			// Removes one blank of each pair of adjacent blank lines. get(i + 1) throws
			// IndexOutOfBoundsException only when the current blank line is the last one; the
			// empty catch then ends the loop, and removals already made stay in place.
			for (int i = 0;i < finalLore.size();i++) {
				if (finalLore.get(i).equals("") && finalLore.get(i + 1).equals("")) {
					finalLore.remove(i);
				}
			}
		} catch (Exception e) {

		}

		// The caller stores this list as the new lore, so its order is exactly what the player
		// sees.
		return finalLore;
	}
	
	
	/**
	 * Finds the lore line showing the first gemstone slot and stores its index as "gemstoneline"
	 * in the Gemstones compound, so the stored index follows the rebuilt lore.
	 */
	public static ItemStack updateThing(ItemStack item) {
		// Works on a copy of the lore. The meta must already have lore, because the ArrayList copy
		// constructor throws NullPointerException on a null list.
		ArrayList<String> finalLore = new ArrayList<>(item.getItemMeta().getLore());
		NBTItem nbtItem = new NBTItem(item);
		for (String s : finalLore) {
			// Only items with a "gemstoneslots" key take part. The search text is the finalSlot
			// string of the slot parsed from "gemstone0". indexOf returns the first line equal to
			// s, and when several lines match, the last match in the loop sets the stored value.
			if (new NBTItem(item).getOrCreateCompound("Gemstones").hasKey("gemstoneslots") && s.contains(GemstoneSlot.stringToGemstoneSlot(new NBTItem(item).getCompound("Gemstones").getString("gemstone0")).finalSlot())) {
				nbtItem.getCompound("Gemstones").setInteger("gemstoneline", finalLore.indexOf(s));
			}
		}
		// Returns the wrapper's item, which carries any index written in the loop. When nothing
		// matched, gemstoneline is not written.
		return nbtItem.getItem();
	}

	/**
	 * Change item to a reforged item
	 * 
	 * @param item to reforge
	 * @param itemType type of item
	 * @return reforged item
	 */
	private ItemStack reforge(ItemStack item, ItemType itemType) {
		// Random
		Random rand = new Random();

		// Basic info
		String name = item.getItemMeta().getDisplayName();
		// meta is read once. Its display name still carries the old colour and reforge prefix and
		// is used below only for the rarity test, while name has the prefixes stripped.
		ItemMeta meta = item.getItemMeta();
		// The lore list is edited in place below and later handed to changeReforgeLore, which
		// needs it to be an ArrayList at runtime.
		List<String> lore = meta.getLore();

		// Remove old reforge
		for (Reforge reforge : Reforge.values()) {
			// Strips every known reforge prefix so reforges do not pile up in the name. For
			// example, "§6Gentle Sword" becomes "§6Sword" before the new prefix is added.
			name = name.replace(reforge.getName() + " ", "");
		}

		// Remove reforge stone
		for (ReforgeStone s : ReforgeStones.stoneMap.values()) {
			// Stone names are stripped the same way, along with the bonus block each stone can add
			// to the lore.
			name = name.replace(s.getName() + " ", "");

			// Stones without bonus lines have nothing in the lore to remove, so the list step is
			// skipped for them.
			if (s.bonusLore != null) {
				ArrayList<String> list = new ArrayList<>(s.bonusLore);
				// The block title is added in front of the bonus lines so both the title and its
				// lines are removed together.
				list.add(0, s.bonusLoreName);
				// removeAll drops every occurrence of each listed line, including identical lines
				// outside the stone block.
				lore.removeAll(list);
			}

		}

		// Collapses pairs of blank lines left by the removal. As in getStatsLore, get(i + 1)
		// throws when the last line is blank, and the empty catch ends the loop there.
		try {
			for (int i = 0;i < lore.size();i++) {
				if (lore.get(i).equals("") && lore.get(i + 1).equals("")) {
					lore.remove(i);
				}
			}
		} catch (Exception e) {

		}

		// Lore
		Reforge reforge = null;
		// Stays null when the original display name starts with none of the tested colour codes.
		// In that case no bonus is set, and changeReforgeLore keeps the old display name.
		Rarity rarity = null;

		// Every stat attribute is zeroed first, so the attributes read at the end hold only the
		// bonus rolled below, not leftovers from an earlier reforge.
		for (SkyblockStats stat : SkyblockStats.values()) {
			// The returned stack is kept, and every later setAttribute call works on that result.
			item = StatsUtils.setAttribute(item, stat, 0);
		}

		// Takes back an older bonus written inline as "(Name +n)" after a stat. For example, from
		// "§7Strength: §c+40 §9(Gentle +15)" the bonus parses to 15, the digits before the bracket
		// give 40, and the line is rewritten as "§7Strength: §c+25".
		for (Reforge reforgeType : Reforge.values()) {
			for (String line : new ArrayList<>(lore)) {
				if (line.contains("§9(" + reforgeType.getName())) {
					// Takes the text after the reforge name and its space, then drops the closing
					// bracket, giving for example "+15".
					String statBonusString = line.substring(line.indexOf(reforgeType.getName()) + (reforgeType.getName().length() + 1)).replace(")", "");
					String statBonusString1 = statBonusString.replace("+", "");
					String statBonusString2 = statBonusString1.replace("%", "").trim();
					// parseInt throws NumberFormatException on anything left that is not a whole
					// number, and nothing here catches it.
					int statBonus = Integer.parseInt(statBonusString2);
					// Cuts off the three characters "§9(" just before the name and everything
					// after them, leaving the label, the total and a trailing space.
					String mainString = line.substring(0, line.indexOf(reforgeType.getName()) - 3);
					// substring(2) skips the leading colour code, and then every non-digit is
					// removed. A minus sign is removed too, so mainNumber is never negative. For
					// example, "Strength: §c+40 " yields 40.
					int mainNumber = Integer.parseInt(mainString.substring(2).replaceAll("[^0-9]", ""));
					String positive;
					// A negative difference still prints correctly. With positive set to "+", 10 -
					// 15 builds "+-5", and the replace below turns that into "-5".
					if (mainNumber < 0)
						positive = "";
					else
						positive = "+";

					// When the old total equalled the bonus, the whole value came from the
					// reforge, so the line is removed instead of showing 0.
					if (mainNumber - statBonus != 0) {
						// Cuts the digits and the trailing space from the prefix, so "§7Strength:
						// §c+40 " becomes "§7Strength: §c+". Appending "+25" gives a doubled sign,
						// which the "++" replace collapses.
						String finalString = (mainString.substring(0, line.indexOf(reforgeType.getName()) - (4 + String.valueOf(mainNumber).length())) + positive + (mainNumber - statBonus)).replace("++", "+").replace("+-", "-");
						// indexOf finds the first equal line in lore. The loop walks a copy, so
						// editing lore here does not disturb the iteration.
						lore.set(lore.indexOf(line), finalString);
					} else {
						lore.remove(line);
					}
				}

			}
		}
		// Swords roll 0 to 79 in eight bands of ten values, giving each reforge a one-in-eight
		// chance. The bands are separate ifs with disjoint ranges, so exactly one fires per roll.
		if (itemType.equals(ItemType.Sword)) {
			int roll = rand.nextInt(80);
			if (roll > 69) {
				// Gentle, 70 to 79: strength only, rising 3, 5, 7, 10, 15, 20 from common to
				// mythic.
				reforge = Reforge.GENTLE;
				// Rarity comes from the colour code at the very start of the original display
				// name: white is COMMON, green UNCOMMON, blue RARE, dark purple EPIC, gold
				// LEGENDARY and light purple MYTHIC. The codes differ in their second character,
				// so at most one test matches.
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 15);
				}
				// A light-purple name is tested only in the sword tables. Armor, bow and accessory
				// tables stop at gold.
				if (meta.getDisplayName().startsWith(ChatColor.LIGHT_PURPLE + "")) {
					rarity = Rarity.MYTHIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 20);
				}
			}

			if (roll <= 69 && roll > 59) {
				// Odd, 60 to 69: crit chance and crit damage paid for with intelligence. For
				// example, legendary gives 25 crit chance, 30 crit damage and -50 intelligence.
				reforge = Reforge.ODD;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -18);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 22);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -32);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 25);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 30);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -50);
				}
				if (meta.getDisplayName().startsWith(ChatColor.LIGHT_PURPLE + "")) {
					rarity = Rarity.MYTHIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 30);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 40);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -70);
				}
			}
			if (roll <= 59 && roll > 49) {
				// Fair, 50 to 59: one value shared by strength, crit chance, crit damage and
				// intelligence, rising 2, 3, 4, 7, 10, 12.
				reforge = Reforge.FAIR;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 7);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.LIGHT_PURPLE + "")) {
					rarity = Rarity.MYTHIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 12);
				}
			}
			if (roll <= 49 && roll > 39) {
				// Epic, 40 to 49: strength and crit damage, from 15 and 10 at common up to 50 and
				// 45 at mythic.
				reforge = Reforge.EPIC;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 15);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 25);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 20);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 32);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 27);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 40);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 35);
				}
				if (meta.getDisplayName().startsWith(ChatColor.LIGHT_PURPLE + "")) {
					rarity = Rarity.MYTHIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 50);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 45);
				}
			}
			if (roll <= 39 && roll > 29) {
				// Sharp, 30 to 39: crit chance and crit damage. Crit damage climbs fastest, from
				// 20 at common to 90 at mythic.
				reforge = Reforge.SHARP;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 20);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 30);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 14);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 40);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 17);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 55);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 75);
				}
				if (meta.getDisplayName().startsWith(ChatColor.LIGHT_PURPLE + "")) {
					rarity = Rarity.MYTHIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 25);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 90);
				}
			}

			if (roll <= 29 && roll > 19) {
				// Heroic, 20 to 29: strength and intelligence, from 15 and 40 at common to 50 and
				// 125 at mythic.
				reforge = Reforge.HEROIC;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 40);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 50);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 25);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 65);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 32);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 80);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 40);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 100);
				}
				if (meta.getDisplayName().startsWith(ChatColor.LIGHT_PURPLE + "")) {
					rarity = Rarity.MYTHIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 50);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 125);
				}
			}

			if (roll <= 19 && roll > 9) {
				// Spicy, 10 to 19: crit chance stays at 1 for every rarity, while crit damage
				// grows from 25 to 100.
				reforge = Reforge.SPICY;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 25);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 35);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 45);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 60);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 80);
				}
				if (meta.getDisplayName().startsWith(ChatColor.LIGHT_PURPLE + "")) {
					rarity = Rarity.MYTHIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 100);
				}
			}

			if (roll <= 9) {
				// Legendary, 0 to 9: four stats together. For example, a rare sword gains 12
				// strength, 9 crit chance, 15 crit damage and 12 intelligence.
				reforge = Reforge.LEGENDARY;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 8);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 9);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 12);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 18);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 22);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 18);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 25);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 28);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 25);
				}
				if (meta.getDisplayName().startsWith(ChatColor.LIGHT_PURPLE + "")) {
					rarity = Rarity.MYTHIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 32);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 18);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 36);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 35);
				}
			}
		}
		// Armor, including heads whose name contains "Helmet", rolls 0 to 89 in nine bands of ten,
		// one-in-nine each. Only five colours are tested, so a name in any other colour leaves
		// rarity null and sets no bonus.
		if (itemType.equals(ItemType.Armor)) {
			int roll = rand.nextInt(90);
			if (roll > 79) {
				// Wise, 80 to 89: health, speed and a large intelligence bonus. Intelligence rises
				// 25, 50, 75, 100, 125, and speed moves from 1 to 2 at epic.
				reforge = Reforge.WISE;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 25);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 50);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 75);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 100);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 125);
				}
			}
			if (roll <= 79 && roll > 69) {
				// Clean, 70 to 79: health and defense share one value, 5 to 20, with crit chance
				// at about half of it.
				reforge = Reforge.CLEAN;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 6);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 8);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 10);
				}
			}

			if (roll <= 69 && roll > 59) {
				// Fierce, 60 to 69: offensive stats on armor. For example, legendary gives 10
				// strength, 6 crit chance and 18 crit damage.
				reforge = Reforge.FIERCE;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 7);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 14);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 18);
				}
			}

			if (roll <= 59 && roll > 49) {
				// Heavy, 50 to 59: large defense, 25 to 80, with -1 speed and a small crit damage
				// loss. A common piece with no base speed then shows "Speed: -1 (-1)".
				reforge = Reforge.HEAVY;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 25);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, -1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, -1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 35);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, -1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, -2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 50);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, -1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, -2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 65);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, -1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, -3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 80);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, -1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, -5);
				}
			}
			if (roll <= 49 && roll > 39) {
				// Light, 40 to 49: five small stats, with speed and defense rising together from 1
				// to 5.
				reforge = Reforge.LIGHT;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 5);
				}
			}
			if (roll <= 39 && roll > 29) {
				// Mythic, 30 to 39: six stats, with speed fixed at 2 and intelligence rising from
				// 20 to 50.
				reforge = Reforge.MYTHIC;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 20);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 25);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 30);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 40);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 50);
				}
			}
			if (roll <= 29 && roll > 19) {
				// Pure, 20 to 29: seven stats all gain, with speed held at 1 and crit chance
				// growing fastest, from 2 to 10.
				reforge = Reforge.PURE;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 6);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 8);
				}
			}
			if (roll <= 19 && roll > 9) {
				// Smart, 10 to 19: equal health and defense, 4 to 15, plus intelligence from 20 to
				// 100.
				reforge = Reforge.SMART;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 20);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 40);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 9);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 9);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 60);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 80);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 100);
				}
			}

			if (roll <= 9) {
				// Titanic, 0 to 9: health and defense only, always equal, rising 10, 15, 20, 25,
				// 35.
				reforge = Reforge.TITANIC;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 15);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 20);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 25);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 25);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 35);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 35);
				}
			}
		}
		// Bows roll 0 to 89 in nine bands of ten like armor, one-in-nine each, and test the same
		// five colours.
		if (itemType.equals(ItemType.Bow)) {
			int roll = rand.nextInt(90);

			if (roll > 79) {
				// Deadly, 80 to 89: crit chance and crit damage, from 10 and 5 at common to 22 and
				// 50 at legendary.
				reforge = Reforge.DEADLY;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 13);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 16);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 18);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 19);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 32);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 22);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 50);
				}
			}
			if (roll <= 79 && roll > 69) {
				// Fine, 70 to 79: strength, crit chance and crit damage. For example, rare gives
				// 12, 9 and 7.
				reforge = Reforge.FINE;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 9);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 7);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 18);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 25);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 15);
				}
			}

			if (roll <= 69 && roll > 59) {
				// Grand, 60 to 69: strength only, rising 25, 32, 40, 50, 60.
				reforge = Reforge.GRAND;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 25);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 32);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 40);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 50);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 60);
				}
			}

			if (roll <= 59 && roll > 49) {
				// Hasty, 50 to 59: strength with a crit chance penalty. For example, epic gives 10
				// strength and -40 crit chance, so a bow with no base crit chance shows "Crit
				// Chance: -40% (-40%)".
				reforge = Reforge.HASTY;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, -20);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, -25);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, -30);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, -40);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, -50);
				}
			}

			if (roll <= 49 && roll > 39) {
				// Neat, 40 to 49: crit chance, crit damage and intelligence, ending at 20, 30 and
				// 20 for legendary.
				reforge = Reforge.NEAT;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 6);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 14);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 14);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 17);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 15);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 30);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 20);
				}
			}

			if (roll <= 39 && roll > 29) {
				// Rapid, 30 to 39: a little strength with large crit damage, 35 to 75.
				reforge = Reforge.RAPID;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 35);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 45);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 55);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 65);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 75);
				}
			}

			if (roll <= 29 && roll > 19) {
				// Unreal, 20 to 29: strength, crit chance and crit damage, with crit damage
				// reaching 50 at legendary.
				reforge = Reforge.UNREAL;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 9);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 18);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 18);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 11);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 32);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 25);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 13);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 50);
				}
			}

			if (roll <= 19 && roll > 9) {
				// Awkward, 10 to 19: crit chance and crit damage with an intelligence penalty that
				// grows from -5 to -50.
				reforge = Reforge.AWKWARD;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -18);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 22);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -32);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 25);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 30);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -50);
				}
			}

			if (roll <= 9) {
				// Rich, 0 to 9: four stats, with intelligence the largest part, rising 20, 25, 30,
				// 40, 50.
				reforge = Reforge.RICH;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 20);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 12);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 25);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 14);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 30);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 17);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 40);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 20);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 50);
				}
			}
		}
		// Accessories roll 0 to 179 in eighteen bands of ten, one-in-eighteen each, and test the
		// same five colours as armor.
		if (itemType.equals(ItemType.Accessory)) {
			int roll = rand.nextInt(180);

			if (roll > 169) {
				// Bizarre, 170 to 179: health fixed at 1 and a crit damage loss equal to the
				// strength gain. For example, legendary gives +5 strength and -5 crit damage.
				reforge = Reforge.BIZARRE;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, -1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 6);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, -2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 8);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, -2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, -3);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 14);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, -5);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 20);
				}
			}
			if (roll <= 169 && roll > 159) {
				// Itchy, 160 to 169: strength and crit damage, ending at 3 and 10 for legendary.
				reforge = Reforge.ITCHY;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 7);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
				}
			}
			if (roll <= 159 && roll > 149) {
				// Ominous, 150 to 159: common sets four stats and each higher rarity adds
				// intelligence as a fifth.
				reforge = Reforge.OMINOUS;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 4);
				}
			}
			if (roll <= 149 && roll > 139) {
				// Pleasant, 140 to 149: defense only, rising 4, 5, 7, 10, 15.
				reforge = Reforge.PLEASANT;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 7);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 15);
				}
			}
			if (roll <= 139 && roll > 129) {
				// Pretty, 130 to 139: health and intelligence, with speed added from epic up.
				reforge = Reforge.PRETTY;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 6);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 9);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 13);
				}
			}
			if (roll <= 129 && roll > 119) {
				// Shiny, 120 to 129: mainly health, 4 to 15, plus a little intelligence.
				reforge = Reforge.SHINY;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 10);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 15);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 5);
				}
			}
			if (roll <= 119 && roll > 109) {
				// Simple, 110 to 119: every rarity gets 1 in the same six stats, so rarity does
				// not change the outcome.
				reforge = Reforge.SIMPLE;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
			}
			if (roll <= 109 && roll > 99) {
				// Strange, 100 to 109: the set of stats changes with rarity and includes
				// negatives. For example, rare gives -1 strength and epic gives -1 defense.
				reforge = Reforge.STRANGE;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, -1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, -1);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, -1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 8);
				}
			}
			if (roll <= 99 && roll > 89) {
				// Vivid, 90 to 99: equal health and speed, 1 to 5.
				reforge = Reforge.VIVID;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 5);
				}
			}
			if (roll <= 89 && roll > 79) {
				// Godly, 80 to 89: strength, crit damage and a small intelligence bonus.
				reforge = Reforge.GODLY;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 6);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 4);
				}
			}
			if (roll <= 79 && roll > 69) {
				// Demonic, 70 to 79: strength and intelligence, reaching 5 and 17 at legendary.
				reforge = Reforge.DEMONIC;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 7);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 9);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 12);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 17);
				}
			}
			if (roll <= 69 && roll > 59) {
				// Forceful, 60 to 69: strength only, 4 to 15.
				reforge = Reforge.FORCEFUL;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 15);
				}
			}
			if (roll <= 59 && roll > 49) {
				// Hurtful, 50 to 59: crit damage only, 4 to 15.
				reforge = Reforge.HURTFUL;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 4);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 5);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 7);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 10);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 15);
				}
			}
			if (roll <= 49 && roll > 39) {
				// Keen, 40 to 49: health, defense and intelligence, all 5 at legendary.
				reforge = Reforge.KEEN;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_HEALTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 5);
				}
			}
			if (roll <= 39 && roll > 29) {
				// Strong, 30 to 39: strength and crit damage equal, with defense added from rare
				// up.
				reforge = Reforge.STRONG;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 8);
					item = StatsUtils.setAttribute(item, SkyblockStats.DEFENSE, 3);
				}
			}
			if (roll <= 29 && roll > 19) {
				// Superior, 20 to 29: strength rising 2 to 7 with crit damage of 2 or 3.
				reforge = Reforge.SUPERIOR;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 4);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 7);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 3);
				}
			}
			if (roll <= 19 && roll > 9) {
				// Unpleasant, 10 to 19: crit chance only, 1 up to rare and 2 for epic and
				// legendary.
				reforge = Reforge.UNPLEASANT;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_CHANCE, 2);
				}
			}
			if (roll <= 9) {
				// Zealous, 0 to 9: strength, crit damage and intelligence, with 1 speed added from
				// rare up.
				reforge = Reforge.ZEALOUS;
				if (meta.getDisplayName().startsWith(ChatColor.WHITE + "")) {
					rarity = Rarity.COMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 1);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GREEN + "")) {
					rarity = Rarity.UNCOMMON;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.BLUE + "")) {
					rarity = Rarity.RARE;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 2);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 2);
				}
				if (meta.getDisplayName().startsWith(ChatColor.DARK_PURPLE + "")) {
					rarity = Rarity.EPIC;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 3);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 3);
				}
				if (meta.getDisplayName().startsWith(ChatColor.GOLD + "")) {
					rarity = Rarity.LEGENDARY;
					item = StatsUtils.setAttribute(item, SkyblockStats.STRENGTH, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.CRIT_DAMAGE, 5);
					item = StatsUtils.setAttribute(item, SkyblockStats.SPEED, 1);
					item = StatsUtils.setAttribute(item, SkyblockStats.MAX_MANA, 5);
				}
			}
		}
		
		// Apply new
		item = changeReforgeLore(item, meta, rarity, reforge.getName(), name, lore, StatsUtils.getAttributes(item), false, null, "", Integer.MIN_VALUE);
		// The stack returned here already carries the new name, rebuilt lore and reforge NBT,
		// built from the attributes rolled above with no stone (id Integer.MIN_VALUE).
		return item;
	}

	/**
	 * Adds the do not move tag
	 * 
	 * @param item item to tag
	 * @return the tagged item
	 */
	@SuppressWarnings("unused")
	private ItemStack addDoNotMoveTag(ItemStack item) {
		// Stores a "donotmove" string in ExtraAttributes, creating that compound when it is
		// missing. The wrapper's item is returned because it carries the tag.
		NBTItem nbt = new NBTItem(item);
		nbt.getOrCreateCompound("ExtraAttributes").setString("donotmove", "lol");
		return nbt.getItem();
	}

}
