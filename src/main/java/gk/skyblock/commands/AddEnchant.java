/*
 * Handles a player command that writes enchantments onto the held item, in three modes chosen by
 * the arguments. Given a name and a level, it matches the name against the plugin's Enchants enum
 * and the supported XEnchantment list, builds "Name level" strings with
 * Enchanting.translateEnchLevel, passes them to Enchanting.applyEnchant and puts the result back
 * in the hand. The single argument addall collects the fitting vanilla and custom enchants at
 * capped levels and applies them in one call. The debug words check, checkkeys and checkbonusstats
 * print item NBT or bonus stats and run only for one fixed UUID.
 */
package gk.skyblock.commands;

import com.cryptomorin.xseries.XEnchantment;
import com.cryptomorin.xseries.XMaterial;

import gk.skyblock.Files;
import gk.skyblock.PClass;
import gk.skyblock.enchants.Enchanting;
import gk.skyblock.listeners.ReforgeUse;
import gk.skyblock.utils.enums.Enchants;
import gk.skyblock.utils.enums.ItemType;
import gk.skyblock.utils.enums.SkyblockStats;
import gk.skyblock.utils.nbt.NBTItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

@SuppressWarnings({"deprecation", "unchecked"})
public class AddEnchant implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (sender instanceof Player) {
            Player p = (Player) sender;

            // Debug subcommands are matched first, and each one returns true whether or not the
            // caller's UUID matches. Other players get no output and no usage message, and these
            // words never reach enchant parsing.
            if (args.length != 0) {
                switch (args[0]) {
                    case "check":
                        if (Objects.equals(p.getUniqueId(), UUID.fromString("00000000-0000-0000-0000-000000000001"))) {
                            // Entries in the Enchants string are comma-separated and each has the
                            // form "Name level", the same shape built further down, so splitting
                            // on commas gives one entry per enchant.
                            ArrayList<String> enchs = new ArrayList<>(Arrays.asList(new NBTItem(p.getItemInHand()).getOrCreateCompound("ExtraAttributes").getString("Enchants").split(",")));

                            if (args.length == 2) {
                                // With "check order", the list is sorted alphabetically. Then each
                                // entry whose first word is in Enchanting.ultimateEnchants is
                                // moved to the front, and the try swallows failures on odd
                                // entries.
                                if (args[1].equals("order")) {
                                    Collections.sort(enchs);

                                    for (int i = 0; i < enchs.size(); i++) {
                                        try {
                                            if (Enchanting.ultimateEnchants.contains(enchs.get(i).split(" ")[0])) {
                                                String enc = enchs.get(i);
                                                enchs.remove(i);
                                                enchs.add(0, enc);
                                            }
                                        } catch (Exception ignore) {
                                        }
                                    }
                                }
                            }

                            p.sendMessage(String.valueOf(enchs));
                        }
                        return true;
                    case "checkkeys":
                        if (Objects.equals(p.getUniqueId(), UUID.fromString("00000000-0000-0000-0000-000000000001"))) {
                            for (String key : new NBTItem(p.getItemInHand()).getOrCreateCompound("ExtraAttributes").getKeys()) {
                                // A key is skipped only when its string is empty, its double is 0
                                // and its boolean is false, so a key holding a value in any of the
                                // three readings is printed.
                                if (Objects.equals(new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getString(key), "") && new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getDouble(key) == 0 && !new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getBoolean(key))
                                    continue;
                                // Each key prints as key, string, number, boolean, and removing
                                // ".0" shortens whole numbers, e.g. 5.0 prints as 5.
                                p.sendMessage(key + ", " + new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getString(key) + ", " + String.valueOf(new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getDouble(key)).replace(".0", "") + ", " + new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getBoolean(key));
                            }
                            // The same filtered listing is repeated for the Gemstones compound.
                            for (String key : new NBTItem(p.getItemInHand()).getOrCreateCompound("Gemstones").getKeys()) {
                                if (Objects.equals(new NBTItem(p.getItemInHand()).getCompound("Gemstones").getString(key), "") && new NBTItem(p.getItemInHand()).getCompound("Gemstones").getDouble(key) == 0 && !new NBTItem(p.getItemInHand()).getCompound("Gemstones").getBoolean(key))
                                    continue;
                                p.sendMessage(key + ", " + new NBTItem(p.getItemInHand()).getCompound("Gemstones").getString(key) + ", " + String.valueOf(new NBTItem(p.getItemInHand()).getCompound("Gemstones").getDouble(key)).replace(".0", "") + ", " + new NBTItem(p.getItemInHand()).getCompound("Gemstones").getBoolean(key));
                            }
                        }
                        return true;
                    case "checkbonusstats":
                        if (Objects.equals(p.getUniqueId(), UUID.fromString("00000000-0000-0000-0000-000000000001"))) {
                            // Prints every SkyblockStats key in the player's PClass bonus-stat map
                            // together with its value.
                            for (SkyblockStats sbS : PClass.getPlayer(p).getBonusStats().keySet()) {
                                p.sendMessage(sbS.getName() + ", " + PClass.getPlayer(p).getBonusStats().get(sbS));
                            }
                        }
                        return true;
                }
            }

            // Enchant-by-name mode: args[0] is the enchant name and args[1] the level.
            if (args.length == 2) {

                if (p.getItemInHand() == null) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cHold an actual item!"));
                    return true;
                } else if (!(new NBTItem(p.getItemInHand()).getCompound("ExtraAttributes").getBoolean("allowEnchants"))) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThis item cannot be enchanted!"));
                    return true;
                }

                int level = 0;
                try {
                    // A non-numeric level sends the configured numberformatexception message. Zero
                    // or negative levels parse fine but are stopped without a message further
                    // down.
                    level = Integer.parseInt(args[1]);
                } catch (NumberFormatException ex) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("numberformatexception")));
                    return true;
                }

                String string = "";
                boolean s = false;
                // A custom enchant matches when the argument equals its display name with spaces
                // removed, ignoring case, e.g. a name "First Strike" would be typed as
                // firststrike. The matched name is stored without spaces.
                for (Enchants e : Enchants.values()) {
                    if (args[0].equalsIgnoreCase(e.getName().replace(" ", ""))) {
                        s = true;
                        string = e.getName().replace(" ", "");
                        break;
                    }
                }
                // A vanilla enchant matches on its Bukkit name with underscores removed, so
                // DAMAGE_ALL is typed as damageall, but the stored string keeps the underscores.
                // This loop runs after the custom one, so a vanilla match replaces a custom match
                // for the same typed text.
                for (XEnchantment e : XEnchantment.values()) {
                    if (e.isSupported()) {
                        if (args[0].equalsIgnoreCase(e.getEnchant().getName().replace("_", ""))) {
                            s = true;
                            string = e.getEnchant().getName();
                            break;
                        }
                    }
                }
                // Returning false here also lets Bukkit show the command's registered usage text.
                if (!s) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c" + args[0] + " is not a valid enchant"));
                    return false;
                }

                // A level of zero or less ends the command here, leaving the item unchanged.
                if (p.getItemInHand() == null || level <= 0) {
                    return true;
                } else {
                    ItemStack is = p.getItemInHand();

                    if (!new NBTItem(is).getOrCreateCompound("ExtraAttributes").getBoolean("allowEnchants")) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cThis item doesn't allow enchants!"));
                        return false;
                    }

                    ArrayList<String> enchs = new ArrayList<>();

                    // For an enchanted book, the enchants already stored in its meta are first
                    // turned into "NAME level" entries. That way they reach applyEnchant in the
                    // same list as the new one.
                    if (is.getType() == XMaterial.ENCHANTED_BOOK.parseMaterial()) {
                        for (XEnchantment ench : XEnchantment.values()) {
                            if (ench.isSupported()) {
                                if (((EnchantmentStorageMeta) is.getItemMeta()).getStoredEnchants().containsKey(ench.getEnchant())) {
                                    enchs.add(ench.getEnchant().getName() + " " + Enchanting.translateEnchLevel(((EnchantmentStorageMeta) is.getItemMeta()).getStoredEnchants().get(ench.getEnchant())));
                                }
                            }
                        }
                    }
                    // The new enchant goes last in the list, and its level is parsed again from
                    // args[1], which already passed the number check.
                    enchs.add(string + " " + Enchanting.translateEnchLevel(Integer.parseInt(args[1])));


                    is = (Enchanting.applyEnchant(is, new ArrayList<>(enchs)));


                    // The held item is replaced by whatever applyEnchant returned.
                    p.setItemInHand(is);
                }
                return true;
            } else if (args.length == 1 && args[0].equalsIgnoreCase("addall")) {
                ArrayList<String> enchants = new ArrayList<>();
                ArrayList<XEnchantment> enchantsWanted = new ArrayList<>(Arrays.asList(
                        XEnchantment.ARROW_DAMAGE,
                        XEnchantment.ARROW_FIRE,
                        XEnchantment.ARROW_INFINITE,
                        XEnchantment.DAMAGE_ALL,
                        XEnchantment.DEPTH_STRIDER,
                        XEnchantment.DIG_SPEED,
                        XEnchantment.FIRE_ASPECT,
                        XEnchantment.LOOT_BONUS_MOBS,
                        XEnchantment.OXYGEN,
                        XEnchantment.PROTECTION_ENVIRONMENTAL,
                        XEnchantment.PROTECTION_FALL,
                        XEnchantment.THORNS,
                        XEnchantment.WATER_WORKER
                ));
                // Caps are keyed by either XEnchantment or Enchants values, hence the Object key
                // type. An enchant without an entry falls back to its own getMaxLevel, e.g.
                // DAMAGE_ALL gets 7 while THORNS uses the vanilla maximum.
                HashMap<Object, Integer> maxSkyblockLevel = new HashMap<>();
                maxSkyblockLevel.put(XEnchantment.DAMAGE_ALL, 7);
                maxSkyblockLevel.put(XEnchantment.LOOT_BONUS_MOBS, 5);
                maxSkyblockLevel.put(XEnchantment.ARROW_DAMAGE, 7);
                maxSkyblockLevel.put(XEnchantment.PROTECTION_FALL, 20);
                maxSkyblockLevel.put(XEnchantment.PROTECTION_ENVIRONMENTAL, 7);
                maxSkyblockLevel.put(Enchants.First_Strike, 5);
                maxSkyblockLevel.put(Enchants.Life_Steal, 5);
                maxSkyblockLevel.put(Enchants.Experience, 4);
                maxSkyblockLevel.put(Enchants.Growth, 7);
                maxSkyblockLevel.put(Enchants.Critical, 7);
                maxSkyblockLevel.put(Enchants.Cubism, 6);
                maxSkyblockLevel.put(Enchants.Execute, 6);
                maxSkyblockLevel.put(Enchants.Scavenger, 5);
                maxSkyblockLevel.put(Enchants.Vapirism, 6);
                maxSkyblockLevel.put(Enchants.Thunderlord, 6);
                maxSkyblockLevel.put(Enchants.Ender_Slayer, 7);

                for (XEnchantment eT : enchantsWanted) {
                    try {
                        // A vanilla enchant is taken when its Bukkit target includes the item, or
                        // when ReforgeUse classes the item as a Helmet and the target is
                        // ARMOR_HEAD or ARMOR. Any exception during the check just skips that
                        // enchant.
                        if (eT.getEnchant().getItemTarget().includes(p.getItemInHand()) || (ReforgeUse.getSubType(p.getItemInHand()).equals(ItemType.Helmet) && (eT.getEnchant().getItemTarget().equals(EnchantmentTarget.ARMOR_HEAD) || eT.getEnchant().getItemTarget().equals(EnchantmentTarget.ARMOR)))) {
                            enchants.add(eT.getEnchant().getName() + " " + Enchanting.translateEnchLevel(maxSkyblockLevel.getOrDefault(eT, eT.getEnchant().getMaxLevel())));
                        }
                    } catch (Exception ignore) {
                    }
                }
                for (Enchants e : Enchants.values()) {
                    for (EnchantmentTarget targets : e.getEnchantmentTargets()) {
                        // Because && binds before ||, the ultimate-enchant exclusion applies only
                        // to the target test, so the helmet clause can add ultimate enchants as
                        // well. An enchant is added once for each of its targets that passes.
                        if (targets.includes(p.getItemInHand()) && !e.isUltimateEnchant() || (ReforgeUse.getSubType(p.getItemInHand()).equals(ItemType.Helmet) && (targets.equals(EnchantmentTarget.ARMOR_HEAD) || targets.equals(EnchantmentTarget.ARMOR)))) {
                            enchants.add(e.getName().replace(" ", "") + " " + Enchanting.translateEnchLevel(maxSkyblockLevel.getOrDefault(e, e.getMaxLevel())));
                        }
                    }
                }

                // With nothing applicable, the held item is left as it is.
                if (enchants.isEmpty()) {
                    return true;
                }


                p.setItemInHand(Enchanting.applyEnchant(p.getItemInHand(), enchants));
                return true;
            }

            // Any other argument shape, including a single argument other than addall, gets the
            // configured usage message.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("commands.addench.usage")));
            return true;

        } else {
            // Non-player senders such as the console get the no_player message.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Files.cfg.getString("no_player")));
            return false;
        }

    }

}
