/*
 * Zombie statistics adding the Ageable baby flag and a villager flag, both false by default.
 */
package gk.skyblock.entity;

public interface ZombieStatistics extends EntityStatistics, Ageable {

    default boolean isVillager() {
        return false;
    }
}
