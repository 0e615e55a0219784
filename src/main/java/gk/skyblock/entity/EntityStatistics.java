package gk.skyblock.entity;

import org.bukkit.entity.EntityType;

public interface EntityStatistics {

    String getEntityName();

    EntityType getEntityType();

    double getEntityMaxHealth();

    //combat XP the mob gives when killed (slayer quest progress)
    double getXPDropped();
}
