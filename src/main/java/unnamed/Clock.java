package unnamed;

import javax.inject.Inject;

/**
 * The device clock that the live features inject: wall-clock time, time since boot and a calendar
 * of the current time, all from {@link io.wondrous.sns.util.SnsClock}. Open, so tests can
 * substitute their own time.
 */
public class Clock extends io.wondrous.sns.util.SnsClock {

    @Inject
    public Clock() {
    }
}
