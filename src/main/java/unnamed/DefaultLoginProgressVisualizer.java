package unnamed;

/**
 * The login progress visualizer of screens that have no progress views of their own (the feature
 * activities): it is built without a context, so a login started from such a screen runs without
 * progress dialogs. Registration screens show their dialogs through their own visualizer.
 */
public class DefaultLoginProgressVisualizer implements PlayerControl {

    @Override
    public void start2() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void stop() {
    }
}
