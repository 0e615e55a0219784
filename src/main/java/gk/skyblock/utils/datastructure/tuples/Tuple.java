/*
 * Builds an ImmutableDuplet from two values and infers both type arguments.
 */
package gk.skyblock.utils.datastructure.tuples;

public class Tuple {

    public static <A, B> ImmutableDuplet<A, B> immutableOf(A first, B second) {
        return new ImmutableDuplet<>(first, second);
    }
}
