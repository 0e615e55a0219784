package gk.skyblock.enchants.anvil;

import com.cryptomorin.xseries.XSound;

import org.bukkit.Sound;

public class Anvil {

	// the sound of a finished reforge
	public static final Sound use = XSound.BLOCK_ANVIL_USE.parseSound();
}
