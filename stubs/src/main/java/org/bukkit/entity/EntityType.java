// Stand-in for the Bukkit API: the kinds of entity the plug-in and XSeries name.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM(Item.class, false), ARMOR_STAND(ArmorStand.class, true), FIREBALL(Fireball.class, false),
    FISHING_HOOK(FishHook.class, false), ENDER_DRAGON(EnderDragon.class, true), PLAYER(Player.class, true),
    ZOMBIE(LivingEntity.class, true), SKELETON(LivingEntity.class, true), SPIDER(LivingEntity.class, true),
    CAVE_SPIDER(LivingEntity.class, true), SILVERFISH(LivingEntity.class, true), ENDERMITE(LivingEntity.class, true),
    WOLF(LivingEntity.class, true), WITHER(LivingEntity.class, true);

    private final Class<? extends Entity> clazz;
    private final boolean alive;

    EntityType(Class<? extends Entity> clazz, boolean alive) {
        this.clazz = clazz;
        this.alive = alive;
    }

    public Class<? extends Entity> getEntityClass() {
        return clazz;
    }
}
