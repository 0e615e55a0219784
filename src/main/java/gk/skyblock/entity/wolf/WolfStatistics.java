/*
 * Combines entity statistics with ageable behaviour; defaults to not angry.
 */
package gk.skyblock.entity.wolf;

import gk.skyblock.entity.Ageable;
import gk.skyblock.entity.EntityStatistics;

public interface WolfStatistics extends EntityStatistics, Ageable {
    default boolean isAngry() {
        return false;
    }
}
