package unnamed;

public final class StringUtils2 {

  /**
   * Returns whether the given sequence is {@code null} or empty.
   */
  public static boolean isEmpty(CharSequence target) {
    // Null counts as empty; a string made only of spaces does not.
    return target == null || target.length() == 0;
  }
}
