/*
 * Handles the pets command: with no arguments it opens a 54-slot "Your Pets" menu built from the
 * player's data file, while "give", "setlevel" and "skin" build pet items or pet-skin heads and
 * put them in the player's inventory or hand. Each handler returns a chat message, null when
 * nothing should be sent, or the marker "unknownCMD", which onCommand turns into usage lines. The
 * public static builders (pet list, give menu, rarity chooser) read YAML files under
 * plugins/GKSkyblock and write identifying strings into each item's ExtraAttributes NBT compound.
 * Every pet item starts from PetTemplate.getPet(rarity).replacePlaceholder(level, xp, requirement)
 * and then gets a "[Lv n]" display name with the camel-case type split into words.
 */
package gk.skyblock.pets.commands;

import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Crafting;
import gk.skyblock.pets.Levelable;
import gk.skyblock.pets.PetTemplate;
import gk.skyblock.pets.PlayerPet;
import gk.skyblock.utils.ItemStackUtil;
import gk.skyblock.utils.PlayerData;
import gk.skyblock.utils.enums.Rarity;
import gk.skyblock.utils.nbt.NBTItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class OpenPetsMenuCMD implements CommandExecutor{
	
	private static final String noPerms = "§cYou don't have permission to do that";
	/**
	 * Messages the handlers return for onCommand to send; the § codes set chat colours.
	 */
	private static final String invFull = "§cYour inventory is full!";
	private static final String unknownRarity = "§cUnknown Rarity: ";
	private static final String unknownPetName = "§cUnknown Pet Name: ";
	private static final String notAPet = "§cThat's not a Pet what you are holding!";
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-player senders get no reply, and returning true keeps Bukkit from printing usage for
		// them.
		if(!(sender instanceof Player)) return true;
		String msg = null;
		Player p = (Player) sender;
		// The subcommand is lower-cased, so "Give" and "GIVE" both match; any other first argument
		// yields the "unknownCMD" marker.
		msg = args.length == 0 ? handleOpenPetInventory(p) : switch(args[0].toLowerCase()) {
			case "give" -> handleGivePet(args, p);
			case "setlevel" -> handleSetLevel(args, p);
			case "skin" -> handleGivePetSkin(args, p);
			default -> "unknownCMD";
		};
		// Null means the handler already acted and has nothing to report.
		if(msg==null) return true;
		if(msg.equals("unknownCMD"))
		{
			p.sendMessage("§cUnknown Command: " + args[0]);
			p.sendMessage("§cUsage: /pets");
			p.sendMessage("§cUsage: /petgive <Pet Type (EnderDragon, Pig, etc.)> <Rarity (Legendary, Epic, Rare, etc.)>");
			p.sendMessage("§cUsage: /petsetlevel <number>");
			// Returning false makes Bukkit also print the command's usage text from plugin.yml
			// after these lines.
			return false;
		}
		p.sendMessage(msg);
		return true;
	}
	/**
	 * Always returns null because the opened menu is the whole response.
	 */
	private String handleOpenPetInventory(Player p)
	{
		p.openInventory(getPetInventory(p));
		return null;
	}
	
	/**
	 * Frames a double chest in glass panes: the top row (bone icon in slot 4), slots 9/17 through
	 * 36/44 on the sides, and the bottom row (barrier in 49). That leaves 28 inner slots (10-16,
	 * 19-25, 28-34, 37-43), which addItem fills in order with one level-1 pet per .yml file. Pets
	 * beyond 28 find no empty slot and are left out.
	 */
	public static Inventory getPetGiveInventory()
	{
		Inventory inv = Bukkit.createInventory(null, 54, "Give Pets");
		
		ItemStack glassPane = XMaterial.BLACK_STAINED_GLASS_PANE.parseItem();
		ItemMeta paneMeta = glassPane.getItemMeta();
		paneMeta.setDisplayName(" ");
		glassPane.setItemMeta(paneMeta);
		
		inv.setItem(0, glassPane);
		inv.setItem(1, glassPane);
		inv.setItem(2, glassPane);
		inv.setItem(3, glassPane);
		
		ItemStack boneStack = XMaterial.BONE.parseItem();
		ItemMeta boneMeta = boneStack.getItemMeta();
		boneMeta.setDisplayName("§aPets");
		boneMeta.setLore(Arrays.asList("§7View and manage all of your", "§7Pets.", "", "§7Level up your pets faster by", "§7gaining skill xp in their favorite", "§7skill!"));
		boneStack.setItemMeta(boneMeta);
		
		inv.setItem(4, boneStack);
		
		inv.setItem(5, glassPane);
		inv.setItem(6, glassPane);
		inv.setItem(7, glassPane);
		inv.setItem(8, glassPane);
		inv.setItem(9, glassPane);
		inv.setItem(17, glassPane);
		inv.setItem(18, glassPane);
		inv.setItem(26, glassPane);
		inv.setItem(27, glassPane);
		inv.setItem(35, glassPane);
		inv.setItem(36, glassPane);
		inv.setItem(44, glassPane);
		inv.setItem(45, glassPane);
		inv.setItem(46, glassPane);
		inv.setItem(47, glassPane);
		inv.setItem(48, glassPane);
		inv.setItem(50, glassPane);
		inv.setItem(51, glassPane);
		inv.setItem(52, glassPane);
		inv.setItem(53, glassPane);
		
		ItemStack close = XMaterial.BARRIER.parseItem();
		ItemMeta im = close.getItemMeta();
		im.setDisplayName("§cClose");
		close.setItemMeta(im);
		inv.setItem(49, close);
		// Relative path, so it resolves against the server's working directory.
		File directory = new File("plugins/GKSkyblock/pets");
		for(File f : directory.listFiles())
		{
			if(!f.getName().endsWith(".yml")) continue;

			FileConfiguration fc = YamlConfiguration.loadConfiguration(f);
			Rarity r = Rarity.COMMON;
			// Every rarity whose lower-cased name is a key in the file overwrites r, so the last
			// one present in Rarity.ordered wins; with no rarity keys the pet stays COMMON.
			for(Rarity ra : Rarity.ordered)
			{
				if(fc.get(ra.getName().toLowerCase())!=null)
				{
					r = ra;
				}
			}
			int level = 1;
			// Give-menu pets are fixed at level 1 with 0.0 XP, and the requirement is looked up
			// for that rarity and level.
			ItemStack pet = PetTemplate.get(fc.getString("name")).getPet(r).replacePlaceholder(level, 0.0, Levelable.getRequirementsForLevel(r, level));
			ItemMeta iM = pet.getItemMeta();
			// The regex puts a space before each capital that follows any character, e.g.
			// "EnderDragon" becomes "Ender Dragon".
			iM.setDisplayName("§8[§7Lv " + level + "§8] " + r.getColor() + fc.getString("name").replaceAll("(.)([A-Z])", "$1 $2"));
			pet.setItemMeta(iM);
			
			ItemStack finalItem = ItemStackUtil.setTextureStack(pet, fc.getString("texture"));
			finalItem.setItemMeta(iM);
			ItemStackUtil.setTextureStack(pet, fc.getString("texture"));
			
			// The type name and rarity name are written into ExtraAttributes; getItem returns the
			// stack carrying these tags, and that stack is what gets added.
			NBTItem nbt = new NBTItem(finalItem);
			nbt.getCompound("ExtraAttributes").setString("type", fc.getString("name"));
			nbt.getCompound("ExtraAttributes").setString("rarity", r.getName());
			
			inv.addItem(nbt.getItem());
		}
		
		return inv;
	}
	/**
	 * Shows one icon per rarity defined in pets/<petName lower-cased>.yml, placed in the third
	 * row, with the given item in slot 49.
	 */
	public static Inventory rarityInventory(String petName, ItemStack item)
	{
		Inventory inv = Bukkit.getServer().createInventory(null, 54, "Choose Rarity");
		Crafting.fill(inv, 1);
		
		File directory = new File("plugins/GKSkyblock/pets/" + petName.toLowerCase() + ".yml");
		FileConfiguration pD = YamlConfiguration.loadConfiguration(directory);
		int amountOfR = 0;
		// Counts every rarity whose lower-cased key exists in the file; this count alone decides
		// the start slot.
		for(Rarity r : Rarity.values())
		{
			if(pD.getString(r.getName().toLowerCase())!=null) 
			{
				amountOfR++;
			}
		}
		// Starting slot in the third row, offset so the rarity icons sit roughly centred
		int i = 19+(String.valueOf(Math.round(5f/amountOfR)).endsWith(".5")?(int)(Math.floor(5f/amountOfR)):Math.round(5f/amountOfR));
		// With two rarities round(2.5)=3 gives 22, and this step moves it back to 21.
		if(amountOfR==2) i = i - 1;
		for(Rarity r : Rarity.ordered)
		{
			if(pD.getString(r.getName().toLowerCase())!=null)
			{
				// For an even count the centre slot 22 is skipped, so two rarities land in 21 and
				// 23 and four land in 20, 21, 23 and 24.
				if(amountOfR%2 == 0 && i == 22) i = i + 1;
				ItemStack stack = r.getBlock().parseItem();
				ItemMeta meta = stack.getItemMeta();
				meta.setDisplayName(r.getColor() + "§l" + r.getName().toUpperCase());
				stack.setItemMeta(meta);
				NBTItem nbtItem = new NBTItem(stack);
				// Each icon carries its rarity name in ExtraAttributes; getOrCreateCompound adds
				// the compound if the plain block item lacks it.
				nbtItem.getOrCreateCompound("ExtraAttributes").setString("rarity", r.getName());
				inv.setItem(i, nbtItem.getItem());
				i++;
			}
		}
		
		inv.setItem(49, item);
		return inv;
	}
	
	
	/**
	 * Builds the same frame as the give menu, plus a give-menu chest, a convert-to-item dye and a
	 * visibility button in the bottom row, then adds one item per pet stored in the player's data
	 * file.
	 */
	public static Inventory getPetInventory(Player p)
	{
		Inventory inv = Bukkit.createInventory(null, 54, "Your Pets");
		PlayerPet pp = PlayerPet.get(p.getUniqueId());
		// The active pet is saved before the file below is loaded, so whatever save writes is part
		// of the listing.
		if(pp != null && pp.isActive())
		{
			pp.save();
		}
		// Path is playerData/<uuid>/<uuid> with no extension. Each top-level key is a pet UUID
		// holding rarity, level, type, currentXP and optionally skin.
		File playerFile = new File("plugins/GKSkyblock/playerData/" + p.getUniqueId().toString() + "/" + p.getUniqueId().toString());
		FileConfiguration fc = YamlConfiguration.loadConfiguration(playerFile);

		ItemStack glassPane = XMaterial.BLACK_STAINED_GLASS_PANE.parseItem();
		ItemMeta paneMeta = glassPane.getItemMeta();
		paneMeta.setDisplayName(" ");
		glassPane.setItemMeta(paneMeta);
		
		inv.setItem(0, glassPane);
		inv.setItem(1, glassPane);
		inv.setItem(2, glassPane);
		inv.setItem(3, glassPane);
		
		ItemStack boneStack = XMaterial.BONE.parseItem();
		ItemMeta boneMeta = boneStack.getItemMeta();
		boneMeta.setDisplayName("§aPets");
		boneMeta.setLore(Arrays.asList("§7View and manage all of your", "§7Pets.", "", "§7Level up your pets faster by", "§7gaining skill xp in their favorite", "§7skill!"));
		boneStack.setItemMeta(boneMeta);
		
		inv.setItem(4, boneStack);
		
		inv.setItem(5, glassPane);
		inv.setItem(6, glassPane);
		inv.setItem(7, glassPane);
		inv.setItem(8, glassPane);
		inv.setItem(9, glassPane);
		inv.setItem(17, glassPane);
		inv.setItem(18, glassPane);
		inv.setItem(26, glassPane);
		inv.setItem(27, glassPane);
		inv.setItem(35, glassPane);
		inv.setItem(36, glassPane);
		inv.setItem(44, glassPane);
		inv.setItem(45, glassPane);
		inv.setItem(46, glassPane);
		inv.setItem(47, glassPane);
		inv.setItem(48, glassPane);

		ItemStack petGive = XMaterial.CHEST.parseItem();
		ItemMeta itemMeta = petGive.getItemMeta();
		itemMeta.setDisplayName("§aGive Pet Menu");
		petGive.setItemMeta(itemMeta);
		// Slot 48 already holds a pane; only ops and holders of gkskyblock.pet.give see it
		// replaced by the chest.
		if(p.isOp() || p.hasPermission("gkskyblock.pet.give")) inv.setItem(48, petGive);
		
		ItemStack close = XMaterial.BARRIER.parseItem();
		ItemMeta im = close.getItemMeta();
		im.setDisplayName("§cClose");
		close.setItemMeta(im);
		inv.setItem(49, close);
		
		
		inv.setItem(51, glassPane);
		inv.setItem(52, glassPane);
		inv.setItem(53, glassPane);
		
		ItemStack petToItem = XMaterial.GRAY_DYE.parseItem();
		ItemMeta petToItemMeta = petToItem.getItemMeta();
		petToItemMeta.setDisplayName("§cConvert Pet to Item");
		petToItem.setItemMeta(petToItemMeta);
		inv.setItem(50, petToItem);
		
		ItemStack petVisiblility = XMaterial.STONE_BUTTON.parseItem();
		ItemMeta visibilityMeta = petToItem.getItemMeta();
		// The button's name, colour and click hint follow PlayerData.canSeePets. The "Selected
		// pet" line names the pet only when one is active with a UUID, and is otherwise left blank
		// after the colon.
		if(PlayerData.canSeePets(p))
		{
			visibilityMeta.setDisplayName("§aHide Pets");
			visibilityMeta.setLore(Arrays.asList("§7Hide all pets which are little", "§7heads from being visible in the", "§7world.", "", "§7Pet effects remain active.", "", "§7Currently: §aPets shown!", 
					"§7Selected pet:" + (pp!=null&&pp.isActive()&&pp.getActiveUUID()!=null?pp.getName().replaceAll("(.)([A-Z])", "$1 $2"):""), "", "§eClick to hide!"));
		}
		else
		{
			visibilityMeta.setDisplayName("§cHide Pets");
			visibilityMeta.setLore(Arrays.asList("§7Hide all pets which are little", "§7heads from being visible in the", "§7world.", "", "§7Pet effects remain active.", "", "§7Currently: §cPets hidden!", 
					"§7Selected pet:" + (pp!=null&&pp.isActive()&&pp.getActiveUUID()!=null?pp.getName().replaceAll("(.)([A-Z])", "$1 $2"):""), "", "§eClick to show!"));
		}
		petVisiblility.setItemMeta(visibilityMeta);
		inv.setItem(51, petVisiblility);
		
		for(String key : fc.getKeys(false))
		{
			// The stored rarity must be an exact enum constant name such as EPIC, since valueOf
			// matches case-sensitively and throws otherwise.
			Rarity r = Rarity.valueOf(fc.getString(key + ".rarity"));
			int level = fc.getInt(key + ".level");
			ItemStack pet = PetTemplate.get(fc.getString(key + ".type")).getPet(r).replacePlaceholder(level, fc.getDouble(key + ".currentXP"), Levelable.getRequirementsForLevel(r, level));
			String skin = "";
			// Skinned pets get the ✦ suffix in their name, and their head texture is replaced with
			// the stored skin ID.
			if(PlayerPet.hasSkin(p, key))
			{
				skin = " ✦";
				Crafting.IDtoSkull(pet, fc.getString(key + ".skin"));
			}
			// Every pet except the active one gets a spawn hint. The lore is copied up to the line
			// equal to the coloured, bold, upper-case rarity banner; that line becomes the hint
			// and everything after it is dropped. If no line matches, the full lore is kept and no
			// hint is added.
			if(!(pp != null && pp.isActive() && pp.getActiveUUID() != null && pp.getActiveUUID().toString().equals(key)))
			{
				ItemStackUtil iSU = new ItemStackUtil(pet, pet.getItemMeta().getDisplayName());
				ArrayList<String> finalLore = new ArrayList<>();
				for(String lore : new ArrayList<>(pet.getItemMeta().getLore()))
				{
					if(lore.equals((r.getColor()+"§l" + r.getName().toUpperCase())))
					{
						finalLore.add("§eClick to spawn!");
						break;
					}
					finalLore.add(lore);
				}
				iSU.setLore(finalLore);
				pet = iSU.getItem();
			}
			else
			{
				ItemStackUtil iSU = new ItemStackUtil(pet, pet.getItemMeta().getDisplayName());
				ArrayList<String> finalLore = new ArrayList<>();
				for(String lore : new ArrayList<>(pet.getItemMeta().getLore()))
				{
					// For the active pet the banner is matched against the live pet's prefix and
					// rarity rather than the values read from the file.
					if(lore.equals((pp.getPrefix()+"§l" + pp.getRarity().getName().toUpperCase())))
					{
						finalLore.add("§cClick to despawn!");
						break;
					}
					finalLore.add(lore);
				}
				iSU.setLore(finalLore);
				pet = iSU.getItem();
			}
			List<String> lore = pet.getItemMeta().getLore();
			ItemMeta iM = pet.getItemMeta();
			// The name is set after the lore rewrite because ItemStackUtil rebuilt the item from
			// the old display name.
			iM.setDisplayName("§8[§7Lv " + level + "§8] " + r.getColor() + fc.getString(key + ".type").replaceAll("(.)([A-Z])", "$1 $2") + skin);
			iM.setLore(lore);
			pet.getItemMeta().setLore(lore);
			pet.setItemMeta(iM);
			
			NBTItem nbt = new NBTItem(pet);
			// The stored key is the pet UUID, and it is tagged so the menu item can be traced back
			// to its entry in the data file.
			nbt.getCompound("ExtraAttributes").setString("petUUID", key);
			
			// Only the 28 inner slots are empty, so pets beyond 28 are not shown.
			inv.addItem(nbt.getItem());
		}
		
		return inv;
	}
	
	/**
	 * Expects exactly "skin <skinId>" and a free inventory slot. Every file in pets/skins is
	 * scanned for a case-insensitive skinId match, and a matching file becomes a textured player
	 * head. If none match, the reply lists every skinId seen.
	 */
	public static String handleGivePetSkin(String[] args, Player p)
	{
		if(args.length!=2)
		{
			return "unknownCMD";
		}
		if(p.getInventory().firstEmpty() == -1)
		{
			return invFull;
		}
		File file = new File("plugins/GKSkyblock/pets/skins");
		ArrayList<String> list = new ArrayList<>();
		for(File f : file.listFiles())
		{
			FileConfiguration fC = YamlConfiguration.loadConfiguration(f);
			if(args[1].equalsIgnoreCase(fC.getString("skinId")))
			{
				ItemStack iS = XMaterial.PLAYER_HEAD.parseItem();
				Crafting.IDtoSkull(iS, fC.getString("skullId"));
				ItemMeta iM = iS.getItemMeta();
				// The file name gives the display name: "pink-pig.yml" becomes "Pink Pig " plus
				// "Skin", since each word is followed by a space.
				iM.setDisplayName(ChatColor.GOLD + capitalizeFirstLetterOfWords(f.getName().replace(".yml", "")) + "Skin");
				// The pet name in the lore drops all digits from petIdName and then splits it at
				// capitals.
				iM.setLore(Arrays.asList("§8Consumed on use", "", "§7Pet skins change the look and", "§7particle trail of your pet but", "§7only one skin can be active at a", "§7time!", "", "§7This skin can only be applied", "§7to " + fC.getString("petIdName").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2") + " pets.", "", 
				"§eRight click on your pet to", "§eapply this skin!", "", "§6§lLEGENDARY COSMETIC"));
				iS.setItemMeta(iM);
				NBTItem nbtItem = new NBTItem(iS);
				// The skin head records which pet type it fits and the skull texture to apply,
				// both in ExtraAttributes.
				nbtItem.getOrCreateCompound("ExtraAttributes").setString("petSkinType", fC.getString("petIdName"));
				nbtItem.getCompound("ExtraAttributes").setString("petSkin", fC.getString("skullId"));
				p.getInventory().addItem(nbtItem.getItem());
				return null;
			}
			list.add(fC.getString("skinId"));
		}
		
		return ChatColor.RED + "Not a valid skin ID! Valid options:" + list;
	}
	
	/**
	 * Checks run in order: argument count, pet name, rarity, free slot. The first failure is the
	 * message returned, and on success a level-1, 0-XP pet is added and null returned.
	 */
	public static String handleGivePet(String args[], Player p)
	{
		if(args.length!=3)
		{
			return "unknownCMD";
		}
		PetTemplate pt = PetTemplate.get(args[1]);
		if(pt == null)
		{
			return unknownPetName + args[1];
		}
		
		Rarity r = null;
		try {
			// Rarity is upper-cased first, so "legendary" matches LEGENDARY; an unknown name makes
			// valueOf throw, and that is reported as an unknown rarity.
			r = Rarity.valueOf(args[2].toUpperCase());
			
		}catch(Exception e)
		{
			return unknownRarity + args[2];
		}
		
		if(p.getInventory().firstEmpty() == -1)
		{
			return invFull;
		}
		
		ItemStack iS = pt.getPet(r).replacePlaceholder(1, 0.0, Levelable.getRequirementsForLevel(r, 1));
		List<String> lore = iS.getItemMeta().getLore();
		ItemMeta iM = iS.getItemMeta();
		iM.setDisplayName("§8[§7Lv 1§8] " + r.getColor()+pt.getName().replaceAll("(.)([A-Z])", "$1 $2"));
		iM.setLore(lore);
		iS.getItemMeta().setLore(lore);
		iS.setItemMeta(iM);
		p.getInventory().addItem(iS);
		return null;
	}
	
	/**
	 * Builds the same level-1 item as handleGivePet from args[1] (type) and args[2] (rarity), but
	 * without checks: an unknown rarity makes valueOf throw IllegalArgumentException.
	 */
	public static ItemStack createPet(String args[])
	{
		PetTemplate pt = PetTemplate.get(args[1]);
		Rarity r = Rarity.valueOf(args[2].toUpperCase());
		ItemStack iS = pt.getPet(r).replacePlaceholder(1, 0.0, Levelable.getRequirementsForLevel(r, 1));
		List<String> lore = iS.getItemMeta().getLore();
		ItemMeta iM = iS.getItemMeta();
		iM.setDisplayName("§8[§7Lv 1§8] " + r.getColor()+pt.getName().replaceAll("(.)([A-Z])", "$1 $2"));
		iM.setLore(lore);
		iS.getItemMeta().setLore(lore);
		iS.setItemMeta(iM);
		return iS;
	}
	
	/**
	 * Splits on "-", upper-cases each word's first letter and adds a space after every word, e.g.
	 * "pink-pig" becomes "Pink Pig ". An empty word makes substring(0,1) throw
	 * StringIndexOutOfBoundsException.
	 */
	public static String capitalizeFirstLetterOfWords(String string)
	{
		String[] words = string.split("-");
		StringBuilder capitalizeStr = new StringBuilder();
		for(String word : words)
		{
			String firstLetter = word.substring(0,1);
			String remainingLetters = word.substring(1);
		
			capitalizeStr.append(firstLetter.toUpperCase()).append(remainingLetters).append(" ");
		}
		return capitalizeStr.toString();
	}
	
	/**
	 * Rebuilds the held pet at the requested level, keeping its type, rarity, current XP and skin
	 * from ExtraAttributes; no other data from the old item is read.
	 */
	public static String handleSetLevel(String[] args, Player p)
	{
		if(args.length!=2)
		{
			return "unknownCMD";
		}
		
		ItemStack pet = p.getItemInHand();
		// Only a player head is accepted here; the NBT checks below then confirm that it is a pet.
		if(pet == null || pet.getType().equals(XMaterial.AIR.parseMaterial()) || !pet.getType().equals(XMaterial.PLAYER_HEAD.parseMaterial()))
		{
			return "§cPlease hold your pet in your hand!";
		}
		int i = 1;
		try {
			// Integer.valueOf throws NumberFormatException on non-numeric text, which is turned
			// into the "not a number" reply.
			i = Integer.valueOf(args[1]);
		}catch(Exception e)
		{
			return "§cThat's not a number: " + args[1];
		}
		// Only the upper bound is checked, so a request for 150 is refused while the value 100
		// passes.
		if(i > 100)
		{
			return "§cLevel too high (max 100)! " + i;
		}
		NBTItem nbt = new NBTItem(pet);
		if(!nbt.getCompound("ExtraAttributes").hasKey("petType"))
		{
			return notAPet;
		}
		if(!nbt.getCompound("ExtraAttributes").hasKey("petRarity"))
		{
			return notAPet;
		}
		ItemStack iS = PetTemplate.get(nbt.getCompound("ExtraAttributes").getString("petType")).getPet(Rarity.valueOf(nbt.getCompound("ExtraAttributes").getString("petRarity"))).replacePlaceholder(i, nbt.getCompound("ExtraAttributes").getDouble("petCurrentXP"), Levelable.getRequirementsForLevel(Rarity.valueOf(nbt.getCompound("ExtraAttributes").getString("petRarity")), i));
		List<String> lore = iS.getItemMeta().getLore();
		ItemMeta iM = iS.getItemMeta();
		// Without a skin the name ends in a plain space; with one it ends in " ✦" and the head
		// texture is set from petSkin.
		String skin = " ";
		if(nbt.getCompound("ExtraAttributes").hasKey("petSkin"))
		{
			skin = " ✦";
			Crafting.IDtoSkull(iS, nbt.getCompound("ExtraAttributes").getString("petSkin"));
		}
		iM.setDisplayName("§8[§7Lv " + i + "§8] " + Rarity.valueOf(nbt.getCompound("ExtraAttributes").getString("petRarity")).getColor()+nbt.getCompound("ExtraAttributes").getString("petType").replaceAll("(.)([A-Z])", "$1 $2") + skin);
		iM.setLore(lore);
		iS.getItemMeta().setLore(lore);
		iS.setItemMeta(iM);
		// The rebuilt item replaces the held stack.
		p.setItemInHand(iS);
		
		return null;
	}
}
