/*
 * Groups independent gameplay handlers: hunger loss blocked by config, natural regeneration
 * boosted by Rejuvenate armor, enchant lore rebuilt on inventory open, a grappling hook launch
 * with a PClass cooldown, and inventory resends. The enchant and ability handlers read the
 * ExtraAttributes NBT compound, where "Enchants" is a comma-separated list and "ability" names the
 * item's power.
 */
package gk.skyblock.listeners;

import com.cryptomorin.xseries.XEnchantment;
import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.enchants.Enchanting;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class SmallListeners implements Listener {
	
	@EventHandler
	public void onHungerLoss(FoodLevelChangeEvent e) {
		// With loseHunger off, any change that does not raise the food level is cancelled, so
		// eating still works but the bar never drops.
		if (!Files.cfg.getBoolean("loseHunger"))
			if (e.getFoodLevel() <= ((Player) e.getEntity()).getFoodLevel())
				e.setCancelled(true);
	}

	@EventHandler
	public void onRegen(EntityRegainHealthEvent e) {
		if (e.getRegainReason().equals(EntityRegainHealthEvent.RegainReason.REGEN))
			if (e.getEntity() instanceof Player) {
				Player p = (Player) e.getEntity();
				// Each armor piece multiplies the running amount by 1 + 0.02 × level, so bonuses
				// compound: amount 1 with Rejuvenate 5 on two pieces gives 1.1, then 1.21.
				for (ItemStack is : p.getInventory().getArmorContents()) {
					if (is != null) {
						HashMap<String, Integer> enchants = Enchanting.getEnchants(is);
						if (enchants.containsKey("Rejuvenate"))
							e.setAmount(e.getAmount() + (0.02 * enchants.get("Rejuvenate") * e.getAmount()));
					}
				}
			}
	}

	@EventHandler
	public void onInvOpen(InventoryOpenEvent e) {
		for (int slot = 0; slot < e.getPlayer().getInventory().getSize(); slot++)
			if (e.getPlayer().getInventory().getItem(slot) != null) {
				ItemStack is = e.getPlayer().getInventory().getItem(slot);
				// Only items with an Enchants tag and enchanted books are rewritten, and their old
				// enchant lore is removed before rebuilding.
				if (new NBTItem(is).getOrCreateCompound("ExtraAttributes").hasKey("Enchants")
						|| is.getType().equals(XMaterial.ENCHANTED_BOOK.parseMaterial())) {
					Enchanting.removeEnchantingLore(is, false);
					if (is.getType().equals(XMaterial.ENCHANTED_BOOK.parseMaterial())) {
						StringBuilder sb = new StringBuilder();
						if (new NBTItem(is).getOrCreateCompound("ExtraAttributes").hasKey("Enchants"))
							sb.append(new NBTItem(is).getOrCreateCompound("ExtraAttributes").getString("Enchants"));
						// Stored vanilla enchantments are merged into the tag string as "Name
						// Level" entries separated by commas. Any entry whose name already appears
						// is skipped. The string then drives both the lore and the saved tag.
						for (XEnchantment ench : XEnchantment.values()) {
							if (ench.isSupported())
								if (((EnchantmentStorageMeta) is.getItemMeta()).getStoredEnchants()
										.containsKey(ench.getEnchant())) {
									String text = sb.toString().equals("")
											? ench.getEnchant().getName() + " "
													+ Enchanting.translateEnchLevel(
															((EnchantmentStorageMeta) is.getItemMeta())
																	.getStoredEnchants()
																	.get(ench.getEnchant()))
											: "," + ench.getEnchant().getName() + " "
													+ Enchanting.translateEnchLevel(
															((EnchantmentStorageMeta) is.getItemMeta())
																	.getStoredEnchants()
																	.get(ench.getEnchant()));
									if (!sb.toString().contains(ench.getEnchant().getName()))
										sb.append(text);
								}
						}
						Enchanting.addEnchantingLore(is, sb.toString());
						NBTItem nbtI = new NBTItem(is);
						nbtI.getOrCreateCompound("ExtraAttributes").setString("Enchants", sb.toString());
						is = nbtI.getItem();
					} else {
						Enchanting.removeEnchantingLore(is, false);
						Enchanting.addEnchantingLore(is,
								new NBTItem(is).getCompound("ExtraAttributes").getString("Enchants"));
					}
					// The rebuilt stack goes back into the same slot so the opened view shows the
					// new lore.
					e.getPlayer().getInventory().setItem(slot, is);
				}
			}
	}

	@EventHandler
	public void onPlayerFish(PlayerFishEvent e) {
		// Acts on every fishing state except casting, so the pull happens when the line is reeled
		// in.
		if (!e.getState().equals(PlayerFishEvent.State.FISHING)) {
			Player p = e.getPlayer();
			PClass pS = PClass.getPlayer(p);
			if (p.getItemInHand() != null)
				if (p.getItemInHand().hasItemMeta())
					if (new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").hasKey("ability")) {
						String ability = new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes")
								.getString("ability").toLowerCase();
						if (!ability.equals("grapplinghook")) {
							return;
						} else {
							// The cooldown is set to 2 right after scheduling, before the timer
							// first runs on the next tick. It then drops by one every 20 ticks,
							// reaches 0 about 20 ticks after use, and the timer cancels on its
							// following run.
							if (pS.getCooldown("grapplinghook") == 0) {
								new BukkitRunnable() {

									@Override
									public void run() {
										if (pS.getCooldown("grapplinghook") != 0)
											pS.setCooldown("grapplinghook", pS.getCooldown("grapplinghook") - 1);
										else this.cancel();
									}

								}.runTaskTimer(Main.getMain(), 0, 20);
								pS.setCooldown("grapplinghook", 2);
							} else {
								p.sendMessage("§cPlease wait " + pS.getCooldown("grapplinghook")
										+ "s before using Grappling Hook again!");
								return;
							}
						}

						Location loc1 = p.getLocation();
						Location loc2 = e.getHook().getLocation();

						// The push spans the horizontal gap to the hook with a fixed upward 1, so
						// a hook 6 blocks east gives (6, 1, 0).
						Vector v = new Vector(loc2.getX() - loc1.getX(), 1, loc2.getZ() - loc1.getZ());
						p.setVelocity(v);
					}
		}
	}
	
	@EventHandler
	public void onInventoryChange(InventoryInteractEvent e) {
		// Only interactions with the player's own inventory trigger a resend to the client.
		if (e.getInventory().equals(e.getWhoClicked().getInventory())) {
			((Player)e.getWhoClicked()).updateInventory();
		}	
	}
}
