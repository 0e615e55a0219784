/*
 * Handles three player events: clicks in skill menus, block breaks that grant skill experience and
 * swap the block out for a while before putting it back, and pickups of coin items that add to the
 * player's purse. A break is checked against config, game mode and a per-player bypass to decide
 * whether the block regenerates. It then fires SkyblockSkillExpGainEvent with a per-material
 * amount, drops the items by hand while the vanilla break stays cancelled, and schedules delayed
 * tasks that write the original material back. The static blockMap is shared by the break handler,
 * regenerateBlock and the scheduled tasks, which each read it when they fire. Menu clicks move
 * between pages held in SkillLevelsInventory.playerMap, and coin pickups parse the amount from the
 * item's display name and keep it on the player's PClass for a short time.
 */
package gk.skyblock.skills;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;

import gk.skyblock.Files;
import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.api.SkyblockSkillExpGainEvent;
import gk.skyblock.enchants.Enchanting;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.SkillType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class SkillListeners implements Listener {
	
	public Main plugin;
	
	public SkillListeners(Main mainClass) {
		plugin = mainClass;
	}
	
	/**
	 * Per-world lists of blocks waiting to regenerate, read by every scheduled restore task. All
	 * access here goes through getOrDefault with a fresh ArrayList, so a world without an entry
	 * reads as empty, and an add or remove on that fallback list is not stored in the map.
	 */
	public static HashMap<World, ArrayList<Block>> blockMap = new HashMap<World, ArrayList<Block>>();
	
	/**
	 * Sets the block to id/data with physics right away, then writes newId/newData into the same
	 * block after 20 * seconds ticks; with seconds = 20 that is 400 ticks, about 20 seconds at the
	 * normal 20 ticks per second. The task holds the Block, so it writes to that location whatever
	 * is there by then. Callers in onBreak pass the block's own id and data first, so the
	 * immediate write leaves it as it was before the uncancelled vanilla break runs.
	 */
	public static void regenerateBlock(int id, byte data, int newId, byte newData, Block block, int seconds) {
		block.setTypeIdAndData(id, data, true);
		new BukkitRunnable() {
			public void run() {
				if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
					cancel();
				}
				block.setTypeIdAndData(newId, newData, true);
			}
		}.runTaskLater(Main.getMain(), 20 * seconds);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		PClass.getPlayer(p);
		 
		// Only views whose title contains "Skill" are handled, and every click in them is
		// cancelled first, so no item can be taken out even when a later step throws.
		if(e.getView().getTitle().contains("Skill")) {
			e.setCancelled(true);
			try {
				// Past the cancel, clicks in the player's own inventory do nothing. A click
				// outside any inventory leaves getClickedInventory null, which throws here and
				// lands in the catch.
				if(!e.getClickedInventory().equals(e.getWhoClicked().getInventory())) {
					// Glass panes are filler and do nothing.
					if(e.getCurrentItem().getType().toString().contains("STAINED_GLASS")) {
						return;
					} else if(e.getCurrentItem().getItemMeta().getDisplayName().contains("Close")) {
						e.getWhoClicked().closeInventory();
						return;
					} else if(e.getCurrentItem().getItemMeta().getDisplayName().contains("Go Back")) {
						// The top menu, whose title contains "Your Skills", has no page to go back
						// to; other menus go back to page 0 of the BASE entry.
						if(e.getView().getTitle().contains("Your Skills")) {
							return;
						}
						p.openInventory(SkillLevelsInventory.playerMap.get((Player)e.getWhoClicked()).get(SkillType.BASE).get(0));
						return;
					} else if(e.getCurrentItem().getType() == XMaterial.ARROW.parseMaterial()) {
						if(e.getCurrentItem().getItemMeta().getDisplayName().contains("Levels 1")) {
							// Works out the skill from the menu title: the text before "Sk", minus
							// the space before it, with spaces removed and upper-cased. For
							// "Mining Skill", indexOf("Sk") is 7, substring(0, 6) gives "Mining"
							// and valueOf receives "MINING". A title that yields no SkillType name
							// throws IllegalArgumentException, which the catch below handles.
							SkillType skill = SkillType.valueOf(e.getView().getTitle().substring(0, e.getView().getTitle().indexOf("Sk") - 1).replace(" ", "").toUpperCase());
							// The "Levels 1" arrow opens page 0 of the skill's list and the
							// "Levels 26" arrow opens page 1.
							e.getWhoClicked().openInventory(SkillLevelsInventory.playerMap.get((Player)e.getWhoClicked()).get(skill).get(0));
							return;
						} else if(e.getCurrentItem().getItemMeta().getDisplayName().contains("Levels 26")) {
							SkillType skill = SkillType.valueOf(e.getView().getTitle().substring(0, e.getView().getTitle().indexOf("Sk") - 1).replace(" ", "").toUpperCase());
							e.getWhoClicked().openInventory(SkillLevelsInventory.playerMap.get((Player)e.getWhoClicked()).get(skill).get(1));
							return;
						}
						// Any other arrow opens the base menu but does not return, so the
						// skill-name loop below still runs for this click.
						e.getWhoClicked().openInventory(SkillLevelsInventory.playerMap.get((Player)e.getWhoClicked()).get(SkillType.BASE).get(0));
					}
					
					// Opens page 0 of each skill whose name appears in the clicked item's display
					// name. If several match, each openInventory call replaces the last, and the
					// last match in SkillType.values() order stays open.
					for(SkillType skills : SkillType.values()) {
						if(e.getCurrentItem().getItemMeta().getDisplayName().contains(skills.getName())) {
							e.getWhoClicked().openInventory(SkillLevelsInventory.playerMap.get((Player)e.getWhoClicked()).get(skills).get(0));
						}
					}
				}
			} catch(Exception ex) {
				return;
			}
		}
	}
	
	
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) throws IOException {
		// regenerate only decides whether the regenerate-guarded swaps happen. Exp and drops can
		// still be given when it ends false.
		boolean regenerate = true;
		
		// Worlds whose name contains a containsName entry or equals an exactName entry, and
		// players in creative mode, never regenerate.
		for(String s : Files.cfg.getStringList("mining.disabledWorlds.containsName")) {
			if(e.getPlayer().getWorld().getName().contains(s)) {
				regenerate = false;
			}
		}
		
		for(String s : Files.cfg.getStringList("mining.disabledWorlds.exactName")) {
			if(e.getPlayer().getWorld().getName().equals(s)) {
				regenerate = false;
			}
		}
		
		if(e.getPlayer().getGameMode() == GameMode.CREATIVE) {
			regenerate = false;
		}
		
		// When regeneration is off globally, or getBlockBypass flags the player, the handler
		// returns without touching the event unless giveExpOnBypass is true. In that case it goes
		// on to give exp and drops but skips every swap guarded by regenerate.
		if(!Files.cfg.getBoolean("regeneratingBlocks.enabled")) {
			regenerate = false;
			if(!Files.cfg.getBoolean("regeneratingBlocks.giveExpOnBypass")) {
				return;
			}
		}
		
		PClass pS = PClass.getPlayer(e.getPlayer());
		
		if(PlayerData.getBlockBypass(e.getPlayer())) {
			regenerate = false;
			if(!Files.cfg.getBoolean("regeneratingBlocks.giveExpOnBypass")) {
				return;
			}
		}
		
		// The vanilla break is cancelled so the block stays and the cases below drop its items by
		// hand. Creative players, the default case and the wood, leaf and flower cases turn the
		// break back on.
		e.setCancelled(true);
		if(e.getPlayer().getGameMode() == GameMode.CREATIVE) {
			e.setCancelled(false);
		}
		
		Block block = e.getBlock();
		
		// brokenBlock remembers the last non-cobblestone block this player broke. The COBBLESTONE
		// case reads it, and the wood, leaf and flower cases pass its data value to
		// regenerateBlock; for those it is this same block.
		if(!e.getBlock().getType().equals(XMaterial.COBBLESTONE.parseMaterial())) {
			pS.brokenBlock = e.getBlock();
		}
		
		if(!regenerate) {
			// Taking the block off its world's list marks it as no longer waiting to regenerate,
			// which the scheduled tasks check when they fire.
			blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).remove(block);
		}
		
		switch(block.getType()) {
			case STONE:
				// Stone with a nonzero data value gets no exp or drops; the break stays cancelled,
				// so the block stays.
				if(block.getData() != 0) {
					
					break;
				}
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						1));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				// Plain stone turns to cobblestone whatever regenerate is, and a task 140 ticks (7
				// seconds) later sets it back to stone. Mining the cobblestone in between goes
				// through the COBBLESTONE case.
				block.setType(XMaterial.COBBLESTONE.parseMaterial());
				blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
					new BukkitRunnable() {
						public void run() {
							if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
								cancel();
							}
							block.setType(XMaterial.STONE.parseMaterial());
						}
					}.runTaskLater(Main.getMain(), 140);
				break;
				
			case COBBLESTONE:
				// All three branches below act the same: 1 mining exp, the block's drops and, when
				// regenerate is true, bedrock that a task turns into stone after 140 ticks. They
				// differ only in whether brokenBlock is null or is cobblestone now. Breaking stone
				// sets brokenBlock to it and turns it into cobblestone, so mining that cobblestone
				// next finds brokenBlock as cobblestone and takes the first branch.
				if(pS.brokenBlock != null) {
					if(pS.brokenBlock.getType().equals(XMaterial.COBBLESTONE.parseMaterial())) {
						Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
								pS,
								SkillType.MINING,
								1));
						for(ItemStack i : (block.getDrops())) {
							block.getWorld().dropItemNaturally(block.getLocation(), i);
						}
						
						if(regenerate) {
							block.setType(XMaterial.BEDROCK.parseMaterial());
							blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
								new BukkitRunnable() {
									public void run() {
										if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
											cancel();
										}
										block.setType(XMaterial.STONE.parseMaterial());
									}
								}.runTaskLater(Main.getMain(), 140);
							
						}
					} else {
						Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
								pS,
								SkillType.MINING,
								1));
						for(ItemStack i : (block.getDrops())) {
							block.getWorld().dropItemNaturally(block.getLocation(), i);
						}
						
						if(regenerate) {
							block.setType(XMaterial.BEDROCK.parseMaterial());
							blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
								new BukkitRunnable() {
									public void run() {
										if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
											cancel();
										}
										block.setType(XMaterial.STONE.parseMaterial());
									}
								}.runTaskLater(Main.getMain(), 140);
						}
						
					}
				} else {
					Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
							pS,
							SkillType.MINING,
							1));
					for(ItemStack i : (block.getDrops())) {
						block.getWorld().dropItemNaturally(block.getLocation(), i);
					}
					if(regenerate) {
						block.setType(XMaterial.BEDROCK.parseMaterial());
						blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
							new BukkitRunnable() {
								public void run() {
									if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
										cancel();
									}
									block.setType(XMaterial.STONE.parseMaterial());
								}
							}.runTaskLater(Main.getMain(), 140);
						
					}
				}
				
				
				
				break;
				
			
			case LOG:
				// Wood gives 6 foraging exp and breaks normally; the leaf cases below give none.
				// With regenerate, regenerateBlock writes the literal id passed here, with
				// brokenBlock's data, after 400 ticks.
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.FORAGING,
						6));
				e.setCancelled(false);
				if(regenerate) {
					// pS.brokenBlock was set to this block above, so its data is the block's own
					// data value, read before the break goes through.
					regenerateBlock(block.getTypeId(), block.getData(), 17, pS.brokenBlock.getData(), e.getBlock(), 20);
				}
				break;
			case LOG_2:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.FORAGING,
						6));
				e.setCancelled(false);
				if(regenerate) {
					regenerateBlock(block.getTypeId(), block.getData(), 162, pS.brokenBlock.getData(), e.getBlock(), 20);
				}
				break;
			case LEAVES:
				e.setCancelled(false);
				if(regenerate) {
					regenerateBlock(block.getTypeId(), block.getData(), 18, pS.brokenBlock.getData(), e.getBlock(), 20);
				}
				break;
			case LEAVES_2:
				e.setCancelled(false);
				if(regenerate) {
					regenerateBlock(block.getTypeId(), block.getData(), 161, pS.brokenBlock.getData(), e.getBlock(), 20);
				}
				break;
			case YELLOW_FLOWER:
				// Flowers give 0.5 foraging exp each and are rewritten after 8 seconds (160
				// ticks), sooner than the 20 seconds used for wood and leaves.
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.FORAGING,
						0.5));
				e.setCancelled(false);
				if(regenerate) {
					regenerateBlock(block.getTypeId(), block.getData(), 37, pS.brokenBlock.getData(), e.getBlock(), 8);
				}
				break;
			case RED_ROSE:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.FORAGING,
						0.5));
				e.setCancelled(false);
				if(regenerate) {
					regenerateBlock(block.getTypeId(), block.getData(), 38, pS.brokenBlock.getData(), e.getBlock(), 8);
				}
				break;
			case DOUBLE_PLANT:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.FORAGING,
						0.5));
				e.setCancelled(false);
				if(regenerate) {
					regenerateBlock(block.getTypeId(), block.getData(), 175, pS.brokenBlock.getData(), e.getBlock(), 8);
				}
				break;
			case COAL_ORE:
				// This and the mining cases after it share one pattern: mining exp with a
				// per-material amount, the block's items dropped by hand, and, when regenerate is
				// true, bedrock for 140 ticks before the original material is set again. Amounts
				// run from 0.5 for netherrack to 24 for obsidian.
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						5));
				// getDrops is read while the block still has its mined material, before the
				// setType below swaps it for bedrock.
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.COAL_ORE.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
					
				}
				break;
			case IRON_ORE:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						5));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.IRON_ORE.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
					
				}
				break;
			case GOLD_ORE:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						6));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.GOLD_ORE.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
					
				}
				break;
			case LAPIS_ORE:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						7));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.LAPIS_ORE.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
					
				}
				break;
			case REDSTONE_ORE:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						7));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.REDSTONE_ORE.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
				}
				break;
			case EMERALD_ORE:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						9));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.EMERALD_ORE.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
				}
				break;
			case DIAMOND_ORE:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						10));

				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.DIAMOND_ORE.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
				}
				break;
			case DIAMOND_BLOCK:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						15));
				
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.DIAMOND_BLOCK.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
				}
				break;
			case NETHERRACK:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						0.5));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.NETHERRACK.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
				}
				break;
			case QUARTZ_ORE:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						5));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								// The task restores XMaterial's NETHER_QUARTZ_ORE while the case
								// label is QUARTZ_ORE; parseMaterial maps the XMaterial name to
								// this server's Material, as END_STONE does for ENDER_STONE
								// further down.
								block.setType(XMaterial.NETHER_QUARTZ_ORE.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
				}
				break;
			case GLOWSTONE:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						7));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.GLOWSTONE.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
				}
				break;
			case OBSIDIAN:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						24));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.OBSIDIAN.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
				}
				break;
			case ENDER_STONE:
				Bukkit.getPluginManager().callEvent(new SkyblockSkillExpGainEvent(
						pS,
						SkillType.MINING,
						3));
				for(ItemStack i : (block.getDrops())) {
					block.getWorld().dropItemNaturally(block.getLocation(), i);
				}
				
				if(regenerate) {
					block.setType(XMaterial.BEDROCK.parseMaterial());
					blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).add(block);
						new BukkitRunnable() {
							public void run() {
								if(block.getType() == XMaterial.AIR.parseMaterial() || !blockMap.getOrDefault(block.getWorld(), new ArrayList<Block>()).contains(block) ) {
									cancel();
								}
								block.setType(XMaterial.END_STONE.parseMaterial());
							}
						}.runTaskLater(Main.getMain(), 140);
				}
				break;
				
				
			// Blocks not listed keep their vanilla break and give no skill exp.
			default:
				e.setCancelled(false);
		}

		
	
	  		// Runs after every case, including cancelled breaks. With the held item's Experience
	  		// enchant at level L, nextInt(100) gives 0 to 99, and the exp drop doubles when r <=
	  		// 12.5 * L. At level 1, 0 to 12 pass, 13 of 100 outcomes; at level 8 or above every
	  		// roll passes. Exceptions from reading the held item are swallowed.
	  		try {
					if(Enchanting.getEnchants(e.getPlayer().getItemInHand()).containsKey("Experience")) {
						int r = new Random().nextInt(100);
						if(r <= (12.5 * Enchanting.getEnchants(e.getPlayer().getItemInHand()).get("Experience"))) {
							e.setExpToDrop(e.getExpToDrop() * 2);
						}
					}
				} catch(Exception ex) { }
	  		
  		
	
	}
	
	@EventHandler
	public void onCoinPickUp(PlayerPickupItemEvent e) throws IOException {
		Player p =e.getPlayer();
		PClass pS = PClass.getPlayer(p);
		try {
			// An item whose meta or display name can't be split into at least three underscore
			// parts, with an integer as the third, throws before the prefix checks and is caught,
			// so the pickup goes on unchanged. For a gold-coloured "coin_gold_25", split gives
			// "§6coin", "gold" and "25", so amount is 25.
			ItemMeta meta = e.getItem().getItemStack().getItemMeta();
			// Coin display names carry the amount after the second underscore
			int amount = Integer.parseInt(meta.getDisplayName().split("_")[2]);
			// Iron, gold and diamond coins are handled the same way; only the prefix matched
			// differs.
			if(meta.getDisplayName().contains(ChatColor.GOLD + "coin_iron_")) {
				
				// Adds the parsed value to the stored purse. Cancelling the pickup and removing
				// the item entity keeps the coin out of the inventory and off the ground.
				PlayerData.setPurseCoins(p, (int) (PlayerData.getPurseCoins(p) + Integer.parseInt(meta.getDisplayName().split("_")[2])));
				p.playSound(p.getLocation(), XSound.ENTITY_EXPERIENCE_ORB_PICKUP.parseSound(), 10, 2);
				e.setCancelled(true);
				e.getItem().remove();
				// lastPickedUpCoins holds the latest coin amount for 60 ticks (3 seconds). A
				// second pickup overwrites it, but the first pickup's task still sets it to zero 3
				// seconds after that first pickup.
				pS.lastPickedUpCoins = amount;
				new BukkitRunnable() {
					public void run() {
						pS.lastPickedUpCoins = 0;
					}
				}.runTaskLater(Main.getMain(), 60);
			} else if(meta.getDisplayName().contains(ChatColor.GOLD + "coin_gold_")) {
				
				PlayerData.setPurseCoins(p, (int) (PlayerData.getPurseCoins(p) + Integer.parseInt(meta.getDisplayName().split("_")[2])));
				p.playSound(p.getLocation(), XSound.ENTITY_EXPERIENCE_ORB_PICKUP.parseSound(), 10, 2);
				e.setCancelled(true);
				e.getItem().remove();
				pS.lastPickedUpCoins = amount;
				new BukkitRunnable() {
					public void run() {
						pS.lastPickedUpCoins = 0;
					}
				}.runTaskLater(Main.getMain(), 60);
			} else if(meta.getDisplayName().contains(ChatColor.GOLD + "coin_diamond_")) {
				
				PlayerData.setPurseCoins(p, (int) (PlayerData.getPurseCoins(p) + Integer.parseInt(meta.getDisplayName().split("_")[2])));
				p.playSound(p.getLocation(), XSound.ENTITY_EXPERIENCE_ORB_PICKUP.parseSound(), 10, 2);
				e.setCancelled(true);
				e.getItem().remove();
				pS.lastPickedUpCoins = amount;
				new BukkitRunnable() {
					public void run() {
						pS.lastPickedUpCoins = 0;
					}
				}.runTaskLater(Main.getMain(), 60);
			}
		} catch(Exception ex) { return; }
	}
}
