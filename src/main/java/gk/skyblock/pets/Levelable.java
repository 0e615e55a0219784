package gk.skyblock.pets;

import gk.skyblock.utils.enums.Rarity;

public class Levelable {

	// XP a pet of that rarity needs to go from that level to the next: higher levels and rarities need more
	public static double getRequirementsForLevel(Rarity rarity, int level)
	{
		return Math.round(100 * Math.pow(1.1, level) * (1 + rarity.ordinal() * 0.5));
	}
}
