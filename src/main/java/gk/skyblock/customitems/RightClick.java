/*
 * Turns right-clicks with an item whose NBT "ExtraAttributes" compound holds an "ability" string
 * into AbilityUseEvents. It then dispatches each event by reflection to a public method of this
 * listener, named after the event's display name in lower camel case. Each ability method takes
 * the player and returns a boolean, which the dispatcher discards. The effects are built from
 * Bukkit scheduler tasks, temporary armor stands and custom damage events. Other classes can reach
 * the shared static state: doubleDamageMap, killerMap, the batphone cooldown lists, and
 * subtractMana, which charges mana and runs per-ability cooldown countdowns.
 */
package gk.skyblock.customitems;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.XSound;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import gk.skyblock.Files;
import gk.skyblock.Main;
import gk.skyblock.PClass;
import gk.skyblock.api.AbilityUseEvent;
import gk.skyblock.api.SkyblockDamageEvent;
import gk.skyblock.api.SkyblockMagicDamageEvent;
import gk.skyblock.commands.BatphoneCommand;
import gk.skyblock.enchants.Enchanting;
import gk.skyblock.entity.SEntityType;
import gk.skyblock.sequence.SoundSequenceType;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.enums.Enchants;
import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTItem;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

import xyz.xenondevs.particle.ParticleEffect;

public class RightClick implements Listener {

	/**
	 * Set to true by meSmashHead; nothing in this class reads or clears it.
	 */
	public static HashMap<Player, Boolean> doubleDamageMap = new HashMap<>();

	private final Main plugin;
	/**
	 * Holds the line-of-sight block list from each player's latest instantTransmission or
	 * witherImpact landing; it is only written here.
	 */
	private final HashMap<Player, ArrayList<Block>> teleportMap = new HashMap<>();
	/**
	 * Filled before damage is dealt, whenever an ability's damage is at least the entity's current
	 * health, so the entity maps to the player who used the ability.
	 */
	public static HashMap<Entity, Player> killerMap = new HashMap<>();

	public RightClick(Main plugin) {
		this.plugin = plugin;
		// Kept as the target object for the reflective invoke in onAbilityUse.
		this.instance = this;
	}

	@EventHandler
	public void onRightClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Only right-clicks in the air or on a block count; left-clicks never trigger abilities.
		if ((e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
				&& p.getItemInHand() != null) {
			if (p.getItemInHand().hasItemMeta()) {

				ItemStack is = p.getItemInHand();

				// The lower-cased ability id doubles as the key for the Files lookup of mana cost.
				if (new NBTItem(is).getOrCreateCompound("ExtraAttributes").hasKey("ability")) {
					String nbtString = new NBTItem(p.getItemInHand()).getOrCreateCompound("ExtraAttributes")
							.getString("ability").toLowerCase();
					AbilityUseEvent aUE = null;
					// If building the event throws, for example inside Files.getManaCost, the
					// exception is swallowed and aUE stays null, so the method returns below. The
					// interact event copies the new event's cancelled flag before any listener has
					// seen it.
					try {
						aUE = new AbilityUseEvent(p, Files.getManaCost(nbtString), nbtString, p.getItemInHand());
						e.setCancelled(aUE.isCancelled());
					} catch (Exception e1) {
					}

					if (aUE == null)
						return;
					if (aUE.isCancelled())
						return;

					// callEvent runs registered listeners synchronously, including onAbilityUse in
					// this class.
					Bukkit.getPluginManager().callEvent(aUE);
				}
			}
		}
	}

	Object instance;

	@EventHandler
	public void onAbilityUse(AbilityUseEvent e) {
		// Calls the ability method whose name is the display name in camel case
		try {
			// For example, "Wither Impact" becomes "WitherImpact" and then "witherImpact".
			// getMethod only finds public methods taking exactly one Player. A name with no such
			// method throws NoSuchMethodException, which is swallowed, so that ability silently
			// does nothing.
			String name = e.getDisplayName().replace(" ", "");
			name = name.substring(0, 1).toLowerCase() + name.substring(1);
			Method method = RightClick.class.getMethod(name, Player.class);
			method.invoke(this.instance, e.getPlayer());
		} catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e1) {
		}
	}

	/**
	 * One fireball is launched at once, then the timer fires at ticks 0, 10 and 20 while i is 0, 1
	 * and 2, and cancels itself on the run where i reaches 3. That makes four fireballs in total.
	 */
	public boolean fireblast(Player p) {
		p.launchProjectile(Fireball.class);
		new BukkitRunnable() {
			int i = 0;

			@Override
			public void run() {
				if (i != 3) {
					p.launchProjectile(Fireball.class);
				} else {
					this.cancel();
				}
				i++;
			}
		}.runTaskTimer(this.plugin, 0, 10);
		return true;
	}

	/**
	 * Both response lists are sampled with ItemStackUtil.getRandom when the ring sequence ends.
	 */
	private static final List<String> SUCCESSFUL_RESPONSES = Arrays
			.asList(
					new String[] { "Hello?", "Someone answers!", "How does a lobster answer? Shello!",
							"Hey what do you need?", "You hear the line pick up...",
							"You again? What do you want this time?" });

	private static final List<String> FAILED_RESPONSES = Arrays.asList(new String[] {
			"Please leave your message after the beep.", "How can you tell if a bee is on the phone? You get a buzzy signal!",
			"The phone keeps ringing, is it broken?", "The phone picks up but it immediately hands up!", "What did the cat say on the phone? Can you hear meow?",
			"No answer.", "Seems like it's not picking up!", "\"Your call is important to us, please stay on the line\", so you hang up." });

	/**
	 * RING_COOLDOWN blocks a second ring while one is in progress. CALL_COOLDOWN is never added to
	 * here, but a player listed in it gets a failed call.
	 */
	public static final List<UUID> RING_COOLDOWN = new ArrayList<>();
	public static final List<UUID> CALL_COOLDOWN = new ArrayList<>();

	/**
	 * Schedules three ring messages at delays 0, 18 and 35, and the outcome at 52. It returns
	 * false when a ring is already running or the player is on CALL_COOLDOWN, and true once the
	 * answer with the menu link is scheduled.
	 */
	public boolean wassup(Player p) {
		if (RING_COOLDOWN.contains(p.getUniqueId()))
			return false;

		RING_COOLDOWN.add(p.getUniqueId());
		// The ring lock lasts 52, matching the delay of the final answer, so a player can ring
		// again as soon as the outcome arrives.
		SEntityType.delay(() -> RING_COOLDOWN.remove(p.getUniqueId()), 52L);
		SoundSequenceType.MADDOX_BATPHONE.play(p);

		p.sendMessage(ChatColor.YELLOW + "\u2706 Ring...");
		SEntityType.delay(() -> p.sendMessage(ChatColor.YELLOW + "\u2706 Ring... Ring..."), 18);
		SEntityType.delay(() -> p.sendMessage(ChatColor.YELLOW + "\u2706 Ring... Ring... Ring..."), 35);

		// The ring messages above are already scheduled, so a blocked call still rings before
		// showing a failed response.
		if (CALL_COOLDOWN.contains(p.getUniqueId())) {
			SEntityType.delay(() -> p.sendMessage(ChatColor.RED + "\u2706 " + ItemStackUtil.getRandom(FAILED_RESPONSES)),
					52);
			return false;
		}

		TextComponent message = new TextComponent(ChatColor.DARK_GREEN + " " + ChatColor.BOLD + "[OPEN MENU]");
		message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
				new TextComponent[] { new TextComponent(ChatColor.YELLOW + "Click!") }));
		// Each call gets a fresh random key, which stays in BatphoneCommand.KEYS for 460 after the
		// call. The click command sends both the shared ACCESS_KEY and this key to /batphone.
		String key = UUID.randomUUID().toString();
		BatphoneCommand.KEYS.add(key);
		SEntityType.delay(() -> BatphoneCommand.KEYS.remove(key), 460L);
		message.setClickEvent(
				new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/batphone " + BatphoneCommand.ACCESS_KEY.toString() + " "
						+ key));
		SEntityType.delay(() -> p.spigot().sendMessage(new TextComponent(new BaseComponent[] {
				new TextComponent(ChatColor.GREEN + "\u2706 " + ItemStackUtil.getRandom(SUCCESSFUL_RESPONSES)),
				message })), 52);
		return true;
	}

	/**
	 * Players at Y 250 or above are refused. Otherwise the method walks the line-of-sight blocks;
	 * a null transparency set lets only air count as see-through. It stops at the first block that
	 * is solid or has a solid block beneath it. If that is block i > 0, the player lands on block
	 * i when the block above it is not solid, or else one block below block i-1. A hit at i == 0
	 * teleports nobody but still returns true.
	 */
	public boolean instantTransmission(Player p) {
		if (p.getLocation().getY() < 250) {
			ArrayList<Block> Blocks = (ArrayList<Block>) p.getLineOfSight((Set) null,
					Files.getInt("instanttransmission", "range"));
			Vector vec = p.getLocation().getDirection();
			// Only yaw and pitch are taken from playerLoc, and they equal the player's own, since
			// adding a vector keeps the rotation.
			Location playerLoc = p.getLocation().add(vec);
			boolean solidBlockFound = false;
			for (int i = 0; i < Files.getInt("instanttransmission", "range"); i++) {
				if (Blocks.get(i).getType().isSolid() || Blocks.get(i).getRelative(BlockFace.DOWN).getType().isSolid()) {
					if ((i - 1) >= 0) {
						Location loc = Blocks.get(i - 1).getLocation();
						if (!Blocks.get(i).getRelative(BlockFace.UP).getType().isSolid()) {
							loc = Blocks.get(i).getLocation();
						} else {
							loc.setY(loc.getY() - 1);
						}
						loc.setYaw(playerLoc.getYaw());
						loc.setPitch(playerLoc.getPitch());
						// The +0.5 on X and Z centres the player on the block, because block
						// locations are at the block's corner.
						loc.setX(loc.getX() + 0.5);
						loc.setZ(loc.getZ() + 0.5);
						p.teleport(loc);
						p.playSound(loc, XSound.ENTITY_ENDERMAN_TELEPORT.parseSound(), 1, 1);
						teleportMap.put(p, Blocks);
						p.setFallDistance(0);
						p.sendMessage("§cThere are blocks in the way!");
					}
					solidBlockFound = true;
					break;
				}
			}
			// With a clear path the player goes to the last sight block, one block lower. For a
			// range of 8, that is index 7.
			if (!solidBlockFound) {
				Location loc = Blocks.get(Files.getInt("instanttransmission", "range") - 1).getLocation();
				loc.setYaw(playerLoc.getYaw());
				loc.setPitch(playerLoc.getPitch());
				loc.setX(loc.getX() + 0.5);
				loc.setY(loc.getY() - 1);
				loc.setZ(loc.getZ() + 0.5);
				p.teleport(loc);
				p.playSound(loc, XSound.ENTITY_ENDERMAN_TELEPORT.parseSound(), 1, 1);
				teleportMap.put(p, Blocks);
			}
			return true;
		} else {
			p.sendMessage("§cYou're to high! Calm down");
			return false;
		}
	}

	/**
	 * Refreshes the item's damage lore from the MANA stat, for example 500 giving 10000 × (1 + 5 ×
	 * 0.3) = 25000. It then grants a timed shield and teleports along the line of sight like
	 * instantTransmission, but sets off an "Implosion" magic damage event on landing.
	 */
	public boolean witherImpact(Player p) {
		PClass pS = PClass.getPlayer(p);
		ItemMeta iM = p.getItemInHand().getItemMeta();
		List<String> lore = p.getItemInHand().getItemMeta().getLore();
		// Iterating over a copy lets lore.set change the original list without disturbing the
		// loop; lastIndexOf finds the matching line's position.
		for (String line : new ArrayList<>(lore)) {
			if (line.contains("§7damage to nearby")) {
				double intel = pS.getStat(SkyblockStats.MANA);
				double damage = 10000 * (1 + ((intel / 100) * 0.3));
				lore.set(lore.lastIndexOf(line), "§c" + (int) damage + " §7damage to nearby");
			}
		}
		iM.setLore(lore);
		p.getItemInHand().setItemMeta(iM);

		// The "witherimpact" marker in bonusStatsMap stops shields from stacking. A second use
		// within the 100 ticks refreshes nothing.
		if (!pS.bonusStatsMap.contains("witherimpact")) {
			pS.bonusStatsMap.add("witherimpact");
			// Absorption is 1.5 × crit damage, and damage reduction rises by 10, for 100 ticks.
			double statAdded = pS.getStat(SkyblockStats.CRIT_DAMAGE) * 1.5;
			pS.setAbsorption(pS.getAbsorption() + statAdded);
			pS.setDamageReducPercent(pS.getDamageReducPercent() + 10);
			new BukkitRunnable() {
				@Override
				public void run() {
					pS.setAbsorption(Math.max(0, pS.getAbsorption() - statAdded));
					pS.setDamageReducPercent(pS.getDamageReducPercent() - 10);
					// When the shield ends, health becomes min(health + health + statAdded / 2,
					// max health). For example, with health 200, statAdded 300 and max 500:
					// min(200 + 200 + 150, 500) = 500. Absorption is floored at 0 when the shield
					// amount is taken back.
					pS.setStat(SkyblockStats.HEALTH, Math.min(
							pS.getStat(SkyblockStats.HEALTH) + (pS.getStat(SkyblockStats.HEALTH) + statAdded / 2),
							pS.getStat(SkyblockStats.MAX_HEALTH)));
					pS.bonusStatsMap.remove("witherimpact");
				}
			}.runTaskLater(this.plugin, 100);
		}

		if (p.getLocation().getY() < 250) {
			ArrayList<Block> Blocks = (ArrayList<Block>) p.getLineOfSight((Set) null, Files.getInt("witherimpact", "range"));
			Vector vec = p.getLocation().getDirection();
			Location playerLoc = p.getLocation().add(vec);
			boolean solidBlockFound = false;
			for (int i = 0; i < Files.getInt("witherimpact", "range"); i++) {
				if (Blocks.get(i).getType().isSolid() || Blocks.get(i).getRelative(BlockFace.DOWN).getType().isSolid()) {
					if ((i - 1) >= 0) {
						Location loc = Blocks.get(i - 1).getLocation();
						if (!Blocks.get(i).getRelative(BlockFace.UP).getType().isSolid()) {
							loc = Blocks.get(i).getLocation();
						} else {
							loc.setY(loc.getY() - 1);
						}
						loc.setYaw(playerLoc.getYaw());
						loc.setPitch(playerLoc.getPitch());
						loc.setX(loc.getX() + 0.5);
						loc.setZ(loc.getZ() + 0.5);
						p.teleport(loc);
						p.playSound(loc, XSound.ENTITY_GENERIC_EXPLODE.parseSound(), 1, 1);
						ParticleEffect.EXPLOSION_LARGE.display(p.getLocation());
						// The landing damage uses MAX_MANA rather than MANA. With max mana 1000 it
						// is 10000 × (10 × 0.3 + 1) = 40000, in a 7-block box around the player.
						double damage = 10000 * ((((float) pS.getStat(SkyblockStats.MAX_MANA)) / 100) * 0.3 + 1);
						Bukkit.getPluginManager()
								.callEvent(new SkyblockMagicDamageEvent(p, p, damage, 7, 7, 7, "Implosion"));
						teleportMap.put(p, Blocks);
						p.setFallDistance(0);
						p.sendMessage("§cThere are blocks in the way!");
					}
					solidBlockFound = true;
					break;
				}
			}
			if (!solidBlockFound) {
				Location loc = Blocks.get(Files.getInt("witherimpact", "range") - 1).getLocation();
				loc.setYaw(playerLoc.getYaw());
				loc.setPitch(playerLoc.getPitch());
				loc.setX(loc.getX() + 0.5);
				loc.setY(loc.getY() - 1);
				loc.setZ(loc.getZ() + 0.5);
				p.teleport(loc);
				p.playSound(loc, XSound.ENTITY_GENERIC_EXPLODE.parseSound(), 1, 1);
				ParticleEffect.EXPLOSION_LARGE.display(p.getLocation());
				double damage = 10000 * ((((float) pS.getStat(SkyblockStats.MAX_MANA)) / 100) * 0.3 + 1);
				Bukkit.getPluginManager().callEvent(new SkyblockMagicDamageEvent(p, p, damage, 7, 7, 7, "Implosion"));
				teleportMap.put(p, Blocks);
			}
			return true;
		} else {
			p.sendMessage("§cYou're to high! Calm down");
			return false;
		}
	}

	/**
	 * A hidden armor stand is spawned at the targeted block within 3 blocks, to serve as the
	 * centre of a 700-damage magic event with a 2-block box. Since callEvent runs listeners
	 * synchronously, the stand exists during handling and is removed right after.
	 */
	public boolean dragonRage(Player p) {
		p.playSound(p.getLocation(), XSound.ENTITY_ENDER_DRAGON_GROWL.parseSound(), 1, 1);
		createHelix(p);
		ArmorStand as = (ArmorStand) p.getTargetBlock((Set) null, 3).getWorld()
				.spawnEntity(p.getTargetBlock((Set) null, 3).getLocation(), EntityType.ARMOR_STAND);
		as.setVisible(false);
		Bukkit.getPluginManager()
				.callEvent(new SkyblockMagicDamageEvent(p, as, 700, 2, 2, 2, "Dragon Rage"));
		as.remove();
		return true;
	}

	public boolean leap(Player p) {
		Location loc1 = p.getLocation();
		Location loc2 = p.getLocation().add(p.getLocation().getDirection().multiply(Files.getDouble("leap", "power")));
		// Horizontal velocity is the look direction scaled by the "leap" power, and the vertical
		// component is fixed at 1. Facing +X with power 2 gives (2, 1, 0).
		Vector v = new Vector(loc2.getX() - loc1.getX(), 1, loc2.getZ() - loc1.getZ());
		p.setVelocity(v);
		ArmorStand ar = (ArmorStand) p.getWorld().spawn(p.getLocation(), ArmorStand.class);
		ar.setMarker(true);
		ar.setVisible(false);
		ParticleEffect.EXPLOSION_HUGE.display(p.getLocation());
		ParticleEffect.SMOKE_NORMAL.display(p.getLocation());
		for (Entity e : p.getNearbyEntities(2, 2, 2)) {
			// Only non-player living entities that are not armor stands within 2 blocks are
			// affected. The EntityDamageByEntityEvent is only announced to listeners, and slowness
			// lasts the configured "frozen" ticks at the highest amplifier.
			if ((!(e instanceof Player)) && (e instanceof LivingEntity) && !(e instanceof ArmorStand)) {
				if (Files.getInt("leap", "damage") >= ((LivingEntity) e).getHealth())
					killerMap.put(e, p);
				Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(p, e, EntityDamageEvent.DamageCause.CUSTOM,
						Files.getInt("leap", "damage")));
				((LivingEntity) e).addPotionEffect(
						new PotionEffect(PotionEffectType.SLOW, Files.getInt("leap", "frozen"), Integer.MAX_VALUE));
			}
		}
		// Area damage is also sent as a magic event centred on the player with a 2-block box.
		Bukkit.getPluginManager().callEvent(new SkyblockMagicDamageEvent(p, p,
				Files.getInt("leap", "damage"), 2, 2, 2, "Leap"));

		return true;
	}

	public boolean meSmashHead(Player p) {
		doubleDamageMap.put(p, true);
		return true;
	}

	/**
	 * Each use adds 300 bonus defense and takes exactly that 300 back after 100 ticks, so
	 * overlapping uses stack and unwind independently.
	 */
	public boolean burningSouls(Player p) {
		PClass pS = PClass.getPlayer(p);
		pS.setBonusStat(SkyblockStats.DEFENSE, pS.getBonusStat(SkyblockStats.DEFENSE) + 300);

		new BukkitRunnable() {
			@Override
			public void run() {
				pS.setBonusStat(SkyblockStats.DEFENSE, pS.getBonusStat(SkyblockStats.DEFENSE) - 300);

			}
		}.runTaskLater(this.plugin, 100);

		createHelix(p);

		return true;
	}

	/**
	 * Fires a hidden, gravity-free marker stand wearing one of six skull textures, chosen by
	 * nextInt(6) giving 0 to 5. It moves one block per tick until it hits a block or an entity, or
	 * the player is more than 100 blocks away.
	 */
	public boolean showtime(Player p) {
		Vector dir = p.getEyeLocation().getDirection();
		ArmorStand as = (ArmorStand) p.getWorld().spawn(p.getLocation().add(dir), ArmorStand.class);
		as.setGravity(false);
		as.setVisible(false);
		Random rand = new Random();
		int random = rand.nextInt(6);
		if (random == 5) {
			as.setHelmet(createSkull(
					"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYTI2ZWM3Y2QzYjZhZTI0OTk5NzEzN2MxYjk0ODY3YzY2ZTk3NDk5ZGEwNzFiZjUwYWRmZDM3MDM0MTMyZmEwMyJ9fX0="));
		}
		if (random == 4) {
			as.setHelmet(createSkull(
					"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNTJkZDExZGEwNDI1MmY3NmI2OTM0YmMyNjYxMmY1NGYyNjRmMzBlZWQ3NGRmODk5NDEyMDllMTkxYmViYzBhMiJ9fX0="));
		}
		if (random == 3) {
			as.setHelmet(createSkull(
					"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGY4NTUyMmVlODE1ZDExMDU4N2ZmZmM3NDExM2Y0MTlkOTI5NTk4ZTI0NjNiOGNlOWQzOWNhYTlmYjZmZjVhYiJ9fX0="));
		}
		if (random == 2) {
			as.setHelmet(createSkull(
					"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzYzODdmYzI0Njg5M2Q5MmE2ZGQ5ZWExYjUyZGNkNTgxZTk5MWVlZWUyZTI2M2IyN2ZmZjFiY2YxYjE1NGViNyJ9fX0="));
		}
		if (random == 1) {
			as.setHelmet(createSkull(
					"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZjg2OGU2YTVjNGE0NDVkNjBhMzA1MGI1YmVjMWQzN2FmMWIyNTk0Mzc0NWQyZDQ3OTgwMGM4NDM2NDg4MDY1YSJ9fX0="));
		}
		if (random == 0) {
			as.setHelmet(createSkull(
					"eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvN2EyZGYzMTViNDM1ODNiMTg5NjIzMWI3N2JhZTFhNTA3ZGJkN2U0M2FkODZjMWNmYmUzYjJiOGVmMzQzMGU5ZSJ9fX0="));
		}
		as.setMarker(true);
		as.setBasePlate(false);
		new BukkitRunnable() {
			@Override
			public void run() {
				// Skips runs once the stand has been removed, for example by firework.
				if (as.isDead())
					return;
				double distance = Math.sqrt(p.getLocation().distanceSquared(as.getLocation()));
				if (distance <= 100) {
					Location loc = as.getLocation();
					// Air, water and grass count as passable. Any other block makes the stand
					// burst through firework and stops the task.
					if (as.getLocation().getBlock().getType().equals(XMaterial.AIR.parseMaterial())
							|| as.getLocation().getBlock().getType().equals(XMaterial.WATER.parseMaterial())
							|| as.getLocation().getBlock().getType().equals(XMaterial.GRASS.parseMaterial()))
						as.teleport(as.getLocation().add(as.getLocation().getDirection().multiply(1)));
					else {
						firework(as, p);
						cancel();
					}
					// Any nearby entity within 1 block other than an armor stand or the caster
					// also triggers the burst.
					if (!as.getNearbyEntities(1, 1, 1).isEmpty()) {
						for (Entity e : as.getNearbyEntities(1, 1, 1)) {
							if (!(e instanceof ArmorStand) && e != p) {
								firework(as, p);
								cancel();
							}
						}
					}
					if (loc == as.getLocation()) {
						as.remove();
						cancel();
					}

				} else {
					as.remove();
					cancel();
				}
			}
		}.runTaskTimer(this.plugin, 0, 1);
		return true;
	}

	/**
	 * Returns true when the ability must not run, because it is on cooldown or mana is short.
	 * Returns false after mana has been charged and the cooldown started.
	 */
	public static boolean subtractMana(Player p, String name, String displayName, double cost, ItemStack is) {
		double finalCost = cost;
		// A zero cost becomes the marker -1. That suppresses the "Used" message, and subtracting
		// it adds one mana.
		if (cost == 0)
			finalCost = -1;
		for (String s : Enchanting.getEnchants(is).keySet()) {
			if (s.equals(Enchants.Ultimate_Wise.getName().replace(" ", ""))) {
				// Ultimate Wise cuts cost × level / 10, that is 10% per level. For cost 100 at
				// level 3: (1000 × 30) / 1000 = 30, giving 70.
				double manacost = cost * 10;
				int ultimatewise = Enchanting.getEnchants(is).get(s) * 10;
				finalCost = finalCost - ((manacost * ultimatewise) / 1000);
			}
		}
		PClass pS = PClass.getPlayer(p);
		// The cooldown check runs before any mana check, and its message shows the remaining
		// count.
		if (pS.getCooldown(Files.getName(name)) != 0) {
			p.sendMessage(
					"§cPlease wait " + pS.getCooldown(Files.getName(name)) + "s before using " + displayName + " again!");
			return true;
		}
		// Heat Seeking Rose always costs a tenth of max mana, replacing any Ultimate Wise
		// reduction. With 500 max mana it costs 50.
		if (name.equals("heatseekingrose")) {
			finalCost = (pS.getStat(SkyblockStats.MAX_MANA)) / 10;
		}
		// Mana is short only when it is at or below max and below the cost. For example, 40 mana
		// against a cost of 50 fails, while a player above max mana always passes.
		if (pS.getStat(SkyblockStats.MANA) <= pS.getStat(SkyblockStats.MAX_MANA)
				&& pS.getStat(SkyblockStats.MANA) < finalCost) {
			if (!Files.cfg.getBoolean("ability.actionbar")) {
				p.sendMessage("§cYou don't have enough mana to use §6" + displayName + "§c!");
				return true;
			} else {
				// In action-bar mode the message is queued in Main.abilityActionMap as [label,
				// cost, 3] instead of sent to chat.
				Main.abilityActionMap.put(p,
						new ArrayList<>(Arrays.asList("NO_MANA", (int) finalCost, 3)));
				return true;
			}
		} else {
			pS.setStat(SkyblockStats.MANA, pS.getStat(SkyblockStats.MANA) - finalCost);
			if (!(finalCost == -1)) {
				if (!Files.cfg.getBoolean("ability.actionbar")) {
					p.sendMessage("§aUsed §6" + displayName + "§a! §b(" + (int) finalCost + " Mana)");
				} else {
					Main.abilityActionMap.put(p, new ArrayList<>(Arrays.asList(displayName, (int) finalCost, 3)));
				}
			}
			// The countdown decrements the cooldown once every 20 ticks and cancels itself when it
			// reaches 0.
			pS.setCooldown(Files.getName(name), Files.getInt(name, "cooldown"));
			new BukkitRunnable() {
				@Override
				public void run() {
					if (pS.getCooldown(Files.getName(name)) != 0) {
						pS.setCooldown(Files.getName(name), pS.getCooldown(Files.getName(name)) - 1);
					} else {
						this.cancel();
					}
				}
			}.runTaskTimer(Main.getInstance(), 20, 20);

			return false;
		}
	}

	/**
	 * Sends a hidden stand holding a poppy that seeks nearby mobs. Each living non-player entity
	 * within 10 blocks is locked onto at most once, as entityMap records it. The first three
	 * catches deal damage, and the stand is removed on reaching a fourth target. It explodes at
	 * power 2, with no fire or block damage, when blocked. The method always returns false.
	 */
	public boolean heatSeekingRose(Player p) {
		ArmorStand ar = (ArmorStand) p.getWorld().spawnEntity(p.getEyeLocation().subtract(0, 1, 0), EntityType.ARMOR_STAND);
		ar.setVisible(false);
		ar.setGravity(false);
		ar.setArms(true);
		ar.setMarker(true);
		ItemStack poppy = XMaterial.POPPY.parseItem();
		ar.setItemInHand(poppy);
		Vector copy = p.getLocation().getDirection();
		ar.getLocation().setDirection(copy);

		new BukkitRunnable() {
			boolean lockedOn = false;
			Entity lockedOnEntity;
			int lockedOnTimes = 0;
			final ArrayList<Entity> entityMap = new ArrayList<>();
			final PClass pS = PClass.getPlayer(p);
			final Location loc = ar.getLocation().add(0, 1, 0);

			@Override
			public void run() {
				if (ar.isDead()) {
					return;
				}
				if (ar.getLocation().getY() < 0) {
					ar.remove();
					cancel();
				}
				if (lockedOn) {
					// A target counts as reached within 1 block. Hits 1, 2 and 3 pass 2, 4 and 6
					// as the SkyblockDamageEvent argument, and the damage dealt is whatever the
					// event holds after listeners run.
					if (ar.getNearbyEntities(1, 1, 1).contains(lockedOnEntity)) {
						if (lockedOnTimes == 3) {
							ar.remove();
							cancel();
						} else {
							SkyblockDamageEvent sDE = new SkyblockDamageEvent(p, lockedOnEntity, 0,
									(lockedOnTimes + 1) * 2, null);
							Bukkit.getPluginManager().callEvent(sDE);
							try {
								if (sDE.getDamage() >= ((LivingEntity) lockedOnEntity).getHealth())
									killerMap.put(lockedOnEntity, p);
								((LivingEntity) lockedOnEntity).damage(sDE.getDamage());
								pS.setLastAttackedEntity(lockedOnEntity.getUniqueId());
								ItemStackUtil.setDamageIndicator(lockedOnEntity.getLocation(), false, sDE.getDamage());
							} catch (Exception e) {
							}

							// The lock is cleared even when the damage step throws, so the next
							// tick searches for a new target.
							lockedOn = false;

							lockedOnEntity = null;

							lockedOnTimes++;

						}
					} else {
						if (loc.getBlock().getType().equals(XMaterial.AIR.parseMaterial())
								|| loc.getBlock().getType().equals(XMaterial.WATER.parseMaterial())
								|| loc.getBlock().getType().equals(XMaterial.GRASS.parseMaterial()))
							ar.teleport(ar.getLocation().add(ar.getLocation().getDirection().multiply(1)));
						else {
							World world = ar.getWorld();
							float power = 2.0F;
							world.createExplosion(ar.getLocation().getX(), ar.getLocation().getY(),
									ar.getLocation().getZ(), power, false, false);
							ar.remove();
							cancel();
						}

					}
				} else {
					List<Entity> eList = ar.getNearbyEntities(10, 10, 10);
					if (!eList.isEmpty()) {
						for (Entity e : eList) {
							if (!(e instanceof ArmorStand)) {
								if (!(e instanceof Player)) {
									if (e instanceof LivingEntity) {
										if (!entityMap.contains(e)) {
											// After locking on, the stand is turned toward the
											// target and the tick returns without moving.
											lockedOn = true;
											lockedOnEntity = e;
											entityMap.add(e);
											ar.teleport(ar.getLocation().clone().setDirection(
													lockedOnEntity.getLocation().subtract(ar.getLocation().toVector())
															.toVector()));
											return;
										}
									}
								}
							}
						}
					}
					if (loc.getBlock().getType().equals(XMaterial.AIR.parseMaterial())
							|| loc.getBlock().getType().equals(XMaterial.WATER.parseMaterial())
							|| loc.getBlock().getType().equals(XMaterial.GRASS.parseMaterial()))
						ar.teleport(ar.getLocation().add(ar.getLocation().getDirection().multiply(1)));
					else {
						World world = ar.getWorld();
						float power = 2.0F;
						world.createExplosion(ar.getLocation().getX(), ar.getLocation().getY(), ar.getLocation().getZ(),
								power, false, false);
						ar.remove();
						cancel();
					}
				}
			}
		}.runTaskTimer(this.plugin, 0, 1);
		return false;
	}

	/**
	 * Builds a player head from a texture string by giving it a GameProfile with a random UUID and
	 * that "textures" property. The profile is written into the meta's private "profile" field by
	 * reflection; if that fails, the stack trace is printed and a plain head is returned.
	 */
	public static ItemStack createSkull(String texture) {
		ItemStack skull = XMaterial.PLAYER_HEAD.parseItem();
		SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);

		profile.getProperties().put("textures", new Property("textures", texture));

		skull.setItemMeta(skullMeta);

		Field profileField;

		try {
			profileField = skullMeta.getClass().getDeclaredField("profile");
			profileField.setAccessible(true);
			profileField.set(skullMeta, profile);

		} catch (IllegalArgumentException | NoSuchFieldException | SecurityException | IllegalAccessException error) {
			error.printStackTrace();
		}

		// The meta must be set back on the stack for the injected profile to apply to the item.
		skull.setItemMeta(skullMeta);

		return skull;
	}

	/**
	 * Pushes the caster away at speed 1.5 if within the 1.5/2/1.5 box. It records lethal targets
	 * in killerMap, sends the "Showtime" magic damage event centred on the stand, then removes the
	 * stand.
	 */
	public void firework(ArmorStand as, Player p) {
		for (Entity e : as.getNearbyEntities(1.5,2,1.5)) {
			if (!(e instanceof ArmorStand)) {

				if (e == p) pushAwayEntity(e,as,1.5);
				if (e instanceof LivingEntity && !(e instanceof Player)) {
					if (Files.getInt("showtime", "damage") >= ((LivingEntity) e).getHealth())
						killerMap.put(e, p);
				}
			}
		}
		Bukkit.getPluginManager().callEvent(new SkyblockMagicDamageEvent(p, as,
				Files.getInt("showtime", "damage"), 1.5, 2, 1.5, "Showtime"));
		as.remove();

	}

	public void pushAwayEntity(Entity entity, Entity e, double speed) {
		// The push direction is the unit vector from e toward entity, scaled by speed.
		Vector unitVector = entity.getLocation().toVector().subtract(e.getLocation().toVector()).normalize();
		entity.setVelocity(unitVector.multiply(speed));
	}

	public void createHelix(Player p) {
		Location loc = p.getLocation();
		int radius = 2;
		// y is the angle in radians, and every point sits at the player's feet height. Stepping
		// 0.05 up to 50 draws about 1000 flame points, roughly eight laps of a 2-block ring.
		for (double y = 0; y <= 50; y += 0.05) {
			double x = radius * Math.cos(y);
			double z = radius * Math.sin(y);
			ParticleEffect.FLAME.display(new Location(p.getWorld(), (float) (loc.getX() + x), (float) loc.getY(),
					(float) (loc.getZ() + z)));
		}
	}
}
