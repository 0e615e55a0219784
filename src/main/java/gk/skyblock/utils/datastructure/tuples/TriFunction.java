package gk.skyblock.utils.datastructure.tuples;

/**
 * Represents a function that accepts three arguments.
 *
 * @param <A> The first type.
 * @param <B> The second type.
 * @param <C> The third type.
 * @param <R> The return type.
 */
@FunctionalInterface
public interface TriFunction<A, B, C, R> {

  /**
   * Apply this function.
   *
   * @param first  The first parameter.
   * @param second The second parameter.
   * @param third  The third parameter.
   * @return The result.
   */
  R apply(final A first, final B second, final C third);
}
