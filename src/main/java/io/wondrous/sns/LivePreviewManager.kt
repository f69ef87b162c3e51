/*
 * Decides whether to show a live preview fragment inside a container view of a fragment or
 * activity, and adds it when it should. loadLivePreviewFragment resolves the host, then
 * handleLivePreviewFragmentLoad attaches a stop observer and zips three config checks: the
 * NEXT_DATE feature with the preview enabled, the start time preference allowing it, and the WiFi
 * rule. When all three hold, addLivePreviewFragment waits for two Completables, the last-seen
 * window and NextDate being enabled, and then replaces the container's content on the main thread.
 * Every subscription goes into one shared CompositeDisposable, which is disposed when the host
 * reaches ON_STOP.
 */
package io.wondrous.sns

import android.content.Context
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.data.config.LivePreviewConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.livepreview.LivePreviewFragment
import io.wondrous.sns.nextdate.NextDateLivePreviewNueStartTimePreference
import java.lang.ref.WeakReference
import javax.inject.Inject
import sns.mixins.RxDisposables
import unnamed.ConfigValues
import unnamed.WifiUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

class LivePreviewManager @Inject constructor(
    val dataComponent: SnsDataComponent,
    val rxTransformer: RxTransformer,
    val appSpecifics: SnsAppSpecifics,
    val startTimePreference: NextDateLivePreviewNueStartTimePreference,
    val features: SnsFeatures
) : RxDisposables {

    private val TAG = LivePreviewManager::class.java.simpleName

    /**
     * Last live preview config read by isLivePreviewAvailable; it is written on an io thread
     * inside that chain and is otherwise used only for logging.
     */
    private var livePreviewConfig: LivePreviewConfig? = null

    /**
     * Last NextDate config stored by fetchNextDateConfig; it is read only for its debug log.
     */
    private var nextDateConfig: NextDateConfig? = null

    /**
     * The referent decides the host: a Fragment uses its own context and child fragment manager,
     * and a FragmentActivity uses its application context and support fragment manager. If the
     * reference is cleared or holds any other type, nothing happens.
     */
    fun <T> loadLivePreviewFragment(weakReference: WeakReference<T>, @IdRes preview: Int) {
        var context: Context
        val hostedFragment: Fragment?
        val ownerActivity: FragmentActivity?
        when (weakReference.get()) {
            is Fragment -> {
                val owner = weakReference.get() as Fragment
                context = owner.requireContext()
                hostedFragment = owner
                ownerActivity = null
                handleLivePreviewFragmentLoad(context, hostedFragment, ownerActivity, preview)
            }
            is FragmentActivity -> {
                val owner = weakReference.get() as FragmentActivity
                context = owner.applicationContext
                hostedFragment = null
                ownerActivity = owner
                handleLivePreviewFragmentLoad(context, hostedFragment, ownerActivity, preview)
            }
        }
    }

    private fun handleLivePreviewFragmentLoad(
        context: Context,
        fragment: Fragment?,
        activity: FragmentActivity?,
        @IdRes targetFrameId: Int
    ) {
        // Callers pass exactly one non-null host, so only that lifecycle gets the stop observer,
        // which disposes this manager's subscriptions at ON_STOP.
        fragment?.lifecycle?.addObserver(lifeCycleObserver)
        activity?.lifecycle?.addObserver(lifeCycleObserver)

        // zip pairs the n-th value of each source, so a result appears only once all three have
        // emitted. When the feature is off, isNextDatePreviewEnabled emits a single false, which
        // yields a single false overall.
        val disposable = Observable.zip(
            isNextDatePreviewEnabled().subscribeOn(Schedulers.io()),
            shouldShowNextDatePreview().subscribeOn(Schedulers.io()),
            canShowLivePreview(context).subscribeOn(Schedulers.io())
        ) { available: Boolean, shouldShow: Boolean, canShow: Boolean ->
            available && shouldShow && canShow
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shouldShow ->
                if (shouldShow) {
                    // The fragment insertion has its own subscription, so it is tracked as well
                    // and stopped by the same ON_STOP dispose.
                    disposables += addLivePreviewFragment(context, fragment, activity, targetFrameId)
                }
            }, { Log.e(TAG, "Unable to load live preview config", it) })
        disposables += disposable
    }

    // A new observer on every access, one per lifecycle it is added to
    private val lifeCycleObserver: LifecycleObserver
        get() = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun stop() {
                disposables.dispose()
            }
        }

    private fun canShowLivePreview(context: Context): Observable<Boolean> {
        if (appSpecifics.isDebugging) {
            Log.d(TAG, "canShowLivePreview...")
        }
        // The WiFi check runs only when the config limits previews to WiFi.
        return dataComponent.config()
            .liveConfig
            .map { it.livePreviewConfig.onlyShowOnWifi }
            .map { onlyShowOnWifi ->
                if (onlyShowOnWifi) {
                    WifiUtils.isWifiConnected(context)
                } else {
                    // show if not limiting to only ones on WiFi
                    true
                }
            }
    }

    private fun isNextDatePreviewEnabled(): Observable<Boolean> {
        if (appSpecifics.isDebugging) {
            Log.d(TAG, "isNextDatePreviewEnabled...")
        }
        // With NEXT_DATE inactive, the config is never read. When the preview is enabled, the
        // start time preference is initialized before the value moves on.
        return if (features.isActive(SnsFeature.NEXT_DATE)) {
            dataComponent.config()
                .liveConfig
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.livePreviewConfig.enabled }
                .doOnNext { if (it) startTimePreference.initializeIfNeeded() }
        } else Observable.just(false)

    }

    private fun shouldShowNextDatePreview(): Observable<Boolean> {
        if (appSpecifics.isDebugging) {
            Log.d(TAG, "shouldShowNextDatePreview...")
        }
        return dataComponent.config()
            .liveConfig
            .map {
                // The preference judges against the configured nueIntervalInMillis, and its answer
                // passes through unchanged.
                startTimePreference.shouldShow(
                    it.livePreviewConfig.nueIntervalInMillis
                )
            }
    }

    private fun fetchNextDateConfig(): Completable {
        if (appSpecifics.isDebugging) {
            Log.d(TAG, "fetchNextDateConfig...")
        }
        // Runs after isLivePreviewAvailable in addLivePreviewFragment. A result that never
        // completes keeps the fragment from being added, and the subscription stays open until it
        // is disposed.
        return dataComponent.config().nextDateConfig
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                nextDateConfig = it
                if (appSpecifics.isDebugging) {
                    Log.d(TAG, "NextDate enabled: ${nextDateConfig?.enabled}")
                }

                // completes only when NextDate is enabled, otherwise never does
                if (it.enabled) {
                    Completable.complete()
                } else {
                    Completable.never()
                }
            }
    }

    /**
     * Completes when the stored last-seen time is 0 (never recorded) or at least
     * timeSinceSeenInMillis old; otherwise returns Completable.never(), which holds back the
     * fragment without an error. Example: now 10,000,000 and a window of 3,600,000 give a
     * threshold of 6,400,000, so a last seen of 6,000,000 completes and 7,000,000 never does.
     */
    private fun isLivePreviewAvailable(context: Context): Completable {
        if (appSpecifics.isDebugging) {
            Log.d(TAG, "isLivePreviewAvailable...")
        }
        return dataComponent.config()
            .liveConfig
            .subscribeOn(Schedulers.io())
            .map { it.livePreviewConfig }
            .flatMapCompletable {
                livePreviewConfig = it

                if (appSpecifics.isDebugging) {
                    Log.i(TAG, "livePreviewConfig: $livePreviewConfig")
                }

                // Stays never unless the check below passes.
                var result = Completable.never()
                livePreviewConfig?.let { config ->
                    val lastSeenThreshold =
                        System.currentTimeMillis() - config.timeSinceSeenInMillis
                    val lastSeen =
                        ConfigValues.getLong(context, "live_preview_last_seen", 0L)

                    if (appSpecifics.isDebugging) {
                        Log.d(TAG, "Last Seen Threshold: " + (lastSeen == 0L || lastSeen <= lastSeenThreshold).toString())
                    }

                    if (lastSeen == 0L || lastSeen <= lastSeenThreshold) {
                        if (appSpecifics.isDebugging) {
                            Log.i(TAG, "Live Preview Video is available")
                        }
                        result = Completable.complete()
                    } else {
                        if (appSpecifics.isDebugging) {
                            Log.i(TAG, "Live Preview Video is not enabled")
                        }
                    }
                }
                result
            }
    }

    private fun addLivePreviewFragment(
        context: Context,
        fragment: Fragment?,
        activity: FragmentActivity?,
        @IdRes targetFrameId: Int
    ): Disposable {
        if (appSpecifics.isDebugging) {
            Log.d(TAG, "addLivePreviewFragment")
        }

        // andThen subscribes to fetchNextDateConfig only after availability completes, so both
        // gates must pass, in order, before the fragment is added on the main thread.
        return isLivePreviewAvailable(context)
                .andThen(fetchNextDateConfig())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A single instance is placed in whichever host is present. Replacing with the
                    // same tag swaps out any earlier preview in that container.
                    val livePreviewFragment = LivePreviewFragment.newInstance()
                    if (fragment != null) {
                        fragment.childFragmentManager
                            .beginTransaction()
                            .replace(
                                targetFrameId,
                                livePreviewFragment,
                                "fragments:livePreview"
                            )
                            .commit()
                    }
                    if (activity != null) {
                        activity.supportFragmentManager
                            .beginTransaction()
                            .replace(
                                targetFrameId,
                                livePreviewFragment,
                                "fragments:livePreview"
                            )
                            .commit()
                    }
                }, { Log.e(TAG, "Unable to show live preview", it) })
    }

    /**
     * Holds the CompositeDisposable and does the work behind every RxDisposables override below.
     */
    private val delegate = RxDisposables.Mixin()

    override val disposables: CompositeDisposable
        get() = delegate.disposables

    override fun addDisposable(vararg disposables: Disposable) {
        delegate.addDisposable(*disposables)
    }

    /**
     * The mixin's plusAssign is a member extension, so it can only be called inside delegate.run
     * with the target composite named explicitly.
     */
    override fun CompositeDisposable.plusAssign(d: Disposable) {
        delegate.run {
            this@plusAssign.plusAssign(d)
        }
    }

    override fun clearDisposables() {
        delegate.clearDisposables()
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
