// Stand-in server: an armour stand with its flags, helmet and held item.
package standin.v1_16_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

import standin.v1_16_R3.StandInWorld;

import java.util.UUID;

public final class StandInArmorStand extends StandInLivingEntity implements ArmorStand {
    private boolean visible = true, gravity = true, arms, marker, basePlate = true;
    private ItemStack helmet, hand;

    public StandInArmorStand(StandInWorld world, Location location) {
        super(world, location, EntityType.ARMOR_STAND, UUID.randomUUID());
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    @Override
    public void setArms(boolean arms) {
        this.arms = arms;
    }

    /**
     * The flag is only stored; in Bukkit a marker stand also has a tiny hitbox, but nothing here
     * uses hitboxes.
     */
    @Override
    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    @Override
    public void setBasePlate(boolean basePlate) {
        this.basePlate = basePlate;
    }

    @Override
    public void setHelmet(ItemStack item) {
        helmet = item;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        hand = item;
    }

    @Override
    public String toString() {
        return super.toString() + "{visible=" + visible + ",gravity=" + gravity + ",arms=" + arms + ",marker=" + marker + ",basePlate=" + basePlate + ",helmet=" + helmet + ",hand=" + hand + "}";
    }
}
