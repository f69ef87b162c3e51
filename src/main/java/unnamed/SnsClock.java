package unnamed;

import javax.inject.Inject;

/**
 * The device clock as the VIP and next-date features inject it; the same time source as
 * {@link Clock}, so it can be passed wherever a Clock is expected.
 */
public class SnsClock extends Clock {

    @Inject
    public SnsClock() {
    }
}
