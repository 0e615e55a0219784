/*
 * Builds a skyblock item from stats, abilities, rarity and optional gemstone settings in the items
 * config, writing both the visible name and lore and the NBT tags that other code reads back. Each
 * constructor stores its arguments and calls build. build assembles the lore from top to bottom,
 * applies it, tags the stack through NBTItem and registers the object in the shared static map
 * under the id it just tagged. setRarity later rewrites only the rarity line of that lore.
 */
package gk.skyblock.utils;

import gk.skyblock.Files;
import gk.skyblock.listeners.ReforgeUse;
import gk.skyblock.utils.enums.GemstoneTypes;
import gk.skyblock.utils.enums.Gemstones;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomItem {

	/**
	 * Shared registry keyed by customitemid. build uses the current map size as the next id, so
	 * the first built item gets 0 and the next gets 1, as long as entries are only added here.
	 */
	public static HashMap<Integer, CustomItem> allCustomItems = new HashMap<>();

	Rarity r;
	String itemTypes;
	ArrayList<ArrayList<String>> abilities;
	String displayName;
	HashMap<SkyblockStats, Double> stats;
	int gearScore;
	ItemStack item;
	String fileLocation;

	/**
	 * Builds without config lookups, so no gemstone line and no Gemstones compound are produced.
	 */
	public CustomItem(ItemStack iS, HashMap<SkyblockStats, Double> stats, Rarity r, String itemTypes, ArrayList<ArrayList<String>> abilities, String displayName, int gearScore, boolean allowEncants) {
		this.stats = stats;
		this.r = r;
		this.itemTypes = itemTypes;
		this.abilities = abilities;
		this.displayName = displayName;
		this.gearScore = gearScore;
		item = iS;
		build(false, allowEncants);
	}

	/**
	 * fileLocation is the items-config path prefix under which build looks up gemstone slots and
	 * their costs.
	 */
	public CustomItem(ItemStack iS, HashMap<SkyblockStats, Double> stats, Rarity r, String itemTypes, ArrayList<ArrayList<String>> abilities, String displayName, int gearScore,
			String fileLocation, boolean allowEncants) {
		this.stats = stats;
		this.r = r;
		this.itemTypes = itemTypes;
		this.abilities = abilities;
		this.displayName = displayName;
		this.gearScore = gearScore;
		item = iS;
		this.fileLocation = fileLocation;
		build(true, allowEncants);
	}

	/**
	 * Replaces only the lore line that exactly matches the current rarity line, then updates r.
	 * The NBT is left unchanged and the same stack is returned.
	 */
	public ItemStack setRarity(Rarity rarity) {
		ArrayList<String> finalLore = new ArrayList<>();
		for (String line : new ArrayList<>(item.getItemMeta().getLore())) {
			if (line.equals(r.getColor() + ChatColor.translateAlternateColorCodes('&', "&l" + r.getName() + " " + itemTypes))) {
				finalLore.add(rarity.getColor() + ChatColor.translateAlternateColorCodes('&', "&l" + rarity.getName() + " " + itemTypes));
			} else {
				finalLore.add(line);
			}
		}
		r = rarity;
		ItemMeta iM = item.getItemMeta();
		iM.setLore(finalLore);
		item.setItemMeta(iM);
		return item;
	}

	public ItemStack getItem() {
		return item;
	}

	public void build(boolean fileLocations, boolean allowsEnchants) {
		// Setting the lore
		ArrayList<String> list;
		// A gear score of 0 means no gear score line, so the lore starts empty.
		if (gearScore != 0) {
			list = new ArrayList<>(Collections.singletonList(ChatColor.translateAlternateColorCodes('&', "&7Gear Score: &d" + gearScore)));
		} else {
			list = new ArrayList<>();
		}
		ArrayList<String> finalLore = ReforgeUse.getStatsLore(list, stats, new HashMap<>(), false, null, "");

		// Custom Gemstones
		StringBuilder s = new StringBuilder();
		int in = 0;
		if (fileLocations) {
			for (GemstoneTypes gT : GemstoneTypes.values()) {
				if (Files.itemsConfig.get(fileLocation + ".gemstones." + gT.toString().toLowerCase()) != null) {
					// A missing or zero amount counts as one slot, while an amount of 3 appends
					// three bracketed slots to the same line.
					for (int i2 = 0; i2 < (Files.itemsConfig.getInt(fileLocation + ".gemstones." + gT.toString().toLowerCase() + ".amount") != 0
							? Files.itemsConfig.getInt(fileLocation + ".gemstones." + gT.toString().toLowerCase() + ".amount")
							: 1); i2++) {
						GemstoneSlot gS = new GemstoneSlot(gT, Files.itemsConfig.getBoolean(fileLocation + ".gemstones." + gT.toString().toLowerCase() + ".unlocked"));
						s.append(" ");
						s.append(gS.finalSlot());
					}
				}
			}
		}
		// in records the lore size after the slot line is added, so in - 1 later gives that line's
		// index.
		if (!s.toString().equals("")) {
			finalLore.add(s.toString());
			in = finalLore.size();
		}

		// Enchants
		if (allowsEnchants) {
			finalLore.add("           ");
		}

		// Abilities
		boolean addedAbilities = false;
		// Each ability's lines are appended in order, followed by a single blank line only if
		// there was at least one ability.
		for (ArrayList<String> ability : abilities) {
			finalLore.addAll(ability);
			addedAbilities = true;
		}
		if (addedAbilities) {
			finalLore.add("");
		}

		// Rarity
		finalLore.add(r.getColor() + ChatColor.translateAlternateColorCodes('&', "&l" + r.getName() + " " + itemTypes));
		// Changing lore to ItemMeta and adding name and lore
		ItemMeta im = item.getItemMeta();
		im.setDisplayName(displayName);
		im.setLore(finalLore);
		item.setItemMeta(im);
		NBTItem nbtItem = new NBTItem(item);

		nbtItem.getOrCreateCompound("ExtraAttributes").setInteger("customitemid", allCustomItems.size());

		nbtItem.setBoolean("Unbreakable", true);
		nbtItem.setInteger("HideFlags", 63);

		int i = 0;
		if (fileLocations && Files.itemsConfig.get(fileLocation + ".gemstones") != null) {
			// Walks the types in the same order, and with the same amount rule, as the lore loop,
			// so gemstone i in the NBT matches the i-th bracket on the slot line.
			for (GemstoneTypes gT : GemstoneTypes.values()) {
				if (Files.itemsConfig.get(fileLocation + ".gemstones." + gT.toString().toLowerCase()) != null) {
					for (int i2 = 0; i2 < (Files.itemsConfig.getInt(fileLocation + ".gemstones." + gT.toString().toLowerCase() + ".amount") != 0
							? Files.itemsConfig.getInt(fileLocation + ".gemstones." + gT.toString().toLowerCase() + ".amount")
							: 1); i2++) {
						GemstoneSlot gS = new GemstoneSlot(gT, Files.itemsConfig.getBoolean(fileLocation + ".gemstones." + gT.toString().toLowerCase() + ".unlocked"));
						nbtItem.getOrCreateCompound("Gemstones").setString("gemstone" + (i), gS.internal());

						nbtItem.getOrCreateCompound("Gemstones").setInteger("gemstone" + (i) + ".cost.coins", Files.itemsConfig.getInt(fileLocation + ".gemstones."
								+ gT.toString().toLowerCase() + ".cost.coins"));

						// Each gem cost count expands to that many repeated ids: a count of 2 for
						// one gem adds its id twice. The list is stored without brackets, for
						// example "4, 4, 9".
						ArrayList<Integer> requirements = new ArrayList<>();
						for (GemstoneTypes gType : GemstoneTypes.values()) {
							if (gType.getPrefix() != null) {
								for (Gemstones g : Gemstones.values()) {
									if (Files.itemsConfig.get(fileLocation + ".gemstones." + gT.toString().toLowerCase() +
											".cost.gems." + gType.toString().toLowerCase() +"." + g.toString().toLowerCase()) != null
									){
										for(int i1 = 0; i1 < Files.itemsConfig.getInt(fileLocation + ".gemstones." + gT.toString().toLowerCase() +
												".cost.gems." + gType.toString().toLowerCase() +"." + g.toString().toLowerCase()); i1++) {
											requirements.add(Gemstones.getId(g.toString(), gType.toString()));
										}
									}
								}
							}
						}
						nbtItem.getOrCreateCompound("Gemstones").setString("gemstone" + (i) + ".cost.gems", requirements.toString().replace("[", "").replace("]", ""));
						i++;

					}
				}
			}
			// The slot count and the lore index of the slot line are written only when the item
			// has a gemstones section.
			nbtItem.getOrCreateCompound("Gemstones").setInteger("gemstoneslots", i);
			nbtItem.getOrCreateCompound("Gemstones").setInteger("gemstoneline", in - 1);
		}

		nbtItem.getOrCreateCompound("ExtraAttributes").setBoolean("allowEnchants", allowsEnchants);
		nbtItem.getOrCreateCompound("ExtraAttributes").setString("id", Files.itemConfig.getString(fileLocation + ".id"));
		// A one-word itemTypes is stored as type. With two or more words, only the second word is
		// stored, as extraType.
		if (itemTypes.split(" ").length == 1) {
			nbtItem.getOrCreateCompound("ExtraAttributes").setString("type", itemTypes.split(" ")[0]);
		} else if (itemTypes.split(" ").length >= 1) {
			nbtItem.getOrCreateCompound("ExtraAttributes").setString("extraType", itemTypes.split(" ")[1]);
		}
		// The stack is replaced by the tagged copy before ReforgeUse.updateThing, whose result
		// becomes the item that getItem returns.
		item = nbtItem.getItem();
		item = ReforgeUse.updateThing(item);
		allCustomItems.put(nbtItem.getOrCreateCompound("ExtraAttributes").getInteger("customitemid"), this);
	}

}
