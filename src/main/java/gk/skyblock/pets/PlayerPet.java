package gk.skyblock.pets;

import gk.skyblock.Crafting;
import gk.skyblock.Main;
import gk.skyblock.pets.listeners.PetInventoryClickListener;
import gk.skyblock.utils.enums.Rarity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerPet {

	// player UUID -> the player's pet slot (one per online player, made on join)
	private static final HashMap<UUID, PlayerPet> playerPets = new HashMap<>();

	private int level;
	private double currentXP;
	private Double requiredXP;
	private UUID activeUUID;
	private PetTemplate.Pet pet;
	private final Player player;
	private ArmorStand stand;
	private BukkitRunnable follow;

	public PlayerPet(int level, double currentXP, Double requiredXP, UUID activeUUID, PetTemplate.Pet pet, Player player)
	{
		this.level = level;
		this.currentXP = currentXP;
		this.requiredXP = requiredXP;
		this.activeUUID = activeUUID;
		this.pet = pet;
		this.player = player;
		playerPets.put(player.getUniqueId(), this);
	}

	public static PlayerPet get(UUID playerUUID)
	{
		return playerPets.get(playerUUID);
	}

	// the player's pets: one section per pet UUID with type, rarity, level, currentXP and skin
	public static File getFile(Player p)
	{
		return new File("plugins/GKSkyblock/playerData/" + p.getUniqueId().toString() + "/" + p.getUniqueId().toString());
	}

	public static boolean hasSkin(Player p, String petUUID)
	{
		return YamlConfiguration.loadConfiguration(getFile(p)).getString(petUUID + ".skin") != null;
	}

	// makes the pet with that UUID from the player's pet file the active one and shows it
	public void newPet(UUID petUUID)
	{
		clear();
		FileConfiguration fc = YamlConfiguration.loadConfiguration(getFile(player));
		String key = petUUID.toString();
		Rarity rarity = Rarity.valueOf(fc.getString(key + ".rarity"));
		this.pet = PetTemplate.get(fc.getString(key + ".type")).getPet(rarity);
		this.level = fc.getInt(key + ".level");
		this.currentXP = fc.getDouble(key + ".currentXP");
		this.requiredXP = Levelable.getRequirementsForLevel(rarity, level);
		this.activeUUID = petUUID;
		updateStand();
	}

	// saves and hides the active pet
	public void clear()
	{
		if(!isActive()) return;
		save();
		activeUUID = null;
		pet = null;
		updateStand();
	}

	public void delete()
	{
		playerPets.remove(player.getUniqueId());
	}

	public boolean isActive()
	{
		return activeUUID != null && pet != null;
	}

	public void save()
	{
		if(!isActive()) return;
		File file = getFile(player);
		FileConfiguration fc = YamlConfiguration.loadConfiguration(file);
		// a pet converted to an item is gone from the file: nothing to save
		if(fc.getString(activeUUID + ".type") == null) return;
		fc.set(activeUUID + ".level", level);
		fc.set(activeUUID + ".currentXP", currentXP);
		try {
			fc.save(file);
		}catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public UUID getActiveUUID()
	{
		return activeUUID;
	}

	public String getName()
	{
		return pet.getTemplate().getName();
	}

	public String getPrefix()
	{
		return pet.getRarity().getColor();
	}

	public Rarity getRarity()
	{
		return pet.getRarity();
	}

	// shows or hides every pet's stand from that player (Hide Pets)
	public static void showPets(Player viewer, boolean show)
	{
		for(PlayerPet pp : playerPets.values())
		{
			if(pp.stand == null) continue;
			if(show)
			{
				viewer.showEntity(Main.getMain(), pp.stand);
			}
			else
			{
				viewer.hideEntity(Main.getMain(), pp.stand);
			}
		}
	}

	// the pet's head on an invisible armour stand following the player while a pet is active; hidden from players who hide pets
	private void updateStand()
	{
		if(stand != null)
		{
			follow.cancel();
			stand.remove();
			stand = null;
		}
		if(!isActive() || !player.isOnline()) return;

		ItemStack head = pet.replacePlaceholder(level, currentXP, requiredXP);
		String skin = YamlConfiguration.loadConfiguration(getFile(player)).getString(activeUUID + ".skin");
		if(skin != null) Crafting.IDtoSkull(head, skin);
		ArmorStand as = player.getWorld().spawn(player.getLocation().add(-1, 1, -1), ArmorStand.class);
		as.setGravity(false);
		as.setVisible(false);
		as.setMarker(true);
		as.setBasePlate(false);
		as.setHelmet(head);
		as.setCustomName("§8[§7Lv " + level + "§8] " + getPrefix() + player.getName() + "'s " + getName().replaceAll("(.)([A-Z])", "$1 $2"));
		as.setCustomNameVisible(true);
		stand = as;
		for(Player online : Bukkit.getOnlinePlayers())
		{
			if(!PetInventoryClickListener.isVisible(online)) online.hideEntity(Main.getMain(), as);
		}
		follow = new BukkitRunnable() {
			public void run()
			{
				if(as.isDead() || !player.isOnline())
				{
					cancel();
					return;
				}
				as.teleport(player.getLocation().add(-1, 1, -1));
			}
		};
		follow.runTaskTimer(Main.getMain(), 2, 2);
	}
}
