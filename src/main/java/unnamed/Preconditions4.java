/*
 * Static argument and state checks that throw an unchecked exception when a condition fails and
 * return normally otherwise. Some of them hand the checked value back so they can be used inline.
 */
package unnamed;

import android.text.TextUtils;

public final class Preconditions4 {

  private Preconditions4() {
  }

  public static void checkArgument(boolean value) {
    if (!value) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgumentWithMessage(boolean value, Object errorMessage) {
    if (!value) {
      // String.valueOf turns a null message into the text "null" instead of failing.
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  public static int checkElementIndex(int value, int minValue, int maxValue) {
    // The valid range runs from minValue inclusive to maxValue exclusive: with 0 and 5, the value
    // 4 passes and 5 throws.
    if (value < minValue || value >= maxValue) {
      throw new IndexOutOfBoundsException();
    }
    return value;
  }

  public static String checkNotEmpty(String value) {
    // TextUtils.isEmpty is true for null and for zero length, so both throw.
    if (TextUtils.isEmpty(value)) {
      throw new IllegalArgumentException();
    }
    return value;
  }

  public static Object checkNotNull(Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }

  public static void checkState(boolean value) {
    if (!value) {
      throw new IllegalStateException();
    }
  }

  public static void checkStateWithMessage(boolean value, Object errorMessage) {
    if (!value) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }
}
