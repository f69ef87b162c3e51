/*
 * Value holder pairing a start and an end point, each with a float fraction; equality and hashing
 * use all four values. The constructor passes both points through wl9.h along with a message.
 */
package unnamed;

import android.graphics.PointF;

public final class PathSegment {

    private final PointF start;
    private final float startFraction;
    private final PointF end;
    private final float endFraction;

    public PathSegment(PointF start, float startFraction, PointF end, float endFraction) {
        this.start = (PointF) wl9.h(start, "start == null");
        this.startFraction = startFraction;
        this.end = (PointF) wl9.h(end, "end == null");
        this.endFraction = endFraction;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PathSegment))
            return false;

        PathSegment other = (PathSegment) o;

        // Float.compare makes NaN equal to NaN but 0.0f unequal to -0.0f, unlike ==.
        if (Float.compare(other.startFraction, startFraction) != 0)
            return false;

        if (Float.compare(other.endFraction, endFraction) != 0)
            return false;

        if (!start.equals(other.start))
            return false;
        if (!end.equals(other.end))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = start.hashCode();
        // The != test treats -0.0f as zero, so both zeros hash to 0. Two segments that differ only
        // in that sign are unequal yet share a hash, which the equals/hashCode contract allows.
        result = 31 * result + (startFraction != +0.0f ? Float.floatToIntBits(startFraction) : 0);
        result = 31 * result + end.hashCode();
        result = 31 * result + (endFraction != +0.0f ? Float.floatToIntBits(endFraction) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PathSegment{" +
                "start=" + start +
                ", startFraction=" + startFraction +
                ", end=" + end +
                ", endFraction=" + endFraction +
                '}';
    }
}
