/*
 * Animates a PointF between a keyframe's start and end points. A set value callback may supply the
 * point. When it is absent or returns null, each axis is interpolated linearly with its own
 * progress: start (0,0), end (10,20) and progress 0.5 give (5,10). The result is written into one
 * reused PointF, so every call returns the same object.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends KeyframeAnimation {
  private final PointF reusablePoint = new PointF();

  public PointKeyframeAnimation(List keyframes) {
    super(keyframes);
  }

  @Override
  public PointF getValue(final Value2 keyframe, float keyframeProgress) {
    return interpolateValue(keyframe, keyframeProgress, keyframeProgress, keyframeProgress);
  }

  @Override
  protected PointF interpolateValue(Value2 keyframe, float linearKeyframeProgress,
      float horizontalKeyframeProgress, float verticalKeyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    PointF startPoint = (PointF) keyframe.startValue;
    PointF endPoint = (PointF) keyframe.endValue;

    if (valueCallback != null) {
      PointF value =
          (PointF) valueCallback.evaluate(keyframe.startFrame,
              keyframe.endFrame,
              startPoint,
              endPoint,
              linearKeyframeProgress,
              getInterpolatedProgress(),
              getProgress());
      if (value != null) {
        return value;
      }
    }
    // linear interpolation, each axis with its own progress
    reusablePoint.set(
        startPoint.x + horizontalKeyframeProgress * (endPoint.x - startPoint.x),
        startPoint.y + verticalKeyframeProgress * (endPoint.y - startPoint.y));
    return reusablePoint;
  }
}
