package unnamed;

/**
 * Holds the wait state that a {@link WakeupReceiver} resets and signals.
 */
public final class WaitController {
    public final WaitState waitState = new WaitState();
}
