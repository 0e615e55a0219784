package gk.skyblock.utils;

/**
 * Thrown by an {@link Encoder} or {@link BinaryEncoder} that cannot encode its input.
 */
public class EncoderException extends Exception {
}
