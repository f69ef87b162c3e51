/*
 * Wraps another edge shape and draws it with its interpolation shifted down by a fixed offset.
 */
package unnamed;

public final class OffsetShapePath extends EdgeShape {

  private final EdgeShape delegate;
  private final float offset;

  public OffsetShapePath(EdgeShape delegate, float offset) {
    this.delegate = delegate;
    this.offset = offset;
  }

  @Override
  boolean forceIntersection() {
    return delegate.forceIntersection();
  }

  @Override
  public void getEdgePath(float length, float interpolation, float shadowOffset, OutlinePath shapePath) {
    // With offset 0.25, an interpolation of 0.1 becomes -0.15; no clamping is done.
    delegate.getEdgePath(length, interpolation - offset, shadowOffset, shapePath);
  }
}
