/*
 * Turns its stored values into a PathShape; the package-private no-argument constructor uses a
 * base size of 1 by 1.
 */
package unnamed;

import java.util.List;

public class PointPath extends ValueListBase {

  PointPath(){
    this(new FloatSize(1F, 1F));
  }

  public PointPath(FloatSize baseSize) {
    super(baseSize);
  }

  public PointPath(List containers) {
    super(containers);
  }

  @Override
  public Shape createShape() {
    return new PathShape(this.values);
  }
}
