/*
 * Entity statistics for a mob carrying a passenger, whose type getPassenger supplies.
 */
package gk.skyblock.entity;

public interface JockeyStatistics extends EntityStatistics{

    SEntityType getPassenger();
}
