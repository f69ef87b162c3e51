/*
 * Treasure drop data access over TmgTreasureDropApi, exposing start, reward claim and catalog
 * loading as Rx streams. HTTP error codes from start and claim are remapped to domain exceptions
 * by two private handlers, and every other error passes through unchanged. The catalog lives in a
 * timed cache held by the instance; each successful fetch fills it, and later calls reuse it for
 * twelve hours.
 */
package io.wondrous.sns.data;

import com.meetme.util.Checks;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.data.exception.TemporarilyUnavailableException;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyClaimedTreasureDropException;
import io.wondrous.sns.data.exception.treasuredrop.AlreadyStartedTreasureDropException;
import io.wondrous.sns.data.exception.treasuredrop.InvalidTreasureDropException;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog;
import io.wondrous.sns.data.model.treasuredrop.TreasureDropRewardResponse;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.repo.TimedCache;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.HttpException;

@Singleton
public class TmgTreasureDropRepository implements TreasureDropRepository {

    private final TmgTreasureDropApi mTreasureDropApi;
    private final TmgConverter mConverter;
    /**
     * Shared by every getCatalog subscription on this instance and written only after a successful
     * catalog fetch.
     */
    private final TimedCache<TreasureDropCatalog> mCatalogCache;

    @Inject
    public TmgTreasureDropRepository(
            TmgTreasureDropApi api,
            TmgConverter converter,
            TimedCache.Factory cacheFactory
    ) {
        mTreasureDropApi = api;
        mConverter = converter;

        // catalog is cached for 12h
        mCatalogCache = cacheFactory.create(TimeUnit.HOURS.toMillis(12));
    }

    @Override
    public Completable startTreasureDrop(String userId, String streamId) {
        return mTreasureDropApi.startTreasureDrop(userId, streamId)
                .onErrorResumeNext(this::parseStartException);
    }

    @Override
    public Single<TreasureDropRewardResponse> claimReward(String dropId) {
        // The API response is rewrapped from its slot reward and jackpot; errors from the call or
        // from this mapping both go through parseException.
        return mTreasureDropApi.claimReward(dropId)
                .flatMap(response -> Single.just(
                        new TreasureDropRewardResponse(response.getSlotReward(), response.getJackpot())
                ))
                .onErrorResumeNext(this::parseException);
    }

    @Override
    public Single<TreasureDropCatalog> getCatalog() {
        // defer runs the cache check at subscription time, so re-subscribing to a Single obtained
        // earlier still checks the cache again.
        return Single.defer(() -> {
            if (mCatalogCache.isCacheValid()) {
                return Single.just(Checks.notNull(mCatalogCache.get()));
            }

            // On a cache miss the catalog is fetched, converted, then stored; a failed fetch or
            // conversion leaves the cache as it was.
            return mTreasureDropApi.getTreasureDropCatalog()
                    .map(mConverter::convertTreasureDropCatalog)
                    .doOnSuccess(mCatalogCache::put);
        });
    }

    /**
     * Maps claim errors: HTTP 402 or 404 becomes InvalidTreasureDropException and 409 becomes
     * AlreadyClaimedTreasureDropException; for example, a 500 or a network error is re-emitted
     * unchanged.
     */
    private Single<TreasureDropRewardResponse> parseException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            switch (((HttpException) throwable).code()) {
                case 402:
                case 404:
                    return Single.error(new InvalidTreasureDropException());
                case 409:
                    return Single.error(new AlreadyClaimedTreasureDropException());
            }
        }

        return Single.error(throwable);
    }

    /**
     * Maps start errors: HTTP 412 becomes AlreadyStartedTreasureDropException and 503 becomes
     * TemporarilyUnavailableException; other codes and non-HTTP errors are re-emitted unchanged.
     */
    private Completable parseStartException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            switch (((HttpException) throwable).code()) {
                case 412:
                    return Completable.error(new AlreadyStartedTreasureDropException());
                case 503:
                    return Completable.error(new TemporarilyUnavailableException());
            }
        }

        return Completable.error(throwable);
    }
}
