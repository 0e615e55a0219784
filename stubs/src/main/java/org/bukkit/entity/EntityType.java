// Stand-in for the Bukkit API: the kinds of entity the plug-in and XSeries name.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM(Item.class), ARMOR_STAND(ArmorStand.class), FIREBALL(Fireball.class),
    FISHING_HOOK(FishHook.class), ENDER_DRAGON(EnderDragon.class), PLAYER(Player.class),
    ZOMBIE(LivingEntity.class), SKELETON(LivingEntity.class), SPIDER(LivingEntity.class),
    CAVE_SPIDER(LivingEntity.class), SILVERFISH(LivingEntity.class), ENDERMITE(LivingEntity.class),
    WOLF(LivingEntity.class), WITHER(LivingEntity.class);

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends Entity> getEntityClass() {
        return clazz;
    }
}
