/*
 * Routes player clicks, hotbar switches and armor changes to abilities in
 * Main.registeredAbilities, looked up by name strings stored in each item's ExtraAttributes NBT
 * compound. Clicks choose the key by action: left clicks read "bonusability" and right clicks read
 * "ability". Switching hotbar slots triggers the "specialbonus" ability of the newly held item and
 * deactivates that of the item put away. Equipping or removing armor triggers or deactivates the
 * piece's "fullset", "extrabonus" and "piecebonus" abilities. The full-set ability is gated on
 * ItemStackUtil.wasFullSet over a rebuilt armor list. Names with no registered ability are
 * ignored.
 */
package gk.skyblock.listeners;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Main;
import gk.skyblock.api.Ability;
import gk.skyblock.api.armorevents.ArmorEquipEvent;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;

public class AbilityListeners implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		// Empty hands and air items return before any NBT wrapper is built.
		if (e.getItem() != null) {
			if (e.getItem().getType() != XMaterial.AIR.parseMaterial()) {
				NBTItem item = new NBTItem(e.getItem());
				String key;
				// Only the four click actions go on; any other action, such as physical
				// interaction, returns with no key read.
				switch (e.getAction()) {
				case LEFT_CLICK_AIR:
				case LEFT_CLICK_BLOCK:
					key = "bonusability";
					break;
				case RIGHT_CLICK_AIR:
				case RIGHT_CLICK_BLOCK:
					key = "ability";
					break;
				default:
					return;
				}
				// The stored value is an ability name; a registry lookup that returns null for an
				// unknown name is skipped rather than triggered.
				if (item.getOrCreateCompound("ExtraAttributes").hasKey(key)) {
					if (Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString(key)) != null) {
						Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString(key))
								.triggerEvent(e);
					}
				}
			}
		}
	}

	@EventHandler
	public void onHold(PlayerItemHeldEvent e) {
		// The new slot is handled before the previous one, so the incoming item's ability is
		// triggered before the outgoing item's is deactivated.
		if (e.getPlayer().getInventory().getItem(e.getNewSlot()) != null
				&& e.getPlayer().getInventory().getItem(e.getNewSlot()).getType() != XMaterial.AIR.parseMaterial()) {
			NBTItem item = new NBTItem(e.getPlayer().getInventory().getItem(e.getNewSlot()));
			if (item.getOrCreateCompound("ExtraAttributes").hasKey("specialbonus")) {
				if (Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("specialbonus")) != null) {
					Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("specialbonus"))
							.triggerEvent(e);
				}
			}
		}
		// Runs independently of the first block, so an item is still deactivated when the new slot
		// is empty.
		if (e.getPlayer().getInventory().getItem(e.getPreviousSlot()) != null
				&& e.getPlayer().getInventory().getItem(e.getPreviousSlot()).getType() != XMaterial.AIR.parseMaterial()) {
			NBTItem item = new NBTItem(e.getPlayer().getInventory().getItem(e.getPreviousSlot()));
			if (item.getOrCreateCompound("ExtraAttributes").hasKey("specialbonus")) {
				if (Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("specialbonus")) != null) {
					Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("specialbonus"))
							.deactivateEvent(e.getPlayer());
				}
			}
		}
	}

	@EventHandler
	public void onEquip(ArmorEquipEvent e) {
		if (e.getNewArmorPiece() != null) {
			if (e.getNewArmorPiece().getType() != XMaterial.AIR.parseMaterial()) {
				NBTItem item = new NBTItem(e.getNewArmorPiece());
				// Projects the armor set after the swap: worn contents plus the new piece, minus
				// the first element equal to the old piece; with a null old piece, remove(null)
				// drops the first null slot instead.
				ArrayList<ItemStack> armor = new ArrayList<>(Arrays.asList(e.getPlayer().getInventory().getArmorContents()));
				armor.add(e.getNewArmorPiece());
				armor.remove(e.getOldArmorPiece());
				Ability ability = Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("fullset"));
				// A full-set ability needs a non-null identifier, which is passed with the
				// "fullset" key to wasFullSet along with the projected pieces.
				if(ability!=null && ability.abilityIdentifier() != null) {
				if (Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("fullset")) != null 
						&& ItemStackUtil.wasFullSet(armor, "fullset", ability.abilityIdentifier())) {
					Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("fullset")).triggerEvent(e);
				}}
				// The extrabonus and piecebonus abilities fire for the equipped piece alone, with
				// no full-set check.
				if (item.getOrCreateCompound("ExtraAttributes").hasKey("extrabonus")) {
					if (Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("extrabonus")) != null) {
						Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("extrabonus"))
								.triggerEvent(e);
					}
				}
				if (item.getOrCreateCompound("ExtraAttributes").hasKey("piecebonus")) {
					if (Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("piecebonus")) != null) {
						Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("piecebonus"))
						.triggerEvent(e);;
					}
				}
			}
		}
		
		// The removal side runs only when the old piece is non-null and is a different object from
		// the new one, since the comparison is by reference.
		if (e.getNewArmorPiece() != e.getOldArmorPiece() && e.getOldArmorPiece() != null) {
			if (e.getOldArmorPiece().getType() != XMaterial.AIR.parseMaterial()) {
				// Mirror projection: worn contents with the old piece added back and the new piece
				// removed, so wasFullSet tests a set that still holds the departing piece.
				ArrayList<ItemStack> armor = new ArrayList<>(Arrays.asList(e.getPlayer().getInventory().getArmorContents()));
				armor.add(e.getOldArmorPiece());
				armor.remove(e.getNewArmorPiece());
				NBTItem item = new NBTItem(e.getOldArmorPiece());
				Ability ability = Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("fullset"));
				if(ability!=null && ability.abilityIdentifier() != null) {
					if(ItemStackUtil.wasFullSet(armor, "fullset", ability.abilityIdentifier())) {
				if (Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("fullset")) != null) {
					
					Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("fullset")).deactivateEvent(e.getPlayer());
					
				}}}
				// Per-piece bonuses of the removed item are deactivated whenever a registered name
				// is found, regardless of the rest of the set.
				if (item.getOrCreateCompound("ExtraAttributes").hasKey("extrabonus")) {
					if (Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("extrabonus")) != null) {
						Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("extrabonus"))
								.deactivateEvent(e.getPlayer());
					}
				}
				if (item.getOrCreateCompound("ExtraAttributes").hasKey("piecebonus")) {
					if (Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("piecebonus")) != null) {
						Main.registeredAbilities.get(item.getOrCreateCompound("ExtraAttributes").getString("piecebonus"))
						.deactivateEvent(e.getPlayer());
					}
				}
			}
		}
	}
}
