/*
 * Defines each custom enchantment with a display name, a numeric value returned as its multiplier,
 * the item categories it fits, a maximum level and an ultimate flag. All values are fixed per
 * constant when the enum loads and are read through getters. An optional second number, extraVar,
 * defaults to 0, and hasExtraVar treats 0 as absent.
 */
package gk.skyblock.utils.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.enchantments.EnchantmentTarget;

public enum Enchants {
  Ultimate_Wise(8, "Ultimate Wise", Collections.singletonList(EnchantmentTarget.WEAPON), 5, true),
  First_Strike(25, "First Strike", Collections.singletonList(EnchantmentTarget.WEAPON), 4, false),
  Telekinesis(1, "Telekinesis", Arrays.asList(EnchantmentTarget.WEAPON,EnchantmentTarget.BOW, EnchantmentTarget.TOOL), 1, false),
  Dragon_Tracer(2, "Dragon Tracer", Collections.singletonList(EnchantmentTarget.BOW), 5, false),
  Snipe(1, "Snipe", Collections.singletonList(EnchantmentTarget.BOW), 4, false),
  Life_Steal(0.1, "Life Steal", Collections.singletonList(EnchantmentTarget.WEAPON), 3, false),
  Experience(12.5, "Experience", Collections.singletonList(EnchantmentTarget.WEAPON), 3, false),
  Growth(15, "Growth", Collections.singletonList(EnchantmentTarget.ARMOR), 5, false),
  Critical(10, "Critical", Collections.singletonList(EnchantmentTarget.WEAPON), 5, false),
  Cubism(10, "Cubism", Arrays.asList(EnchantmentTarget.WEAPON, EnchantmentTarget.BOW), 5, false),
  Dragon_Hunter(8, "Dragon Hunter", Arrays.asList(EnchantmentTarget.WEAPON, EnchantmentTarget.BOW), 5, false),
  Execute(0.2, "Execute", Collections.singletonList(EnchantmentTarget.WEAPON), 5, false),
  Impaling(12.5, "Impaling", Collections.singletonList(EnchantmentTarget.WEAPON), 3, false),
  Rejuvenate(2, "Rejuvenate", Collections.singletonList(EnchantmentTarget.ARMOR), 5, false),
  Big_Brain(5, "Big Brain", Collections.singletonList(EnchantmentTarget.ARMOR_HEAD), 5, false),
  Smarty_Pants(5, "Smarty Pants", Collections.singletonList(EnchantmentTarget.ARMOR_LEGS), 5, false),
  Sugar_Rush(2, "Sugar Rush", Collections.singletonList(EnchantmentTarget.ARMOR_FEET), 5, false),
  Scavenger(0.3, "Scavenger", Collections.singletonList(EnchantmentTarget.WEAPON), 3, false),
  Thunderlord(25, "Thunderlord", Collections.singletonList(EnchantmentTarget.WEAPON), 5, false),
  Vapirism(1, "Vampirism", Collections.singletonList(EnchantmentTarget.WEAPON), 5, false),
  Vicious(1, "Vicious", Collections.singletonList(EnchantmentTarget.WEAPON), 5, false),
  Ender_Slayer(12, "Ender Slayer", Collections.singletonList(EnchantmentTarget.WEAPON), 5, false),
  Soul_Eater(2, "Soul Eater", Arrays.asList(EnchantmentTarget.WEAPON, EnchantmentTarget.BOW), 5, true),
  ;

  /**
   * Returned by getMultiplier; its scale differs per enchant, from 0.1 for Life_Steal to 25 for
   * First_Strike and Thunderlord, so callers must know what each enchant's number means.
   */
  double variable;
  String name;
  ArrayList<EnchantmentTarget> enchantmentTarget;
  int maxLvl;
  /**
   * Defaults to 0, which hasExtraVar reads as no extra value, so an extra value of exactly 0
   * cannot be told apart from none.
   */
  double extraVar = 0;
  boolean isUltimateEnchant;

  Enchants(double variable, String name, List<EnchantmentTarget> enchantmentTarget, int maxLvl, boolean ultimateEnchant){
    this.variable = variable;
    this.name = name;
    // Copies into an ArrayList because singletonList and Arrays.asList lists cannot grow; this
    // copy is the list that getEnchantmentTargets hands out.
    this.enchantmentTarget = new ArrayList<>(enchantmentTarget);
    this.maxLvl = maxLvl;
    isUltimateEnchant = ultimateEnchant;
  }

  Enchants(double variable, String name, List<EnchantmentTarget> enchantmentTarget, int maxLvl, double extraVar, boolean ultimateEnchant){
    this.variable = variable;
    this.name = name;
    this.enchantmentTarget = new ArrayList<>(enchantmentTarget);
    this.maxLvl = maxLvl;
    this.extraVar = extraVar;
    isUltimateEnchant = ultimateEnchant;
  }

  public boolean isUltimateEnchant() {
    return isUltimateEnchant;
  }

  public boolean hasExtraVar() {
    return extraVar != 0;
  }

  public double getExtraVar() {
    return extraVar;
  }

  public double getMultiplier() {
    return variable;
  }

  /**
   * Display text with spaces, distinct from name(); Big_Brain, for example, gives "Big Brain".
   */
  public String getName() {
    return name;
  }

  public int getMaxLevel() {
    return maxLvl;
  }

  /**
   * Returns the stored list itself, so any change a caller makes is seen by every later use of
   * this constant.
   */
  public ArrayList<EnchantmentTarget> getEnchantmentTargets() {
    return enchantmentTarget;
  }
}
