/*
 * Empty abstract base type with no members to inherit.
 */
package unnamed;

public abstract class BaseMarker2 {
}
