package unnamed;

public final class StringUtils2 {

  /**
   * Returns whether the given sequence is {@code null} or empty.
   */
  public static boolean isEmpty(CharSequence target) {
    // Null counts as empty; a string made only of spaces does not.
    return target == null || target.length() == 0;
  }

  /** Whether the sequence holds at least one character. */
  public static boolean isNotEmpty(CharSequence target) {
    return !isEmpty(target);
  }

  /** Whether the sequence holds a character other than whitespace. */
  public static boolean hasText(CharSequence target) {
    return target != null && target.toString().trim().length() > 0;
  }

  /** {@link #isNotEmpty} under the other names its callers use. */
  public static boolean isNotNullOrEmpty(CharSequence target) {
    return isNotEmpty(target);
  }

  /** {@link #hasText} under the other names its callers use. */
  public static boolean isNotBlank(CharSequence target) {
    return hasText(target);
  }

  public static boolean hasContent(CharSequence target) {
    return hasText(target);
  }
}
