/*
 * Holds one mutable static slot for an instance of this class; the class itself never assigns it.
 */
package unnamed;

public final class InstanceHolder {
   public static InstanceHolder instance;
}
