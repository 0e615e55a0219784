// Stand-in for the Bukkit API: an armour stand (the plug-in uses them for indicators and ability effects).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ArmorStand extends LivingEntity {
    void setVisible(boolean visible);

    void setGravity(boolean gravity);

    void setArms(boolean arms);

    void setMarker(boolean marker);

    void setBasePlate(boolean basePlate);

    void setHelmet(ItemStack item);

    void setItemInHand(ItemStack item);
}
