/*
 * Refreshes the lore of the item a player switches to, based on the "ability" string in its
 * ExtraAttributes NBT compound. For emeraldblade, the damage comes from purse coins. For
 * witherimpact, the damage comes from the MANA stat. For heatseekingrose, the mana cost comes from
 * MAX_MANA. Each branch rewrites matching lore lines and sets the meta back on the stack, and any
 * exception is caught and dropped, leaving later steps undone.
 */
package gk.skyblock.listeners;

import gk.skyblock.Files;
import gk.skyblock.PClass;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.List;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemLoreChecker implements Listener {
	
	@EventHandler
	public void onItemHeld(PlayerItemHeldEvent e) {
		Player p = e.getPlayer();
		try {
			ItemStack iS = p.getInventory().getItem(e.getNewSlot());
			ItemMeta iM = iS.getItemMeta();
			List<String> lore = iM.getLore();

			if (new NBTItem(iS).getCompound("ExtraAttributes").hasKey("ability")) {

				if (new NBTItem(iS).getCompound("ExtraAttributes").getString("ability").equals("emeraldblade")) {
					// The configured formula has %coins% replaced by the purse balance and is
					// evaluated by exp4j. The bonus line shows the result minus 130, so a result
					// of 180 displays 50.
					Expression expression = new ExpressionBuilder(
							Files.getString("emeraldblade", "calculation")
									.replace("%coins%", String.valueOf(PlayerData.getPurseCoins(e.getPlayer()))))
											.build();
					double dmg = expression.evaluate();
					int damage = (int) dmg;
					// Iterating a copy lets lore.set change the real list during the loop.
					// lastIndexOf locates the line, so if lines are duplicated only the last one
					// is rewritten.
					for (String line : new ArrayList<>(lore)) {
						if (line.contains("§7Current Damage Bonus:")) {
							lore.set(lore.lastIndexOf(line),
									"§7Current Damage Bonus: §a" + (damage - 130));
						}
						if (line.contains("§7Damage: ")) {
							lore.set(lore.lastIndexOf(line), "§7Damage: §c+" + damage);
						}
					}
					iM.setLore(lore);
					iS.setItemMeta(iM);
					// baseDamage is written through a fresh NBTItem and item.getItem() is put back
					// in the slot, storing the untruncated value while the lore shows the int.
					NBTItem item = new NBTItem(iS);
					item.getCompound("ExtraAttributes").setDouble("baseDamage", dmg);
					p.getInventory().setItem(e.getNewSlot(), item.getItem());
				}
				
				if (new NBTItem(iS).getCompound("ExtraAttributes").getString("ability").equals("witherimpact")) {
					for (String line : new ArrayList<>(lore)) {
						if (line.contains("§7damage to nearby")) {
							PClass pS = PClass.getPlayer(p);
							double intel = pS.getStat(SkyblockStats.MANA);
							// Each 100 MANA adds 30%: 100 gives 10000 * 1.3 = 13000, shown
							// truncated to an int.
							double damage = 10000 * (1 + ((intel / 100) * 0.3));
							lore.set(lore.lastIndexOf(line),
									"§c" + (int) damage + " §7damage to nearby");
						}
					}
					iM.setLore(lore);
					iS.setItemMeta(iM);
				}

				if (new NBTItem(iS).getCompound("ExtraAttributes").getString("ability").equals("heatseekingrose")) {
					for (String line : new ArrayList<>(lore)) {
						if (line.contains("§8Mana Cost:")) {
							PClass pS = PClass.getPlayer(p);
							// The cost is one tenth of MAX_MANA, truncated, so 255 max mana shows
							// 25.
							double mana = pS.getStat(SkyblockStats.MAX_MANA) / 10.0;
							lore.set(lore.lastIndexOf(line),
									"§8Mana Cost: §3" + (int) mana);
						}
					}
					iM.setLore(lore);
					iS.setItemMeta(iM);
				}
			}
		} catch (Exception e1) {}
	}
}
