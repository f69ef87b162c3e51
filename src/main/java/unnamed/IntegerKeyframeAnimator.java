/*
 * Keyframe animation that yields int values. The current keyframe and its interpolated progress go
 * through evaluateValue, where an optional value callback can override the result before it falls
 * back to PointUtils.lerp.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimator extends KeyframeAnimation {

    public IntegerKeyframeAnimator(List keyframes) {
        super(keyframes);
    }

    public int getCurrentValue() {
         return evaluateValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }

    int evaluateValue(Value2 k, float linearKeyframeProgress) {
        // Both ends must be set; a keyframe missing either one throws IllegalStateException
        // instead of animating.
        if (k.startValue == null || k.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        KeyframeValueCallback valueCallback = this.valueCallback;
        if (valueCallback != null) {
            Integer value = (Integer) valueCallback.getValueInternal(k.startFrame, k.endFrame, (Integer) k.startValue, (Integer) k.endValue, linearKeyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
            // A null from the callback means no override, so the plain PointUtils.lerp result is
            // used.
            if (value != null) {
                return value;
            }
        }
        return PointUtils.lerp(k.getStartValueInt(), k.getEndValueInt(), linearKeyframeProgress);
    }

    @Override
    Integer getValue(Value2 k, float linearKeyframeProgress) {
        return evaluateValue(k, linearKeyframeProgress);
    }
}
