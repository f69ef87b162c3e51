package unnamed;

import android.app.Application;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import io.reactivex.Completable;
import io.reactivex.Maybe;

public class EligibleCampaignsRepository {

  /** Client clock that returns the current time in milliseconds elapsed since the epoch. */
  private final ScheduleProvider clock;

  /** Local storage interface to back the campaign cache. */
  private final CampaignCacheStorage store;

  /**
   * An in-memory cache to persist campaign responses once they have been loaded, to avoid paying
   * for the cost to load from disk unnecessarily.
   */
  private FetchEligibleCampaignsResponse cachedResponse;

  /** Application used for retrieving the directory of internal storage for the context. */
  private final Application application;

  /**
   * {@link EligibleCampaignsRepository} is the repository of active campaigns that are to be
   * displayed for the client.
   */
  @Inject
  EligibleCampaignsRepository(CampaignCacheStorage store, Application application, ScheduleProvider clock) {
    this.store = store;
    this.application = application;
    this.clock = clock;
  }

  /**
   * Returns true if the cache is still valid. Without a timestamp from the server, the cache file
   * expires one day after it was last modified.
   */
  private boolean isCacheValid(FetchEligibleCampaignsResponse schedulesResponse) {
    long expirationEpochTimestamp = schedulesResponse.getExpirationEpochTimestampMillis();
    long now = clock.now();

    File cachedSchedulesFile =
        new File(
            application.getApplicationContext().getFilesDir(),
            "fiam_eligible_campaigns_cache_file");

    // A server expiration of 0 means none was sent, so the cache file's age is used instead.
    if (expirationEpochTimestamp != 0) {
      return now < expirationEpochTimestamp;
    } else if (cachedSchedulesFile.exists()) {
      // A file modified at time T stays valid until T + 86,400,000 ms.
      return now < cachedSchedulesFile.lastModified() + TimeUnit.DAYS.toMillis(1);
    }

    // With no server expiration and no cache file, the response is treated as valid.
    return true;
  }

  private FetchEligibleCampaignsResponse getCachedResponse() {
    return cachedResponse;
  }

  private void cacheResponse(FetchEligibleCampaignsResponse response) {
    this.cachedResponse = response;
  }

  /** Loading the campaigns failed, so the memory cache is cleared. */
  private void clearCachedResponse(Throwable t) {
    this.cachedResponse = null;
  }

  private void saveResponse(FetchEligibleCampaignsResponse response) {
    cacheResponse(response);
  }

  /**
   * Returns the campaigns from the memory cache, falling back to local storage, as long as they
   * have not expired.
   */
  public Maybe<FetchEligibleCampaignsResponse> getEligibleCampaigns() {
    // Memory is checked first, and disk is read only when memory is empty. A disk result is put in
    // memory before the expiry filter, and an expired response from either source yields an empty
    // Maybe.
    return Maybe.fromCallable(this::getCachedResponse)
        .switchIfEmpty(
            store
                .read(FetchEligibleCampaignsResponse.parser())
                .doOnSuccess(this::cacheResponse))
        .filter(this::isCacheValid)
        .doOnError(this::clearCachedResponse);
  }

  public Completable persistCampaigns(FetchEligibleCampaignsResponse response) {
    // Memory is updated only after the disk write completes, so a failed write leaves the previous
    // in-memory response in place.
    return store.write(response).doOnComplete(() -> saveResponse(response));
  }
}
