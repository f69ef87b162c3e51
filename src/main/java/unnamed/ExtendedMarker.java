/*
 * Extends Marker without declaring any members of its own.
 */
package unnamed;

public interface ExtendedMarker extends Marker {
}
