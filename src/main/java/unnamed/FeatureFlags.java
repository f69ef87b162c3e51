/*
 * Holds one global switch, ENABLED, which is set to true when the class initialises.
 */
package unnamed;

public abstract class FeatureFlags {

  public static final boolean ENABLED;

  static {
    ENABLED = true;
  }
}
