/*
 * Skeleton statistics whose isWither flag is false unless an implementer overrides it.
 */
package gk.skyblock.entity;

public interface SkeletonStatistics extends EntityStatistics {

    default boolean isWither() {
        return false;
    }
}
