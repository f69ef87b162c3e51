/*
 * Holds a static warmUp hook that does nothing.
 */
package unnamed;

public abstract class MiscStatics {

  public static void warmUp() {
    // no-op
  }

}
