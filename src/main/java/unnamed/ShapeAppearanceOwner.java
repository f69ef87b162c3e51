package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * An Interface for controlling customizable shapes.
 */
public interface ShapeAppearanceOwner {

  /**
   * Callers supply the shape model that defines how this object is drawn.
   */
  void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);

  ShapeAppearanceModel getShapeAppearanceModel();
}
