/*
 * Holds the current scale, translation, rotation and pivot rotation of one element. The setters
 * fill these by evaluating FloatCurve or OscillatorCurve objects at a given value. A null curve
 * leaves the old field as it is. mapPoint then applies the stored values to the point held in dst
 * and writes the result back into it. reset zeroes every field except pivotRotation.
 */
package unnamed;

public class KeyframeTransform {
    float scaleX;
    float scaleY;
    float translateX;
    float translateY;
    float rotation;
    float pivotRotation;

    /**
     * dst must hold at least two floats. It is read as the origin and then overwritten.
     */
    public void mapPoint(float anchorX, float anchorY, int width, int height, float[] dst) {
        float originX = dst[0];
        float originY = dst[1];

        // Maps an anchor in 0..1 to -1..1; for example an anchorX of 0.75 gives 0.5.
        float localX = (anchorX - 0.5f) * 2;
        float localY = (anchorY - 0.5f) * 2;

        float translatedX = originX + translateX;
        float translatedY = originY + translateY;

        // Scale is added as an offset of scale times the local position, not multiplied into the
        // coordinate.
        float scaledX = translatedX + (scaleX * localX);
        float scaledY = translatedY + (scaleY * localY);


        float pivotAngleRad = (float) Math.toRadians(pivotRotation);
        float rotationRad = (float) Math.toRadians(rotation);
        // Adds a term linear in rotation radians. With pivot 0, rotation 90 degrees (about
        // 1.5708), anchor (1, 0.5) and width 100, localX is 1 and localY is 0. X gains 0 and Y
        // gains 100 * 1.5708, about 157.08.
        float rotatedX = scaledX +
                (float) (-width * localX * Math.sin(pivotAngleRad) -
                        height * localY * Math.cos(pivotAngleRad)) *
                rotationRad;
        float rotatedY = scaledY +
                (float) (width * localX * Math.cos(pivotAngleRad) -
                        height * localY * Math.sin(pivotAngleRad)) *
                rotationRad;

        dst[0] = rotatedX;
        dst[1] = rotatedY;
    }

    public void reset() {
        scaleX = 0;
        scaleY = 0;
        translateX = 0;
        translateY = 0;
        rotation = 0;
    }

    public void setRotation(FloatCurve rotation, float value) {
        if (rotation != null) {
            this.rotation = rotation.evaluate(value);
        }
    }

    /**
     * Unlike setRotation, this also updates pivotRotation from the same keyframe and value.
     */
    public void setRotationFromKeyframe(OscillatorCurve keyframe, float value) {
        if (keyframe != null) {
            this.rotation = keyframe.evaluate(value);
            this.pivotRotation = keyframe.evaluatePivotRotation(value);
        }
    }

    public void setScale(
            FloatCurve scaleX, FloatCurve scaleY, float value) {
        if (scaleX != null) {
            this.scaleX = scaleX.evaluate(value);
        }

        if (scaleY != null) {
            this.scaleY = scaleY.evaluate(value);
        }
    }

    public void setScaleFromKeyframe(OscillatorCurve pathX, OscillatorCurve pathY, float value) {
        if (pathX != null) {
            this.scaleX = pathX.evaluate(value);
        }

        if (pathY != null) {
            this.scaleY = pathY.evaluate(value);
        }
    }

    public void setTranslation(
            FloatCurve translationX,
            FloatCurve translationY, float value)  {
        if (translationX != null) {
            this.translateX = translationX.evaluate(value);
        }
        if (translationY != null) {
            this.translateY = translationY.evaluate(value);
        }
    }

    public void setTranslationFromKeyframe(OscillatorCurve pathX, OscillatorCurve pathY, float value) {
        if (pathX != null) {
            this.translateX = pathX.evaluate(value);
        }
        if (pathY != null) {
            this.translateY = pathY.evaluate(value);
        }
    }
}
