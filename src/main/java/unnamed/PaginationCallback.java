package unnamed;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.wondrous.sns.leaderboard.fragment.model.LeaderboardItem;

/**
 * A {@link Paginator} that hands each page request to {@link #onPaginate}; it counts as paginating
 * from the request until the result completes or fails, or until onPaginate returns false (no more
 * pages to ask for).
 */
public abstract class PaginationCallback implements Paginator {

    private boolean mPaginating;

    private Disposable mRequest;

    /**
     * Starts loading the next page into {@code result}.
     *
     * @return false when there is nothing more to load
     */
    public abstract boolean onPaginate(ObservableEmitter<List<LeaderboardItem>> result);

    @Override
    public boolean isPaginating() {
        return mPaginating;
    }

    @Override
    public void paginate() {
        mPaginating = true;
        mRequest = Observable.<List<LeaderboardItem>>create(emitter -> {
            if (!onPaginate(emitter)) {
                emitter.onComplete();
            }
        }).subscribe(page -> { }, error -> mPaginating = false, () -> mPaginating = false);
    }
}
