/*
 * Declares an empty public class with no fields or methods.
 */
package gk.skyblock;

public class TODO {
}
