package unnamed;

/**
 * Holds only a static method whose body ignores both arguments.
 */
public abstract class LayoutUtils {
   // Intentionally does nothing.
   public static void apply(LayoutTarget target, float value) {
   }
}
