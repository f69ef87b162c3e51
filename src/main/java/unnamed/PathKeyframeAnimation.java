/*
 * Animates a point along a keyframe's path. The point sits at the fraction of the path's length
 * given by progress, unless the keyframe has no path or a value callback supplies a point.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeAnimation {
    /**
     * One PointF is reused and returned on every call, so a caller that keeps the value must copy
     * it before the next getValue.
     */
    private final PointF point = new PointF();
    private final float[] pointBuffer = new float[2];
    private final PathMeasure pathMeasure = new PathMeasure();
    private PathKeyframe lastPathMeasured;

    public PathKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public PointF getValue(Value2 keyframe, float progress) {
        Path path = ((PathKeyframe)keyframe).getPath();
        if(path == null)
            return (PointF)keyframe.startValue;

        ValueProducer producer = this.valueCallback;
        if(producer != null) {
            PointF pointF = (PointF) producer.evaluate(((PathKeyframe)keyframe).startFrame, ((PathKeyframe)keyframe).endFrame, (PointF)((PathKeyframe)keyframe).startValue, (PointF)((PathKeyframe)keyframe).endValue, getLinearProgress(), progress, getProgress());
            if(pointF != null)
                return pointF;
        }

        // The PathMeasure is reset only when the keyframe changes, so repeated frames on one
        // keyframe reuse its measured length.
        if(lastPathMeasured != keyframe) {
            pathMeasure.setPath(path, false);
            lastPathMeasured = (PathKeyframe)keyframe;
        }

        // Example: progress 0.25 on a 200-unit path reads the position 50 units along; the tangent
        // is not requested.
        pathMeasure.getPosTan(progress * pathMeasure.getLength(), pointBuffer, null);
        point.set(pointBuffer[0], pointBuffer[1]);
        return point;
    }
}
