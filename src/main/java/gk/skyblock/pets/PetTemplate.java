/*
 * Stores pet definitions by type name and rarity, and renders a pet head for a given level.
 * addPetToTemplate finds or creates the type's template in a static registry. It then flattens the
 * per-level ability properties and stat upgrades into one placeholder-to-value map and stores a
 * Pet for that rarity. get and getPet look these up. Pet.replacePlaceholder scales each value by
 * the level, fills the lore, adds XP progress and the rarity line, and tags the item so the
 * listeners can read the pet back.
 */
package gk.skyblock.pets;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.datastructure.tuples.ImmutableDuplet;
import gk.skyblock.utils.enums.Abilities;
import gk.skyblock.utils.enums.Attribute;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PetTemplate {

	// pet type name in lower case -> template
	private static final Map<String, PetTemplate> templates = new HashMap<>();

	private final String name;
	private final Map<Rarity, Pet> pets = new HashMap<>();

	private PetTemplate(String name)
	{
		this.name = name;
	}

	// called by Files.loadPets once per rarity of a pet file; a reload replaces the rarity's values
	public static void addPetToTemplate(String name, String texture, Rarity rarity, List<String> lore, Set<Abilities> abilities,
			List<ImmutableDuplet<Abilities, List<ImmutableDuplet<String, Double>>>> upgradePerLevel,
			List<ImmutableDuplet<Attribute, Double>> statsUpgrade)
	{
		// The key is lower-cased so get() finds the type in any case, but the template keeps the
		// first spelling registered, and that spelling is used in display names and NBT.
		PetTemplate template = templates.computeIfAbsent(name.toLowerCase(), k -> new PetTemplate(name));
		// placeholder -> value per level
		Map<String, Double> values = new HashMap<>();
		for(ImmutableDuplet<Abilities, List<ImmutableDuplet<String, Double>>> ability : upgradePerLevel)
		{
			for(ImmutableDuplet<String, Double> property : ability.getSecond())
			{
				// Placeholder form is "%<ability enum name in lower case>.<property>%"; a later
				// property with the same placeholder overwrites the earlier value.
				values.put("%" + ability.getFirst().name().toLowerCase() + "." + property.getFirst() + "%", property.getSecond());
			}
		}
		for(ImmutableDuplet<Attribute, Double> stat : statsUpgrade)
		{
			// Stat placeholders are just the attribute key in percent signs, in the same map as
			// the ability placeholders.
			values.put("%" + stat.getFirst().getKey() + "%", stat.getSecond());
		}
		// The lore is put in a new list, so later changes to the caller's list do not reach the
		// stored pet.
		template.pets.put(rarity, new Pet(template, texture, rarity, new ArrayList<>(lore), values));
	}

	// the template of a pet type (any case), null if unknown
	public static PetTemplate get(String name)
	{
		if(name == null) return null;
		return templates.get(name.toLowerCase());
	}

	public String getName()
	{
		return name;
	}

	// the pet of that rarity, null if the pet file has no such rarity
	public Pet getPet(Rarity rarity)
	{
		return pets.get(rarity);
	}

	public static class Pet {

		private final PetTemplate template;
		private final String texture;
		private final Rarity rarity;
		private final List<String> lore;
		private final Map<String, Double> values;

		private Pet(PetTemplate template, String texture, Rarity rarity, List<String> lore, Map<String, Double> values)
		{
			this.template = template;
			this.texture = texture;
			this.rarity = rarity;
			this.lore = lore;
			this.values = values;
		}

		public PetTemplate getTemplate()
		{
			return template;
		}

		public Rarity getRarity()
		{
			return rarity;
		}

		// a new pet head for that level: the lore's placeholders hold the values of the level, then the XP progress and the rarity line
		public ItemStack replacePlaceholder(int level, double currentXP, double requiredXP)
		{
			ItemStack head = ItemStackUtil.setTextureStack(XMaterial.PLAYER_HEAD.parseItem(), texture);
			List<String> finalLore = new ArrayList<>();
			for(String line : lore)
			{
				for(Map.Entry<String, Double> value : values.entrySet())
				{
					// Each value is per level, so 0.5 at level 30 shows as "15" and 0.25 at level
					// 3 shows as "0.75".
					line = line.replace(value.getKey(), format(value.getValue() * level));
				}
				// %level% is replaced after the value placeholders, on the same line.
				finalLore.add(line.replace("%level%", String.valueOf(level)));
			}
			finalLore.add("");
			// Level 100 is treated as the cap and shows MAX LEVEL in place of progress.
			if(level < 100)
			{
				// Percent truncated to one decimal: 45 of 120 XP gives floor(375) / 10 = 37.5%.
				finalLore.add("§7Progress to Level " + (level + 1) + ": §e" + format(Math.floor(currentXP * 1000 / requiredXP) / 10) + "%");
				finalLore.add("§e" + format(currentXP) + "§6/§e" + format(requiredXP));
			}
			else
			{
				finalLore.add("§bMAX LEVEL");
			}
			finalLore.add("");
			finalLore.add(rarity.getColor() + "§l" + rarity.getName());

			ItemMeta meta = head.getItemMeta();
			// The regex puts a space before each capital that follows another character, so
			// "BlackCat" becomes "Black Cat".
			meta.setDisplayName(rarity.getColor() + template.getName().replaceAll("(.)([A-Z])", "$1 $2"));
			meta.setLore(finalLore);
			head.setItemMeta(meta);

			NBTItem nbt = new NBTItem(head);
			// PetRightClickListener reads these four tags back when the item is right-clicked to
			// store the pet.
			nbt.getOrCreateCompound("ExtraAttributes").setString("petType", template.getName());
			nbt.getOrCreateCompound("ExtraAttributes").setString("petRarity", rarity.name());
			nbt.getOrCreateCompound("ExtraAttributes").setDouble("petCurrentXP", currentXP);
			nbt.getOrCreateCompound("ExtraAttributes").setInteger("petLevel", level);
			return nbt.getItem();
		}

		private static String format(double value)
		{
			// Rounds to two decimals and drops the fraction for whole numbers: 3.0 gives "3",
			// 1.236 gives "1.24".
			double rounded = Math.round(value * 100) / 100.0;
			if(rounded == Math.floor(rounded))
			{
				return String.valueOf((long) rounded);
			}
			return String.valueOf(rounded);
		}
	}
}
