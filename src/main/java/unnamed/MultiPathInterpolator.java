/*
 * Forwards velocity, progress and finish queries to whichever of two inner interpolators was
 * configured last. The linear-stop interpolator is created up front and is the default. The spring
 * interpolator is created on the first weighted-path call and reused after that, so switching back
 * and forth creates no new objects.
 */
package unnamed;

public class MultiPathInterpolator extends VelocityInterpolator {

    private SpringInterpolator pathInterpolator;
    private LinearStopInterpolator linearInterpolator;
    /**
     * The active delegate, always one of the two fields above and never null.
     */
    private StepInterpolator interpolator;

    public MultiPathInterpolator() {
        linearInterpolator = new LinearStopInterpolator();
        interpolator = linearInterpolator;
    }

    @Override
    public float getVelocity() {
        return interpolator.getVelocity();
    }

    public void setCubicPath(float controlX1, float controlY1, float controlX2, float controlY2, float oldLastT, float newLastT) {
        // Switches back to the linear delegate even if the spring one was active before.
        interpolator = linearInterpolator;
        linearInterpolator.configure(controlX1, controlY1, controlX2, controlY2, oldLastT, newLastT);
    }

    public boolean isFinished() {
        return interpolator.isFinished();
    }

    public void setWeightedPath(float controlX1, float controlY1, float controlX2, float controlY2, float oldWeight, float oldLastT, float newWeight, int count) {
        // Created only once, so later calls reconfigure the same instance.
        if (pathInterpolator == null) {
            pathInterpolator = new SpringInterpolator();
        }

        interpolator = pathInterpolator;
        pathInterpolator.configure(controlX1, controlY1, controlX2, controlY2, oldWeight, oldLastT, newWeight, count);
    }

    @Override
    public float getInterpolation(float v) {
        return interpolator.getInterpolation(v);
    }
}
