/*
 * Maps a rectangle from a descendant view's coordinates into an ancestor ViewGroup's coordinates,
 * counting every intermediate scroll offset, left/top position and per-view transform matrix.
 * transformRect gets a combined matrix from the recursive transformMatrixToAncestor, applies it to
 * a float copy of the rect and rounds the result back into the same Rect. The two ThreadLocals
 * hold one Matrix and one RectF per thread, so calls after the first on a thread allocate nothing.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class DescendantRectHelper {
    private static final ThreadLocal matrixCache = new ThreadLocal<>();
    private static final ThreadLocal rectFCache = new ThreadLocal<>();

    /**
     * This will offset rect by the top-left of the decendent view to be relative to the ancestor.
     * This takes into account all transformations.
     */
    public static void getDescendantRect(ViewGroup parent, View child, Rect rect) {
        rect.set(0, 0, child.getWidth(), child.getHeight());
        transformRect(parent, child, rect);
    }

    /**
     * Recurses outward to the ancestor first, so outer transforms are pre-multiplied before inner
     * ones. For each intermediate parent it then undoes that parent's scroll, and finally adds the
     * child's position and its own matrix. The walk also stops at the first parent that is not a
     * View.
     */
    private static void transformMatrixToAncestor(ViewParent parent, View child, Matrix m) {
        ViewParent p = child.getParent();
        if (p instanceof View && p != parent) {
            View vp = (View) p;
            transformMatrixToAncestor(parent, vp, m);
            m.preTranslate(-vp.getScrollX(), -vp.getScrollY());
        }
        m.preTranslate(child.getLeft(), child.getTop());
        if (!child.getMatrix().isIdentity()) {
            m.preConcat(child.getMatrix());
        }
    }

    /**
     * Maps rect from the child's coordinates into the parent's, through all nested ancestors.
     */
    public static void transformRect(ViewGroup parent, View child, Rect rect) {
        ThreadLocal cache = matrixCache;
        Matrix m = (Matrix) cache.get();
        if (m == null) {
            m = new Matrix();
            cache.set(m);
        } else {
            // The cached matrix still holds the previous call's transform, so it must be reset
            // before being built again.
            m.reset();
        }
        transformMatrixToAncestor(parent, child, m);
        cache = rectFCache;
        RectF rect2 = (RectF) cache.get();
        if (rect2 == null) {
            rect2 = new RectF();
            cache.set(rect2);
        }
        rect2.set(rect);
        m.mapRect(rect2);
        // Adding 0.5 before the int cast rounds non-negative edges to the nearest pixel, e.g. 3.6
        // becomes 4; the cast truncates toward zero, so -1.6 becomes -1.
        rect.set(
                (int) (rect2.left + 0.5f),
                (int) (rect2.top + 0.5f),
                (int) (rect2.right + 0.5f),
                (int) (rect2.bottom + 0.5f));
    }
}
