/*
 * Decides from the live config whether the generic live preview may be shown, then adds it as a
 * child fragment and streams its state changes. Both load overloads take the context and fragment
 * manager from their parent and share one private pipeline. The config check runs on the io
 * scheduler. The fragment is then added on the main thread. The caller gets the preview controller
 * through a callback and state updates through the returned Observable.
 */
package io.wondrous.sns.livepreview

import android.content.Context
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.livepreview.generic.GenericLivePreviewFragment
import javax.inject.Inject
import sns.rxjava.log.logOnNext
import io.reactivex.ObservableEmitter
import unnamed.WifiUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

class DefaultLivePreviewLoadManager @Inject constructor(
    private val config: ConfigRepository
) : LivePreviewLoadManager {

    /**
     * Only the first config emission is used, so later config changes never trigger another load.
     * For example, enabled=true and onlyShowOnWifi=true while on mobile data gives false.
     */
    private fun canShowGenericLivePreview(context: Context): Observable<Boolean> =
        config.liveConfig
            .map { it.livePreviewConfig.genericLivePreview }
            .map {
                with(it) {
                    // when the preview is limited to wifi, it is only shown while on wifi
                    enabled && !(onlyShowOnWifi && !WifiUtils.isWifiConnected(context))
                }
            }
            .take(1)
            .logOnNext(DefaultLivePreviewLoadManager::class.java.simpleName) { "canShowGenericLivePreview = $it" }
            .subscribeOn(Schedulers.io())

    private fun GenericLivePreviewFragment.livePreviewStateUpdate(
        emitter: ObservableEmitter<LivePreviewState>
    ) {
        previewStateListener = object : LivePreviewStateListener {
            override fun onLivePreviewStateChanged(state: LivePreviewState) {
                // Skips emitting once the subscriber has disposed, in case the fragment reports
                // state late.
                if (!emitter.isDisposed) {
                    emitter.onNext(state)
                }
            }
        }
        // On dispose the listener is cleared, so the fragment stops holding this emitter after the
        // caller stops listening.
        emitter.setCancellable { previewStateListener = null }
    }

    override fun loadGenericLivePreview(
        parent: Fragment,
        @IdRes containerId: Int,
        tag: String,
        decorationConfig: LivePreviewDecorationConfig,
        @StyleRes customContainerStyle: Int,
        onPreviewAdded: (LivePreviewController) -> Unit
    ) = loadGenericLivePreview(
        context = parent.requireContext(),
        fragmentManager = parent.childFragmentManager,
        containerId = containerId,
        tag = tag,
        decorationConfig = decorationConfig,
        customContainerStyle = customContainerStyle,
        onPreviewAdded = onPreviewAdded
    )

    override fun loadGenericLivePreview(
        parent: FragmentActivity,
        @IdRes containerId: Int,
        tag: String,
        decorationConfig: LivePreviewDecorationConfig,
        @StyleRes customContainerStyle: Int,
        onPreviewAdded: (LivePreviewController) -> Unit
    ) = loadGenericLivePreview(
        context = parent,
        fragmentManager = parent.supportFragmentManager,
        containerId = containerId,
        tag = tag,
        decorationConfig = decorationConfig,
        customContainerStyle = customContainerStyle,
        onPreviewAdded = onPreviewAdded
    )

    /**
     * When the preview is not allowed, this completes without emitting, because filter drops false
     * before any fragment is created.
     */
    private fun loadGenericLivePreview(
        context: Context,
        fragmentManager: FragmentManager,
        @IdRes containerId: Int,
        tag: String,
        decorationConfig: LivePreviewDecorationConfig = LivePreviewDecorationConfig(),
        @StyleRes customContainerStyle: Int = 0,
        onPreviewAdded: (LivePreviewController) -> Unit
    ): Observable<LivePreviewState> =
        canShowGenericLivePreview(context)
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // Creating the fragment inside Observable.create ties it to the subscription on
                // the main thread. Because of take(1), it runs at most once. The emitter is never
                // completed, so the stream stays open until it is disposed.
                Observable.create<LivePreviewState> { emitter ->
                    val fragment = GenericLivePreviewFragment.addFragment(
                        fragmentManager,
                        containerId,
                        decorationConfig,
                        tag,
                        customContainerStyle
                    )
                    onPreviewAdded.invoke(fragment.previewController)
                    // Routes the fragment's state reports into this stream until the subscriber
                    // disposes.
                    fragment.livePreviewStateUpdate(emitter)
                }
            }

    override fun removeGenericLivePreview(parent: Fragment, tag: String) {
        removeGenericLivePreview(parent.childFragmentManager, tag)
    }

    override fun removeGenericLivePreview(parent: FragmentActivity, tag: String) {
        removeGenericLivePreview(parent.supportFragmentManager, tag)
    }

    /**
     * Unlike the private load path, this is public, so callers holding only a FragmentManager can
     * remove the preview by the tag they used when loading.
     */
    fun removeGenericLivePreview(fragmentManager: FragmentManager, tag: String) {
        GenericLivePreviewFragment.removeFragment(fragmentManager, tag)
    }
}
