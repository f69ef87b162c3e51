package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers of background work: computation (whose clock also gives the current time) and io.
 */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    public static Scheduler scheduler() {
        return Schedulers.computation();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
