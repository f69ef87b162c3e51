package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * A signal handler that does nothing.
 */
public final class NoOpSignalHandler implements SignalHandler {

    /**
     * Empty on purpose: installing it makes the signal be ignored.
     */
    @Override
    public void handle(Signal signal) {
    }
}
