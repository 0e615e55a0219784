/*
 * Slime statistics with size one and split false unless an implementer overrides them.
 */
package gk.skyblock.entity;

public interface SlimeStatistics extends EntityStatistics {

    default int getSize() {
        return 1;
    }

    default boolean split() {
        return false;
    }
}
