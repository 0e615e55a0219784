package gk.skyblock.utils.datastructure.tuples;

/**
 * Represents a function that accepts four arguments.
 *
 * @param <A> The first type.
 * @param <B> The second type.
 * @param <C> The third type.
 * @param <D> The fourth type.
 * @param <R> The return type.
 */
@FunctionalInterface
public interface QuatroFunction<A, B, C, D, R> {

  /**
   * Apply this function.
   *
   * @param first  The first parameter.
   * @param second The second parameter.
   * @param third  The third parameter.
   * @param fourth The fourth parameter.
   * @return The result.
   */
  R apply(final A first, final B second, final C third, final D fourth);
}
