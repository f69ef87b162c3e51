/*
 * Keeps one process-wide cached InterestedState, loaded from the dependency registry on demand.
 * observeService returns the cached value, or loads it on an io thread, delivers it on the main
 * thread and stores it on success. clear() drops the value so that the next call reloads it.
 */
package unnamed;

import com.belranix.android.dependencies.DependencyRegistry;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InterestedServiceHolder {

    private InterestedState interestedService = null;
    private static InterestedServiceHolder instance;

    public static InterestedServiceHolder getInstance() {
        if(instance == null) {
            instance = new InterestedServiceHolder();
        }

        return instance;
    }

    private void setInterestedService(InterestedState interestedService) {
        this.interestedService = interestedService;
    }

    private static InterestedState fetchInterestedService() {
        return DependencyRegistry.getInstance().getInterestedService().loadState();
    }

    /**
     * getService() returns null after this until observeService succeeds again.
     */
    public void clear() {
        interestedService = null;
    }

    public InterestedState getService() {
        return interestedService;
    }

    public Single observeService() {
        if(null != interestedService) {
            return Single.just(interestedService);
        }

        return Single.fromCallable(InterestedServiceHolder::fetchInterestedService)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(service -> setInterestedService(service));
    }

    /**
     * Does nothing while no state is cached.
     */
    public void markInactive() {
        if (interestedService != null) {
            interestedService.active = false;
        }
    }

    /**
     * Decrements refCount but never leaves it negative: 2 becomes 1, while 0 would become -1 and
     * is reset to 0.
     */
    public void releaseRef() {
        if (interestedService != null) {
            int previous = interestedService.refCount;
            int decremented = previous - 1;
            interestedService.refCount = decremented;
            if (previous <= 0) {
                interestedService.refCount = 0;
            }
        }
    }
}
