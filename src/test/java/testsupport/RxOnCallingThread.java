package testsupport;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;

/**
 * RxJava's io scheduler and RxAndroid's main-thread scheduler on the calling thread, so the work a
 * test starts is done when the call returns; afterwards both plugins reset. As a {@code @Rule}.
 */
public class RxOnCallingThread extends ExternalResource {

    private final boolean mainThread;
    private final boolean mainThreadAtInit;

    /** The io and the main-thread scheduler on the calling thread. */
    public RxOnCallingThread() {
        this(true, false);
    }

    private RxOnCallingThread(boolean mainThread, boolean mainThreadAtInit) {
        this.mainThread = mainThread;
        this.mainThreadAtInit = mainThreadAtInit;
    }

    /** Only the io scheduler on the calling thread: what goes to the main thread still waits for its looper. */
    public static RxOnCallingThread ioOnly() {
        return new RxOnCallingThread(false, false);
    }

    /**
     * Also the main-thread scheduler RxAndroid makes when it is first used, for tests outside
     * Robolectric, which have no main looper for it.
     */
    public static RxOnCallingThread alsoAtInit() {
        return new RxOnCallingThread(true, true);
    }

    @Override
    protected void before() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        if (mainThreadAtInit) {
            RxAndroidPlugins.setInitMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
        if (mainThread) {
            RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
