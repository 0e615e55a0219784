/*
 * Marks entities that can be babies; implementers are adults unless they override isBaby.
 */
package gk.skyblock.entity;

public interface Ageable {
    default boolean isBaby() {
        return false;
    }
}
