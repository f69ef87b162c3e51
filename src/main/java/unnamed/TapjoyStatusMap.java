/*
 * Static table that maps TJStatus ordinals to switch case numbers: FALSE to 1, TRUE to 2, any
 * other constant to 0.
 */
package unnamed;

import com.tapjoy.TJStatus;

public abstract class TapjoyStatusMap {

  // Maps TJStatus ordinals to switch case numbers.
  public static final int[] $SwitchMap$com$tapjoy$TJStatus = new int[TJStatus.values().length];

  static {
    // If a constant is missing at runtime, the NoSuchFieldError is swallowed and its slot stays 0,
    // so class initialization does not fail.
    try {
      $SwitchMap$com$tapjoy$TJStatus[TJStatus.FALSE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$tapjoy$TJStatus[TJStatus.TRUE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
