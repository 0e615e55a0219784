package gk.skyblock.entity;

import gk.skyblock.slayer.SlayerQuest;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class SEntity {

    private static final HashMap<UUID, SEntity> entities = new HashMap<>();

    //a custom mob's death: credited once (the first death or lethal hit), then it is no longer a custom mob
    private static final EntityFunction FUNCTION = (sEntity, killed, killer) -> {
        if (entities.remove(killed.getUniqueId()) == null) return;
        if (killer != null) SlayerQuest.handleKill(killer, sEntity);
    };

    private final SEntityType type;
    private final LivingEntity entity;

    public SEntity(Entity where, SEntityType type) {
        this.type = type;
        EntityStatistics statistics = type.getStatistics();
        this.entity = (LivingEntity) where.getWorld().spawnEntity(where.getLocation(), statistics.getEntityType());
        this.entity.setMaxHealth(statistics.getEntityMaxHealth());
        this.entity.setHealth(statistics.getEntityMaxHealth());
        this.entity.setCustomName(ChatColor.RED + statistics.getEntityName());
        this.entity.setCustomNameVisible(true);
        entities.put(this.entity.getUniqueId(), this);
    }

    /**
     * A custom mob died or took a lethal hit: its function credits the kill to the killer
     * (once per mob). Entities that are not custom mobs are ignored; killer may be null.
     */
    public static void handleDeath(Entity killed, Player killer) {
        SEntity sEntity = entities.get(killed.getUniqueId());
        if (sEntity != null) sEntity.getFunction().onDeath(sEntity, killed, killer);
    }

    public SEntityType getType() {
        return type;
    }

    public EntityStatistics getStatistics() {
        return type.getStatistics();
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public EntityFunction getFunction() {
        return FUNCTION;
    }

    public void remove() {
        entities.remove(entity.getUniqueId());
        entity.remove();
    }
}
