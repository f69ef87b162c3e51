/*
 * Contract for content drawn onto an Android Canvas through a Matrix with a layer alpha, plus
 * bounds updates.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public interface CanvasDrawable extends DrawableBase {

    void draw(Canvas canvas, Matrix matrix, int layerAlpha);

    void updateBounds(RectF bounds, Matrix matrix, boolean update);

}
