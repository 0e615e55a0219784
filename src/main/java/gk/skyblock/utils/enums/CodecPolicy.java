package gk.skyblock.utils.enums;

/**
 * A policy for how strict a codec has to be when validating that fields are correct.
 */
public enum CodecPolicy {
  /**
   * A codec is required to contain only valid content.
   */
  STRICT,

  /**
   * A codec will be handled through a best effort validation.
   */
  LENIENT,
}
