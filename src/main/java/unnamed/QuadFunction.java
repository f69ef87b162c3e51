/*
 * Untyped four-argument function returning one value, so callers must cast both arguments and
 * result.
 */
package unnamed;

public interface QuadFunction {
    Object apply(Object first, Object second, Object third, Object fourth);
}
