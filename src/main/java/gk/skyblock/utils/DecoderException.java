package gk.skyblock.utils;

/**
 * Thrown by a {@link Decoder} or {@link BinaryDecoder} that cannot decode its input.
 */
public class DecoderException extends Exception {
}
