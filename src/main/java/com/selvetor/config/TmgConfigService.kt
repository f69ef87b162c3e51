/*
 * Supplies the config container, serving the cached copy while it is under five minutes old and
 * otherwise fetching JSON from the remote API on the io scheduler. A successful fetch is
 * converted, gets the combined callbacks and fills the cache. A separate subscription to
 * experiment assignments clears the cache when the phase id changes, so the next subscriber
 * fetches again.
 */
package com.selvetor.config

import android.util.Log
import io.wondrous.sns.api.tmg.config.TmgConfigApi
import io.wondrous.sns.data.config.CompositeConfigContainerCallbacks
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.TmgConfigConverter
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.logger.track
import io.wondrous.sns.repo.TimedCache
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import javax.inject.Named
import sns.experimental.SnsFutureInternal
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

@SnsFutureInternal(since = "v5.22")
class TmgConfigService @Inject constructor(
    experimentAssignmentManager: ExperimentAssignmentManager,
    configApi: TmgConfigApi,
    configContainerCallbacks: ConfigContainer.Callbacks,
    experimentCallbacks: ExperimentConfigCallbacks,
    cacheFactory: TimedCache.Factory,
    converter: TmgConfigConverter,
    logger: SnsLogger,
    @Named("filter")
    filter: String?
) : ConfigService {

    companion object {
        /**
         * The retry predicate receives attempt counting from 1, so retryable errors are retried
         * twice, giving at most three requests in total.
         */
        private const val MAX_RETRY = 3
    }

    // cache last config for five minutes
    private val configContainerCache: TimedCache<ConfigContainer> = cacheFactory.create(TimeUnit.MINUTES.toMillis(5))

    /**
     * Fans callbacks out to both the injected container callbacks and the experiment callbacks;
     * every newly converted container is given this composite.
     */
    internal val compositeConfigCallbacks = CompositeConfigContainerCallbacks().apply {
        add(configContainerCallbacks)
        add(experimentCallbacks)
    }

    private val remoteConfigContainerObservable: Observable<ConfigContainer> = configApi.getConfigAsJson(filter)
        .map { config ->
            experimentCallbacks.experimentsToLog = converter.convertExperiments(config.experimentsToLog)
            converter.convertJsonConfig(config).setCallbacks(compositeConfigCallbacks)
        }.doOnSuccess {
            // Only successful conversions reach the cache; a failed fetch leaves the earlier entry
            // untouched.
            configContainerCache.put(it)
        }.toObservable()
        .retry { attempt, error ->
            when (error) {
                is IOException, is TimeoutException, is InterruptedException -> {
                    // Only I/O, timeout and interruption errors are logged and retried; any other
                    // error fails at once.
                    logger.track("Config Retry") {
                        putInt("attempt", attempt)
                        putString("error", error.toString())
                    }
                    attempt < MAX_RETRY
                }
                else -> false
            }
        }.doOnError { e ->
            logger.trackException(e)
            // Reached only after retries run out or on a non-retryable error; the error still
            // reaches subscribers.
            Log.e("TmgConfigService", "Remote config failed: $e")
            experimentCallbacks.experimentsToLog = null
        }
        .subscribeOn(Schedulers.io())
        // replayed, so a subscriber that joins as the fetch ends still gets the config (share() completed it empty)
        .replay(1)
        .refCount()

    /**
     * defer checks the cache on each subscription, not once at construction, so a valid cache
     * skips the network.
     */
    private val remoteConfigContainer: Observable<ConfigContainer> = Observable.defer {
        if (configContainerCache.isCacheValid) {
            Observable.just(configContainerCache.get())
        } else remoteConfigContainerObservable
    }

    private val configContainer: Observable<ConfigContainer> = remoteConfigContainer

    override fun getConfigContainer(): Observable<ConfigContainer> {
        return configContainer
    }

    /**
     * Subscribed at construction; retry() resubscribes without limit, each error being tracked
     * first.
     */
    private val experimentsDisposable: Disposable? = experimentAssignmentManager.observe()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError {
            logger.trackException(it)
        }
        .retry()
        .subscribe { (oldExperiments, newExperiments) ->
            // check phase id and clear the config cache if the phase id has been changed
            if (oldExperiments.phaseId != newExperiments.phaseId) {
                // After clearing, isCacheValid is false, so the next subscriber triggers a remote
                // fetch.
                configContainerCache.clear()
            }
        }

    protected fun finalize() { // Unsubscribe if this instance is not needed anymore
        experimentsDisposable?.dispose()
    }
}
