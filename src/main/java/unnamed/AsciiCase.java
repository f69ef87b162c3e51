package unnamed;

/** Simple utilities for converting the case of ASCII alphabetic characters. */
public final class AsciiCase {
  private AsciiCase() {}

  // Bit 5 (value 32) is clear in ASCII A-Z (65-90) and set in ASCII a-z (97-122).
  private static final char CASE_MASK = 32;

  /** Equivalent to {@code toUpperCase}, limited to the ASCII alphabet. */
  public static char toUpperAscii(char c) {
    // XOR with 32 maps 'a' (97) to 'A' (65). Characters that are not lowercase are returned
    // unchanged.
    return isAsciiLowerCase(c) ? (char) (c ^ CASE_MASK) : c;
  }

  /**
   * The cast to char happens before widening, so results below 'a' wrap to large values. For
   * example '0' gives 48 - 97 = -49, which becomes 65487 and fails the < 26 letter test.
   */
  private static int letterIndex(char c) {
    // c | CASE_MASK lowercases an ASCII letter; any other character maps to 26 or above.
    return (char) ((c | CASE_MASK) - 'a');
  }

  /** Equivalent to {@link Character#isLowerCase}, limited to the ASCII alphabet. */
  public static boolean isAsciiLowerCase(char c) {
    return c >= 'a' && c <= 'z';
  }

  /** Equivalent to {@link Character#isUpperCase}, limited to the ASCII alphabet. */
  public static boolean isAsciiUpperCase(char c) {
    return c >= 'A' && c <= 'Z';
  }

  /** Equivalent to {@code englishCharacter.toLowerCase()}, limited to the ASCII alphabet. */
  public static String toLowerAscii(String string) {
    int length = string.length();
    // Locate the first character that isn't lower case
    int index = 0;
    // Despite the comment above, this stops at the first uppercase letter. With none, the same
    // instance is returned without copying.
    while (index < length && !isAsciiUpperCase(string.charAt(index))) {
      index++;
    }
    if (index == length) {
      // All characters were lower case
      return string;
    }
    // Characters before index need no change, so conversion starts there.
    char[] result = string.toCharArray();
    do {
      char c = result[index];
      if (isAsciiUpperCase(c)) {
        result[index] = (char) (c ^ CASE_MASK);
      }
    } while (++index < length);
    return String.valueOf(result);
  }

  /** Equivalent to {@code englishCharacter.toUpperCase()}, limited to the ASCII alphabet. */
  public static String toUpperAscii(String string) {
    int length = string.length();
    // Locate the first character that isn't upper case
    int index = 0;
    // This stops at the first lowercase letter. With none, the original string is returned.
    while (index < length && !isAsciiLowerCase(string.charAt(index))) {
      index++;
    }
    if (index == length) {
      // All characters were upper case
      return string;
    }
    char[] result = string.toCharArray();
    do {
      char c = result[index];
      if (isAsciiLowerCase(c)) {
        result[index] = (char) (c ^ CASE_MASK);
      }
    } while (++index < length);
    return String.valueOf(result);
  }

  /**
   * Equivalent to
   * <pre>{@code
   * first.equalsIgnoreCase(second)
   * first.toLowerCase().equals(second.toLowerCase())
   * first.toUpperCase().equals(second.toUpperCase())
   * }</pre>
   * limited to the ASCII alphabet.
   */
  public static boolean equalsIgnoreCase(CharSequence first, CharSequence second) {
    int length = first.length();
    // first must be non-null, since its length is read before this identity check.
    if (first == second) {
      return true;
    }
    if (length != second.length()) {
      return false;
    }
    for (int i = 0; i < length; i++) {
      char firstCharacter = first.charAt(i);
      char secondCharacter = second.charAt(i);
      if (firstCharacter == secondCharacter) {
        continue;
      }
      int letterIndex0 = letterIndex(firstCharacter);
      // Only letters may match case-insensitively. '@' (64) and '`' (96) differ only in bit 5, yet
      // both map to 65535 and are rejected.
      if (letterIndex0 < 26 && letterIndex0 == letterIndex(secondCharacter)) {
        continue;
      }
      return false;
    }
    return true;
  }
}
