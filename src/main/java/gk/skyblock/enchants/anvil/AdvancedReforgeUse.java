/*
 * Runs the advanced reforge menu, identified by its title, on top of a Bukkit inventory. In that
 * inventory slot 29 holds the target item, slot 33 holds a reforge stone or recombobulator, slot
 * 13 shows a barrier or a preview and slot 22 is the anvil button. Each click is cancelled by
 * default and then re-allowed for ordinary items. After that, checkItems runs two ticks later to
 * recolour the indicator panes, build the preview and, on a paid click of slot 22, consume the
 * inputs. Closing the menu hands the inputs, or a finished item left in slot 13, back to the
 * player. The class keeps no fields, so all state lives in the open inventory.
 */
package gk.skyblock.enchants.anvil;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Main;
import gk.skyblock.commands.RarityCMD;
import gk.skyblock.customitems.ReforgeStones;
import gk.skyblock.customitems.menus.AdvancedReforge;
import gk.skyblock.listeners.ReforgeUse;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.ReforgeStone;
import gk.skyblock.utils.StatsUtils;
import gk.skyblock.utils.enums.ItemType;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.enums.Reforge;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class AdvancedReforgeUse implements Listener {

	@EventHandler
	public void onInvClose(InventoryCloseEvent e) {
		if (e.getView().getTitle().equals("Reforge Item (Advanced)")) {
			// Slot 13 is returned only when both input slots are empty, because while an input
			// remains, slot 13 holds a preview copy rather than a real item.
			ArrayList<Integer> list = new ArrayList<Integer>();
			if (e.getInventory().getItem(29) != null)
				list.add(29);
			if (e.getInventory().getItem(33) != null)
				list.add(33);
			if (e.getInventory().getItem(13) != null && e.getInventory().getItem(33) == null && e.getInventory().getItem(29) == null)
				list.add(13);

			for (Integer integer : list) {
				// The barrier placeholder in slot 13 belongs to the menu and is never handed back.
				if (integer == 13 && e.getInventory().getItem(13).getType().equals(XMaterial.BARRIER.parseMaterial()))
					continue;
				// firstEmpty returns -1 when the player's inventory is full; the item is then
				// dropped at the player's feet and passed to AnvilUse.toggleItemVisibility.
				if (e.getPlayer().getInventory().firstEmpty() != -1) {
					e.getPlayer().getInventory().addItem(e.getInventory().getItem(integer).clone());
				} else {
					Item item = e.getPlayer().getLocation().getWorld().dropItem(e.getPlayer().getLocation(),
							e.getInventory().getItem(integer).clone());
					AnvilUse.toggleItemVisibility(item, (Player) (e.getPlayer()));
				}
				// Emptying the slot after handing its item back keeps the same item from being
				// returned a second time.
				e.getInventory().setItem(integer, null);
			}
		}
	}

	@EventHandler
	public void onInteract(InventoryClickEvent e) {
		// The cast assumes every clicker is a Player.
		Player p = (Player) e.getWhoClicked();
		if (e.getView().getTitle().equals("Reforge Item (Advanced)") && e.getInventory().getSize() >= 54) {
			// Closing here fires onInvClose, which returns the items still in the menu.
			if (e.getSlot() == 49)
				p.closeInventory();
			// These actions are refused outright and return early, so no checkItems refresh is
			// scheduled for them.
			if (e.getAction().equals(InventoryAction.NOTHING) || e.getAction().equals(InventoryAction.DROP_ALL_CURSOR)
					|| e.getAction().equals(InventoryAction.DROP_ALL_SLOT)
					|| e.getAction().equals(InventoryAction.DROP_ONE_CURSOR)
					|| e.getAction().equals(InventoryAction.DROP_ONE_SLOT)
					|| e.getAction().equals(InventoryAction.SWAP_WITH_CURSOR)) {
				e.setCancelled(true);
				return;
			}
			// The click is cancelled first. The loop below re-allows it only if the clicked item
			// or the cursor item is a real item that lacks the donotmove tag and is not a barrier,
			// glass pane or anvil.
			e.setCancelled(true);
			for (ItemStack itemStack : new ArrayList<ItemStack>(Arrays.asList(e.getCurrentItem(), e.getCursor()))) {
				if (itemStack != null)
					if (!itemStack.getType().equals(XMaterial.AIR.parseMaterial()))
						if (!(new NBTItem(itemStack)).getOrCreateCompound("ExtraAttributes").hasKey("donotmove"))
							if (!itemStack.getType().equals(XMaterial.BARRIER.parseMaterial()))
								if (!itemStack.getType().toString().contains("STAINED_GLASS_PANE"))
									if (itemStack.getType() != XMaterial.ANVIL.parseMaterial())
										e.setCancelled(false);
			}
			// Picking up from the input slots is allowed, and so is picking up from slot 13 when
			// it is not the barrier and both inputs are empty, which is how a finished item is
			// taken out.
			if ((e.getAction().equals(InventoryAction.PICKUP_ALL) || e.getAction().equals(InventoryAction.PICKUP_ONE)
					|| e.getAction().equals(InventoryAction.PICKUP_HALF)
					|| e.getAction().equals(InventoryAction.PICKUP_SOME))
					&& (e.getSlot() == 29 || e.getSlot() == 33 || ((e.getSlot() == 13
							&& !e.getInventory().getItem(e.getSlot()).getType().equals(XMaterial.BARRIER.parseMaterial())
							&& e.getInventory().getItem(29) == null) && e.getInventory().getItem(33) == null)))
				e.setCancelled(false);
			// With both inputs present, slot 13 only shows a preview. Taking it is blocked, and on
			// the next tick slot 13 goes back to the barrier and slot 22 to the plain anvil
			// button.
			if (e.getInventory().getItem(13) != null && e.getSlot() == 13
					&& !e.getInventory().getItem(13).getType().equals(XMaterial.BARRIER.parseMaterial())
					&& e.getInventory().getItem(29) != null && e.getInventory().getItem(33) != null) {
				e.setCancelled(true);
				Bukkit.getScheduler().runTaskLater(Main.plugin, new Runnable() {
					public void run() {
						e.getInventory().setItem(13, AdvancedReforge.barrierItem);
						e.getInventory().setItem(22, AdvancedReforge.anvilItem);
					}
				}, 0L);
			}
			if (e.getClick().isShiftClick() && e.getInventory().getItem(13) == null)
				e.setCancelled(true);
			// An empty menu always shows the barrier in slot 13.
			if (e.getInventory().getItem(13) == null && e.getInventory().getItem(29) == null
					&& e.getInventory().getItem(33) == null)
				e.getInventory().setItem(13, AdvancedReforge.barrierItem);
			checkItems(e);
		}
	}

	/**
	 * Delayed by two ticks so that the slot contents read here already reflect the click that was
	 * just processed.
	 */
	private void checkItems(InventoryClickEvent e) {
		(new BukkitRunnable() {
			public void run() {
				ItemStack rightPane;
				ItemStack left = e.getInventory().getItem(29);
				ItemStack right = e.getInventory().getItem(33);
				ItemType itemType = null;
				ItemType bonusItemType = null;
				// The target category comes from the material name. For example, a DIAMOND_SWORD
				// gives Sword, and an IRON_HELMET gives Armor with bonus type Helmet.
				if (left != null) {
					if (left.getType().toString().contains("SWORD")) {
						itemType = ItemType.Sword;
					} else if (left.getType().toString().contains("HELMET") || left.getType().toString().contains("CHESTPLATE")
							|| left.getType().toString().contains("LEGGINGS") || left.getType().toString().contains("BOOTS")
							|| left.getType().toString().contains("SKULL_ITEM")) {
						// A player head counts as a helmet when it carries a setbonus string or
						// its name contains "Helmet"; any other head counts as an Accessory.
						if (left.getType() == XMaterial.PLAYER_HEAD.parseMaterial()) {
							ItemStackUtil iSU = new ItemStackUtil(left, left.getItemMeta().getDisplayName());
							if (iSU.hasString("setbonus", "ExtraAttributes") || left.getItemMeta().getDisplayName().contains("Helmet")) {
								itemType = ItemType.Armor;
								bonusItemType = ItemType.Helmet;
							} else {
								itemType = ItemType.Accessory;
							}
						} else {
							if (left.getType().toString().contains("HELMET"))
								bonusItemType = ItemType.Helmet;
							if (left.getType().toString().contains("CHESTPLATE"))
								bonusItemType = ItemType.Chestplate;
							if (left.getType().toString().contains("LEGGINGS"))
								bonusItemType = ItemType.Leggings;
							if (left.getType().toString().contains("BOOTS"))
								bonusItemType = ItemType.Boots;
							itemType = ItemType.Armor;
						}
					}
					if (left.getType() == XMaterial.BOW.parseMaterial()) {
						itemType = ItemType.Bow;
					}
					// These checks run after the armor checks and override them. Any name
					// containing AXE matches, so PICKAXE materials also become Tool.
					if (left.getType().toString().contains("AXE") || left.getType().toString().contains("SHOVEL")) {
						itemType = ItemType.Tool;
					}
				}
				// The pair is accepted when both slots are filled and the right item is a
				// recombobulator on a target without isRecombobd, or a stone whose reforgeType
				// equals the target's itemType or bonusItemType. The recombob test comes first, so
				// valueOf is not reached for recombobulators.
				boolean works1 = (right != null && left != null
						&& ((new NBTItem(right)).getCompound("ExtraAttributes").hasKey("reforge")
								|| ((new NBTItem(right)).getCompound("ExtraAttributes").hasKey("ability")
										&& (new NBTItem(right)).getCompound("ExtraAttributes").getString("ability").equals("recombob")
										&& !(new NBTItem(left)).getCompound("ExtraAttributes").getBoolean("isRecombobd")))
						&& (((new NBTItem(right)).getCompound("ExtraAttributes").hasKey("ability")
								&& (new NBTItem(right)).getCompound("ExtraAttributes").getString("ability").equals("recombob"))
								|| itemType == ItemType.valueOf(
										(new NBTItem(right)).getCompound("ExtraAttributes").getString("reforgeType"))
								|| bonusItemType == ItemType.valueOf(
										(new NBTItem(right)).getCompound("ExtraAttributes").getString("reforgeType"))));
				// Only a target is present.
				boolean works2 = (right == null && left != null);
				// Only a stone or recombobulator is present, with no type check.
				boolean works3 = (left == null && right != null
						&& ((new NBTItem(right)).getCompound("ExtraAttributes").hasKey("reforge")
								|| ((new NBTItem(right)).getCompound("ExtraAttributes").hasKey("ability")
										&& (new NBTItem(right)).getCompound("ExtraAttributes").getString("ability").equals("recombob"))));
				boolean works4 = true;
				// The pane metas are copied from the menu's template panes, so the colour swap
				// below keeps their names and lore.
				ItemMeta rightMeta = AdvancedReforge.pane2.getItemMeta();
				ItemMeta leftMeta = AdvancedReforge.pane1.getItemMeta();
				// The right panes turn green for a valid pair or a lone valid stone. The left
				// panes turn green for a valid pair or a lone target. For example, a target alone
				// gives a green left side and a red right side.
				if (!works1 && !works3) {
					rightPane = new ItemStack(XMaterial.RED_STAINED_GLASS_PANE.parseItem());
				} else {
					rightPane = new ItemStack(XMaterial.GREEN_STAINED_GLASS_PANE.parseItem());
				}
				ItemStack leftPane;
				if (!works1 && !works2) {
					leftPane = new ItemStack(XMaterial.RED_STAINED_GLASS_PANE.parseItem());
				} else {
					leftPane = new ItemStack(XMaterial.GREEN_STAINED_GLASS_PANE.parseItem());
				}
				rightPane.setItemMeta(rightMeta);
				leftPane.setItemMeta(leftMeta);
				e.getInventory().setItem(11, leftPane);
				e.getInventory().setItem(12, leftPane);
				e.getInventory().setItem(20, leftPane);
				e.getInventory().setItem(14, rightPane);
				e.getInventory().setItem(15, rightPane);
				e.getInventory().setItem(24, rightPane);
				// With a single input there is nothing to preview, so the placeholder and plain
				// button are restored.
				if (works2 || works3) {
					e.getInventory().setItem(13, AdvancedReforge.barrierItem);
					e.getInventory().setItem(22, AdvancedReforge.anvilItem);
				}
				if (works1) {
					Rarity r;
					// If the stored rarity string does not name a Rarity constant, valueOf throws
					// and MYTHIC is used for the cost and stat lookups.
					try {
						r = Rarity.valueOf((new NBTItem(left)).getCompound("ExtraAttributes").getString("rarity").toUpperCase());
					} catch (Exception e1) {
						r = Rarity.MYTHIC;
					}
					if (!(new NBTItem(right)).getCompound("ExtraAttributes").hasKey("ability") || !(new NBTItem(right))
							.getCompound("ExtraAttributes").getString("ability").equals("recombob")) {
						// A stone with a non-empty applyAbility is refused when the target has a
						// different ability. A target with no ability passes this check.
						if (!ReforgeStones.stoneMap
								.get((new NBTItem(right)).getCompound("ExtraAttributes").getInteger("reforgeId"))
										.getApplyAbility().equals("")
								&& (new NBTItem(left)).getCompound("ExtraAttributes").hasKey("ability") && !(new NBTItem(left))
										.getCompound("ExtraAttributes").getString("ability").equals(
												ReforgeStones.stoneMap.get((new NBTItem(right))
														.getCompound("ExtraAttributes").getInteger("reforgeId")).getApplyAbility())) {
							works4 = false;
						}
						if (!ReforgeStones.stoneMap
								.get((new NBTItem(right)).getCompound("ExtraAttributes").getInteger("reforgeId"))
										.getApplyRarity().equals("")) {
							// applyRarity ends as the position of the stone's required rarity plus
							// one, and rarity is the target's index. For example, if the required
							// rarity is at index 2, applyRarity is 3: a target at index 3 passes
							// and a target at index 2 is refused.
							int applyRarity = 0;
							for (Rarity rarity : Rarity.values()) {
								if (rarity.equals(Rarity
										.valueOf(ReforgeStones.stoneMap.get((new NBTItem(right))
												.getCompound("ExtraAttributes").getInteger("reforgeId")).getApplyRarity()
														.toUpperCase()))) {
									applyRarity++;
									break;
								}
								applyRarity++;
							}
							int rarity = 0;
							for (int i = 0; i < (Rarity.values()).length; i++) {
								if (Rarity.values()[i].equals(r))
									rarity = i;
							}
							if (applyRarity > rarity)
								works4 = false;
						}
					}
					if (works4) {
						if ((new NBTItem(right)).getCompound("ExtraAttributes").hasKey("ability") && (new NBTItem(right))
								.getCompound("ExtraAttributes").getString("ability").equals("recombob")) {
							ItemStack iS = left.clone();
							ItemMeta iM = iS.getItemMeta();
							ArrayList<String> finalLore1 = new ArrayList<String>();
							NBTItem nbtItem1 = new NBTItem(iS);
							Rarity finalR;
							// Recombobulating needs a valid rarity on the target. Without one the
							// player gets a message and the task stops before any preview or
							// charge.
							try {
								finalR = Rarity.valueOf(nbtItem1.getCompound("ExtraAttributes").getString("rarity").toUpperCase());
							} catch (Exception ex) {
								e.getWhoClicked()
										.sendMessage("§cPlease assign a rarity to this item before recombobulating it!");
								return;
							}
							// The button lore names the next rarity and a cost of 0 coins.
							ArrayList<String> finalLore = new ArrayList<String>(
									Arrays.asList("§7Applies the §8"
											+ RarityCMD.capitalize(finalR.getNextRarity().getName().toLowerCase())
											+ " §7rarity to", "§7the target item.", "", "§7Cost", "§60 Coins", "", "§eClick to reforge!"));
							ItemStack is = e.getInventory().getItem(22);
							ItemMeta isMeta = is.getItemMeta();
							isMeta.setLore(finalLore);
							isMeta.setDisplayName("§aReforge Item");
							is.setItemMeta(isMeta);
							NBTItem nbtItem = new NBTItem(is);
							nbtItem.getOrCreateCompound("ExtraAttributes").setInteger("cost", 0);
							String finalIM = iM.getDisplayName();
							for (String line : new ArrayList<String>(iM.getLore())) {
								for (Rarity rarity : Rarity.values()) {
									if (line.contains(rarity.getColor() + "§l" + rarity.getName())
											&&
											rarity.getNextRarity() != null) {
										line = (line
												.replace(rarity.getColor() + "§l",
														rarity.getNextRarity().getColor() + "§l§ka§r "
																+ rarity.getNextRarity().getColor() + "§l")
												.replace(rarity.getName(),
														rarity.getNextRarity().getName())
												+ " §k§la");
										break;
									}
								}
								finalLore1.add(line);
							}
							// The display name keeps its text and only swaps the old rarity colour
							// for the next one.
							finalIM = finalIM.replace(finalR.getColor(), finalR.getNextRarity().getColor());
							iM.setDisplayName(finalIM);
							iM.setLore(finalLore1);
							iS.setItemMeta(iM);
							nbtItem1 = new NBTItem(iS);
							// isRecombobd makes the works1 check refuse a second recombobulator on
							// this item.
							nbtItem1.getCompound("ExtraAttributes").setBoolean("isRecombobd", true);
							nbtItem1.getCompound("ExtraAttributes").setString("rarity", finalR.getNextRarity().getName());
							// An existing reforgeId is carried over; Integer.MIN_VALUE is passed
							// when the item has none.
							e.getInventory().setItem(13, ReforgeUse.changeReforgeLore(nbtItem1.getItem(),
									nbtItem1.getItem().getItemMeta(), finalR.getNextRarity(),
									nbtItem.getCompound("ExtraAttributes").getString("reforge"), finalIM, finalLore1,
									StatsUtils.getAttributes(nbtItem1.getItem()), false, null, "",
									nbtItem1.getCompound("ExtraAttributes").hasKey("reforgeId") ? nbtItem1.getCompound("ExtraAttributes").getInteger("reforgeId") : Integer.MIN_VALUE));
						} else {
							ItemStack is = e.getInventory().getItem(22);
							ItemMeta isMeta = is.getItemMeta();
							// The displayed cost and the stored cost both come from the stone's
							// costMap for the target's rarity r.
							ArrayList<String> finalLore = new ArrayList<String>(
									Arrays.asList("§7Applies the §8"
											+ (new NBTItem(right)).getCompound("ExtraAttributes").getString("reforge")
											+ " §7reforge to", "§7the target item.", "", "§7Cost",
											"§6"
													+ Main
															.format(ReforgeStones.stoneMap
																	.get((new NBTItem(
																			right)).getCompound(
																					"ExtraAttributes")
																							.getInteger(
																									"reforgeId"))
																											.costMap
																											.get(r).intValue())
													+ " Coins",
											"", "§eClick to reforge!"));
							isMeta.setLore(finalLore);
							isMeta.setDisplayName("§aReforge Item");
							is.setItemMeta(isMeta);
							NBTItem nbtItem = new NBTItem(is);
							// The cost is written into the button's NBT so that the purchase check
							// below reads the same value back.
							nbtItem.getOrCreateCompound("ExtraAttributes").setInteger("cost",
									ReforgeStones.stoneMap.get(
											(new NBTItem(right)).getCompound("ExtraAttributes").getInteger("reforgeId"))
													.costMap.get(r));
							e.getInventory().setItem(22, nbtItem.getItem());
							// Every known reforge and stone name followed by a space is stripped
							// from the display name before the new one is applied.
							String im = left.getItemMeta().getDisplayName();
							ArrayList<String> lore = new ArrayList<String>(left.getItemMeta().getLore());
							for (Reforge reforge : Reforge.values()) {
								im = im.replace(reforge.getName() + " ", "");
							}
							for (ReforgeStone s : ReforgeStones.stoneMap.values()) {
								im = im.replace(s.getName() + " ", "");
								// Each stone's bonus lore lines, together with their heading line,
								// are removed from the lore so that an earlier stone's bonus does
								// not remain.
								if (s.bonusLore != null) {
									ArrayList<String> list = new ArrayList<String>(s.bonusLore);
									list.add(0, s.bonusLoreName);
									lore.removeAll(list);
								}
							}
							// Collapses double blank lines; reading past the last line ends the loop
							try {
								for (int i = 0; i < lore.size(); i++) {
									if (lore.get(i).equals("") && lore.get(i + 1).equals(""))
										lore.remove(i);
								}
							} catch (Exception exception) {
							}
							// Stones with a bonus lore heading pass their bonus lines and the true
							// flag; other stones pass false, null and an empty heading.
							if (!ReforgeStones.stoneMap
									.get((new NBTItem(right)).getCompound("ExtraAttributes").getInteger("reforgeId"))
											.bonusLoreName.equals("")) {
								e.getInventory().setItem(13,
										ReforgeUse.changeReforgeLore(left.clone(), left.getItemMeta(), r,
												(new NBTItem(right)).getCompound("ExtraAttributes").getString("reforge"), im, lore,
												ReforgeStones.stoneMap.get(
														(new NBTItem(right)).getCompound("ExtraAttributes").getInteger("reforgeId"))
																.rarityMap.get(r),
												true,
												ReforgeStones.stoneMap
														.get((new NBTItem(right)).getCompound("ExtraAttributes").getInteger("reforgeId"))
																.bonusLore,
												ReforgeStones.stoneMap
														.get((new NBTItem(right)).getCompound("ExtraAttributes").getInteger("reforgeId"))
																.bonusLoreName,
												(new NBTItem(right)).getCompound("ExtraAttributes").getInteger("reforgeId")));
							} else {
								e.getInventory().setItem(13,
										ReforgeUse.changeReforgeLore(left.clone(), left.getItemMeta(), r,
												(new NBTItem(right)).getCompound("ExtraAttributes").getString("reforge"), im, lore,
												ReforgeStones.stoneMap.get(
														(new NBTItem(right)).getCompound("ExtraAttributes").getInteger("reforgeId"))
																.rarityMap.get(r),
												false, null, "",
												(new NBTItem(right)).getCompound("ExtraAttributes").getInteger("reforgeId")));
							}
						}
						Player p = (Player) e.getWhoClicked();
						// A purchase happens only when the click that triggered this task was on
						// slot 22 and the player's balance covers the stored cost.
						if (e.getSlot() == 22 &&
								(new NBTItem(e.getInventory().getItem(22))).getOrCreateCompound("ExtraAttributes")
										.getInteger("cost").intValue() <= Main.getMain().econ
												.getBalance(p)) {
							// The target is cleared and exactly one stone is consumed. The preview
							// in slot 13 stays behind as the result, which the player can take
							// once both inputs are empty.
							e.getInventory().setItem(29, new ItemStack(XMaterial.AIR.parseItem()));
							if (e.getInventory().getItem(33).getAmount() == 1) {
								e.getInventory().setItem(33, new ItemStack(XMaterial.AIR.parseItem()));
							} else {
								e.getInventory().getItem(33)
										.setAmount(e.getInventory().getItem(33).getAmount() - 1);
							}
							p.playSound(p.getLocation(), Anvil.use, 100.0F, 1.0F);
							Main.getMain().econ.withdrawPlayer(p,
									(new NBTItem(e.getInventory().getItem(22))).getOrCreateCompound("ExtraAttributes")
											.getInteger("cost").intValue());
							// Resetting the button removes the stored cost, so a later click does
							// not charge again until a new preview is built.
							e.getInventory().setItem(22, AdvancedReforge.anvilItem);
						}
					} else {
						// When a stone restriction fails, both sides turn red and no preview is
						// built, overriding the green panes set earlier.
						rightPane = new ItemStack(XMaterial.RED_STAINED_GLASS_PANE.parseItem());
						leftPane = new ItemStack(XMaterial.RED_STAINED_GLASS_PANE.parseItem());
						rightPane.setItemMeta(rightMeta);
						leftPane.setItemMeta(leftMeta);
						e.getInventory().setItem(11, leftPane);
						e.getInventory().setItem(12, leftPane);
						e.getInventory().setItem(20, leftPane);
						e.getInventory().setItem(14, rightPane);
						e.getInventory().setItem(15, rightPane);
						e.getInventory().setItem(24, rightPane);
					}
				}
			}
		}).runTaskLater(Main.getInstance(), 2L);
	}
}
