/*
 * Models one gemstone slot: the type it accepts, the type inserted, whether it is unlocked and the
 * rarity that colours its brackets. finalSlot renders it for lore, and internal and
 * stringToGemstoneSlot round-trip it through NBT strings.
 */
package gk.skyblock.utils;

import gk.skyblock.utils.enums.GemstoneTypes;
import gk.skyblock.utils.enums.Rarity;

public class GemstoneSlot {
	GemstoneTypes acceptableType;
	GemstoneTypes insertedType;
	String brackets;
	boolean unlocked;
	Rarity r;

	public GemstoneSlot(GemstoneTypes acceptableType, boolean unlocked) {
		this.acceptableType = acceptableType;
		this.brackets = "§8";
		this.unlocked = unlocked;
	}

	public void setBrackets(Rarity r) {
		if (r != null) {
			brackets = r.getColor();
			this.r = r;
		}
	}

	public GemstoneSlot setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
		return this;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setInsertedType(GemstoneTypes insertedType) {
		this.insertedType = insertedType;

	}

	public GemstoneTypes getInsertedType() {
		return insertedType;
	}

	public GemstoneTypes getAcceptableType() {
		return acceptableType;
	}

	/**
	 * The symbol colour is the inserted type's prefix if there is one, otherwise §7 when unlocked
	 * and §8 when locked.
	 */
	public String finalSlot() {
		return brackets +
				"[" + (insertedType != null ? insertedType.getPrefix() : (unlocked ? "§7" : "§8")) + acceptableType.getSymbol() + brackets + "]"
				;
	}

	public String internal() {
		return r + "," + insertedType + "," + acceptableType + "," + unlocked;
	}

	/**
	 * Expects the four comma-separated fields that internal writes. A stored "null" makes valueOf
	 * throw, and the catch absorbs that.
	 */
	public static GemstoneSlot stringToGemstoneSlot(String s) {
		String[] ss = s.split(",");
		boolean unlocked = Boolean.parseBoolean(ss[3]);
		GemstoneSlot gS = new GemstoneSlot(GemstoneTypes.valueOf(ss[2]), unlocked);
		try {
			gS.setBrackets(Rarity.valueOf(ss[0]));
			gS.setInsertedType(GemstoneTypes.valueOf(ss[1]));
		} catch (Exception exe) {
			// rarity and inserted type may be stored as "null"
		}
		return gS;
	}
}
