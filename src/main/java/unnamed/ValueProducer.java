/*
 * Supplies a value for one animation frame. computeValue passes the frame's bounds, start and end
 * values and three progress figures to this instance's own FrameInfo through set, then hands the
 * result to getValue. The base getValue ignores the frame and returns the fixed value, while
 * subclasses can override it to compute one from the frame.
 */
package unnamed;

public class ValueProducer {
    private final FrameInfo evaluator = new FrameInfo();
    protected Object value = null;
    private Shape listener;

    public ValueProducer() {
    }

    public ValueProducer(Object obj) {
        this.value = obj;
    }

    public Object getValue(FrameInfo frameInfo) {
        return this.value;
    }

    public final Object computeValue(float start, float end, Object startValue, Object endValue, float progress, float interpolatedProgress, float overallProgress) {
        return getValue(this.evaluator.set(start, end, startValue, endValue, progress, interpolatedProgress, overallProgress));
    }

    public final void setListener(Shape shape) {
        this.listener = shape;
    }
}
