/*
 * Mutable holder of three PointF values named start, control and end point. Getters return the
 * held objects themselves, and setters write coordinates into them in place. The no-argument
 * constructor starts all three at (0, 0), while the three-argument one keeps the caller's PointF
 * objects, so changes on either side are shared.
 */
package unnamed;

import android.graphics.PointF;

public class PointTriple {
    private final PointF controlPoint;
    private final PointF endPoint;
    private final PointF startPoint;

    public PointTriple() {
        this.startPoint = new PointF();
        this.controlPoint = new PointF();
        this.endPoint = new PointF();
    }

    public PointF getStartPoint() {
        return this.startPoint;
    }

    public PointF getControlPoint() {
        return this.controlPoint;
    }

    public PointF getEndPoint() {
        return this.endPoint;
    }

    public void setStartPoint(float f, float f2) {
        this.startPoint.set(f, f2);
    }

    public void setControlPoint(float f, float f2) {
        this.controlPoint.set(f, f2);
    }

    public void setEndPoint(float f, float f2) {
        this.endPoint.set(f, f2);
    }

    public PointTriple(PointF pointF, PointF pointF2, PointF pointF3) {
        this.startPoint = pointF;
        this.controlPoint = pointF2;
        this.endPoint = pointF3;
    }
}
