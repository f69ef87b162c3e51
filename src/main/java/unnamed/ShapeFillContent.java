/*
 * Draws a filled shape by merging the paths of the path contents that follow it into one Path and
 * painting it with an animated color and opacity, plus an optional blur, drop shadow and
 * caller-supplied color filter. Every animation it creates is registered with the owning layer and
 * reports changes through onValueChanged, which invalidates the drawable so the next draw reads
 * the new values. updateBounds and draw both rebuild the path from the contents that setContents
 * collected.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.LottieProperty;

public class ShapeFillContent implements CanvasDrawable, Shape.Listener, KeyPathElement {
    /**
     * Scratch path that both updateBounds and draw reset and refill.
     */
    private final Path path = new Path();
    private final Paint paint = new AntiAliasPaint(1);
    private final BaseLayer layer;
    private final String name;
    private final Shape colorAnimation;
    private final Shape opacityAnimation;
    private final List<PathContent> pathContents = new ArrayList<>();
    private final LottieDrawable lottieDrawable;
    private final boolean hidden;
    private Shape colorFilterAnimation;
    private Shape blurAnimation;
    /**
     * Radius used by the last draw, kept so the mask filter is rebuilt only when the radius
     * changes.
     */
    float blurRadius;
    private DropShadowEffect dropShadow;

    public ShapeFillContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeFill fill) {
        this.layer = layer;
        name = fill.getName();
        hidden = fill.isHidden();
        this.lottieDrawable = lottieDrawable;

        // Blur and drop shadow are set up before the color check, so they exist even for fills
        // that lack color or opacity.
        if (layer.getBlurEffect() != null) {
            blurAnimation = layer.getBlurEffect().getBlurriness().createAnimation();
            blurAnimation.addUpdateListener(this);
            layer.addAnimation(blurAnimation);
        }

        if (layer.getDropShadowEffect() != null) {
            dropShadow = new DropShadowEffect(this, layer, layer.getDropShadowEffect());
        }

        // Without both color and opacity, the two animations stay null and the fill type is left
        // unset.
        if (fill.getColor() == null || fill.getOpacity() == null) {
            colorAnimation = null;
            opacityAnimation = null;
            return;
        }

        path.setFillType(fill.getFillType());

        colorAnimation = fill.getColor().createAnimation();
        colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);
        opacityAnimation = fill.getOpacity().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only contents after this one count, and only PathContent instances; each call appends to
        // the list.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                pathContents.add((PathContent) content);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void updateBounds(RectF outBounds, Matrix boundsMatrix, boolean applyParents) {
        path.reset();

        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), boundsMatrix);
        }

        // Bounds grow by 1 on every side, so computed bounds of (10, 10, 20, 20) become (9, 9, 21,
        // 21).
        path.computeBounds(outBounds, false);
        outBounds.set(
                outBounds.left - 1,
                outBounds.top - 1,
                outBounds.right + 1,
                outBounds.bottom + 1);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Hidden fills return before the trace section opens, so no endSection is needed.
        if (hidden) {
            return;
        }
        Trace.beginSection("FillContent#draw");
        paint.setColor(((ColorAnimation) colorAnimation).getColor());

        // parentAlpha runs from 0 to 255 and opacity from 0 to 100. Example: 255 and 50 give 1 ×
        // 50 / 100 × 255 = 127.5, truncated to 127; the clamp keeps out-of-range inputs within 0
        // to 255.
        int opacity = (int) (
                parentAlpha / 255f
                        * ((Integer) opacityAnimation.getValue())
                        / 100f
                        * 255);
        paint.setAlpha(PointUtils.clamp(opacity, 0, 255));

        if (colorFilterAnimation != null) {
            paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
        }

        if (blurAnimation != null) {
            float blurRadius = (float) blurAnimation.getValue();
            // A radius of zero clears the mask filter, an unchanged nonzero radius keeps the
            // current filter, and a new radius asks the layer for a matching one.
            if (blurRadius == 0f) {
                paint.setMaskFilter(null);
            } else if (blurRadius != this.blurRadius) {
                BlurMaskFilter blur = layer.getBlurMaskFilter(blurRadius);
                paint.setMaskFilter(blur);
            }
            this.blurRadius = blurRadius;
        }

        if (dropShadow != null) {
            dropShadow.applyTo(paint);
        }

        // The path is rebuilt with parentMatrix, not the boundsMatrix that updateBounds uses.
        path.reset();
        for (int i = 0; i < pathContents.size(); i++) {
            path.addPath(pathContents.get(i).getPath(), parentMatrix);
        }

        canvas.drawPath(path, paint);
        Trace.endSection("FillContent#draw");
    }

    /**
     * COLOR and OPACITY swap the callback on the existing animations. COLOR_FILTER replaces its
     * animation, removing the old one from the layer, and a null callback clears it. BLUR_RADIUS
     * reuses the blur animation or creates one. Drop-shadow properties apply only when the layer
     * has a drop shadow, and any other property is ignored.
     */
    @Override
    public <T> void addValueCallback(
            T property, ValueProducer<T> callback) {
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((ValueProducer<Integer>) callback);
        } else if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((ValueProducer<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation(callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        } else if (property == LottieProperty.BLUR_RADIUS) {
            if (blurAnimation != null) {
                blurAnimation.setValueCallback((ValueProducer<Float>) callback);
            } else {
                blurAnimation = new ValueCallbackAnimation(callback);
                blurAnimation.addUpdateListener(this);
                layer.addAnimation(blurAnimation);
            }
        } else if (property == LottieProperty.DROP_SHADOW_COLOR && dropShadow != null) {
            dropShadow.setColorCallback((ValueProducer<Integer>) callback);
        } else if (property == LottieProperty.DROP_SHADOW_OPACITY && dropShadow != null) {
            dropShadow.setOpacityCallback((ValueProducer<Float>) callback);
        } else if (property == LottieProperty.DROP_SHADOW_DIRECTION && dropShadow != null) {
            dropShadow.setDirectionCallback((ValueProducer<Float>) callback);
        } else if (property == LottieProperty.DROP_SHADOW_DISTANCE && dropShadow != null) {
            dropShadow.setDistanceCallback((ValueProducer<Float>) callback);
        } else if (property == LottieProperty.DROP_SHADOW_RADIUS && dropShadow != null) {
            dropShadow.setRadiusCallback((ValueProducer<Float>) callback);
        }
    }

    @Override
    public void resolveKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Matching is delegated, with this content as the element being resolved.
        PointUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }
}
