/*
 * Builds the outline for one keyframe by blending its start and end shape data at the given
 * progress. The blend is written into a ShapeData and a Path held by the instance, so every call
 * returns the same Path object and overwrites its earlier contents.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class ShapeKeyframeAnimation extends Shape {

    private final ShapeData pathState = new ShapeData();
    private final Path path = new Path();

    public ShapeKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public Path getPath(Value2 keyframe, float keyframeProgress) {
        ShapeData start = (ShapeData) keyframe.startValue;
        ShapeData end = (ShapeData) keyframe.endValue;
        pathState.interpolateBetween(start, end, keyframeProgress);
        PointUtils.getPathFromData(pathState, path);
        return path;
    }
}
