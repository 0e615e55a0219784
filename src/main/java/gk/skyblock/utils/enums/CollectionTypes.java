/*
 * Collection categories; FARMING is the only one.
 */
package gk.skyblock.utils.enums;

public enum CollectionTypes {
    FARMING
}
