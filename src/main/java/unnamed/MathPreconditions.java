/*
 * Static guards that throw when an argument is not positive, when an overflow condition computed
 * by the caller is false, or when rounding was needed although the rounding mode was UNNECESSARY.
 * Each message includes the values involved.
 */
package unnamed;

/*
 * A set of common math pre-conditions.
 */
final class MathPreconditions {
  /**
   * Zero fails as well, and the value is returned so the check can sit inside an expression.
   */
  static int checkPositive(final String role, final int x) {
    if (x <= 0) {
      throw new IllegalArgumentException(role + " (" + x + ") must be > 0");
    }
    return x;
  }

  static void checkOverflow(final boolean condition, final String op, final int a, final int b) {
    if (!condition) {
      throw new ArithmeticException("overflow: " + op + "(" + a + ", " + b + ")");
    }
  }

  static void checkOverflowLong(final boolean condition, final String op, final long a, final long b) {
    if (!condition) {
      throw new ArithmeticException("overflow: " + op + "(" + a + ", " + b + ")");
    }
  }

  static void checkRoundingNecessary(final boolean condition) {
    if (!condition) {
      throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
    }
  }

  private MathPreconditions() {
  }
}
