// Stand-in for the Bukkit API: the meta of a player head (its profile, with the skin texture, is set by reflection on the field "profile").
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
}
