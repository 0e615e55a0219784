/*
 * Item categories, both broad ones (Sword, Armor) and armour slots.
 */
package gk.skyblock.utils.enums;

public enum ItemType {
    Sword,
    Armor,
    Accessory,
    Bow,
    Tool,
    Helmet,
    Chestplate,
    Leggings,
    Boots
}
