/*
 * Pages live broadcast items by score. The first page is requested with score "0", and each
 * returned ScoredCollection carries the score used to ask for the next page. Subclasses choose the
 * repository feed through fetchPage. This class reports failures through onError and drops items
 * already delivered since the last invalidate. When built with a SettingsRepository, it watches
 * search-filter updates from loadInitial on and invalidates itself on each one.
 */
package io.wondrous.sns.feed2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.ScoredCollection;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.paging.ErrorDataSource;
import io.wondrous.sns.data.rx.Result;
import io.wondrous.sns.data.rx.RxTransformer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.paging.PageKeyedDataSource;

public abstract class AbsSnsDataSourceLiveFeed extends ErrorDataSource<String, VideoItem> {

    /**
     * Key of the first page. A first response whose next score is still "0" is reported as an
     * error, and loadAfter refuses this key.
     */
    private static final String SCORE_INITIAL = "0";

    private final VideoRepository mVideoRepo;

    /**
     * Items delivered since the last invalidate, compared by VideoItem's equals and hashCode.
     */
    private Set<VideoItem> mLoadedItems = new HashSet<>();

    /**
     * Null when built without a SettingsRepository; filter changes then never invalidate this
     * source.
     */
    @Nullable
    private Observable<ParseSearchFilters> mFiltersObservable;
    @Nullable
    private io.reactivex.disposables.Disposable mFiltersDisposable;

    AbsSnsDataSourceLiveFeed(@NonNull VideoRepository videoRepo,
                             @NonNull ErrorDataSource.ErrorCallback errorCallback) {
        super(errorCallback);
        mVideoRepo = videoRepo;
    }

    AbsSnsDataSourceLiveFeed(@NonNull VideoRepository videoRepo,
                             @NonNull SettingsRepository settingsRepo,
                             @NonNull RxTransformer rxTransformer,
                             @NonNull ErrorDataSource.ErrorCallback errorCallback) {
        this(videoRepo, errorCallback);
        // The stream is only prepared here with rxTransformer's schedulers; the subscription waits
        // for loadInitial.
        mFiltersObservable = settingsRepo.onUserUpdatedSearchFilters()
                .compose(rxTransformer.composeObservableSchedulers());
    }

    @Override
    public void invalidate() {
        if (mFiltersDisposable != null) {
            mFiltersDisposable.dispose();
            mFiltersDisposable = null;
        }
        mLoadedItems.clear();
        super.invalidate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadInitial(@NonNull PageKeyedDataSource.LoadInitialParams<String> params, @NonNull PageKeyedDataSource.LoadInitialCallback<String, VideoItem> callback) {
        // loadInitial may subscribe only once unless invalidate runs in between; a second call
        // throws.
        if (mFiltersDisposable != null) {
            throw new IllegalStateException("loadInitial(): SearchFilters is already being observed.");
        }
        if (mFiltersObservable != null) {
            // Any emission, whatever its filter values, invalidates this source.
            mFiltersDisposable = mFiltersObservable.subscribe(p -> invalidate());
        }
        // params.a is passed as the limit, and paging starts from score "0".
        final Result<ScoredCollection<VideoItem>> result = handle(mVideoRepo, SCORE_INITIAL, params.a).c();

        if (!result.isSuccess()) {
            onError(result.error);
        } else if (SCORE_INITIAL.equals(result.data.score)) {
            onError(new IllegalStateException("ScoredCollection returned score=" + SCORE_INITIAL + " after loadInitial"));
        } else {
            mLoadedItems.addAll(result.data.items);
            callback.a(result.data.items, null, result.data.score);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadBefore(@NonNull PageKeyedDataSource.LoadParams<String> params,
                           @NonNull PageKeyedDataSource.LoadCallback<String, VideoItem> callback) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadAfter(@NonNull PageKeyedDataSource.LoadParams<String> params,
                          @NonNull PageKeyedDataSource.LoadCallback<String, VideoItem> callback) {
        if (SCORE_INITIAL.equals(params.a)) {
            onError(new IllegalArgumentException("Trying to fetch the initial page from loadAfter()"));
            return;
        }

        final Result<ScoredCollection<VideoItem>> result = handle(mVideoRepo, params.a, params.b).c();

        if (!result.isSuccess()) {
            onError(result.error);
        } else {
            // Filter out duplicates
            final List<VideoItem> itemsToAdd = new ArrayList<>(result.data.items.size());
            for (VideoItem item : result.data.items) {
                if (!mLoadedItems.contains(item)) {
                    itemsToAdd.add(item);
                }
            }
            mLoadedItems.addAll(itemsToAdd);
            callback.a(itemsToAdd, result.data.score);
        }
    }

    /**
     * Runs fetchPage through Result::success and Result.fail(), so both loads check isSuccess()
     * and read error or data from one value.
     */
    private Flowable<Result<ScoredCollection<VideoItem>>> handle(@NonNull VideoRepository videoRepository, @NonNull String score, int limit) {
        return fetchPage(videoRepository, score, limit)
                .f(Result::success)
                .g(Result.fail());
    }

    /**
     * Returns the page that follows score, sized by limit; this class always passes a non-null
     * score.
     */
    protected abstract Flowable<ScoredCollection<VideoItem>> fetchPage(@NonNull VideoRepository videoRepository, @Nullable String score, int limit);
}
