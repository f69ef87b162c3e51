/*
 * Plays Rive animations fetched by URL inside an Android view and reports their start and end to
 * registered listeners. A play or prefetch request with a URL source goes to the nested loader.
 * The loader downloads each URL once into the cache directory and shares that download among all
 * callers; playback then hands the bytes to the Rive view on the main thread. A controller
 * listener registered at construction flips the animating flag and shows or hides the view.
 * setFileLoader must be called before any play or prefetch, because the loader's file loader is
 * lateinit.
 */
package io.wondrous.sns.ui.views.anims.rive

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.controllers.RiveFileController
import app.rive.runtime.kotlin.core.PlayableInstance
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.ui.views.anim.SnsAnimationPlayerView
import io.wondrous.sns.ui.views.lottie.AnimationMediaSource
import io.wondrous.sns.ui.views.lottie.AnimationViewCallbacks
import io.wondrous.sns.ui.views.lottie.RiveAnimationMedia
import io.wondrous.sns.ui.views.lottie.SnsAnimationView.AnimationListener
import io.wondrous.sns.util.HashGeneratorUtils
import io.wondrous.sns.util.loader.FileLoader
import java.io.File
import sns.mixins.RxDisposables
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import unnamed.Threads

/**
 * It doesn't support repeat count yet.
 */
internal class SnsRiveAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RiveAnimationView(context, attrs),
    SnsAnimationPlayerView<RiveAnimationMedia>,
    RxDisposables {

    /**
     * Backs disposables, addDisposable, plusAssign and clearDisposables, so every subscription
     * lives in one composite that destroy clears.
     */
    private val mixin = RxDisposables.Mixin()

    private val animationLoader = AnimationLoader(context)
    private val animationListeners = mutableListOf<AnimationListener>()
    /**
     * Set only by the controller callbacks in init, and used there so start and end listeners fire
     * once per transition.
     */
    private var animating: Boolean = false
    /**
     * Held apart from the composite so cancelAnimation can stop just the current load while
     * prefetches keep running.
     */
    private var playDisposable: Disposable? = null

    private fun playAnimationFromUrl(url: String, failureListener: (Throwable) -> Unit) {
        // The download and byte read run on the io scheduler, and setRiveBytes runs on the main
        // thread; a failed download or read goes to failureListener instead.
        disposables += animationLoader.getAnimationAsByteArray(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ setRiveBytes(it) }, { failureListener(it) })
            .also { playDisposable = it }
    }

    private fun prefetch(url: String) {
        // Errors are ignored here; a success only warms the shared cache, so a later play of the
        // same URL reuses the finished download.
        disposables += animationLoader.downloadAnimation(url)
            .subscribe({ }, { })
    }

    override fun setImageLoader(imageLoader: SnsImageLoader?) = Unit
    override fun setRepeatCount(count: Int) = Unit

    /**
     * Returning false means the view never consumes touches, so they reach the views beneath it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = false

    override fun addAnimationListener(listener: AnimationListener) {
        animationListeners += listener
    }

    override fun addDisposable(vararg disposables: Disposable) {
        mixin.addDisposable(*disposables)
    }

    override fun cancelAnimation() {
        // Disposing first stops a pending download from loading bytes after the file has been
        // dropped.
        playDisposable?.dispose()
        clear()
    }

    override fun clear() {
        controller.file = null
    }

    override fun destroy() {
        clearDisposables()
    }

    override val disposables: CompositeDisposable
        get() = mixin.disposables

    override fun isAnimating(): Boolean = animating

    override fun CompositeDisposable.plusAssign(d: Disposable) {
        mixin.run { this@plusAssign += d }
    }

    override fun removeAllAnimationListeners() {
        animationListeners.clear()
    }

    override fun setFileLoader(fileLoader: FileLoader) = run { animationLoader.fileLoader = fileLoader }

    override fun playGiftAnimation(media: RiveAnimationMedia, callbacks: AnimationViewCallbacks, failureListener: (Throwable) -> Unit) {
        // Only URL sources are playable; any other source fails at once with
        // IllegalArgumentException and leaves the view untouched.
        when (val source = media.source) {
            is AnimationMediaSource.Url -> playAnimationFromUrl(source.url, failureListener)
            else -> failureListener(IllegalArgumentException("Unsupported source type : ${media.source}"))
        }
    }

    override fun prefetchAnimation(media: RiveAnimationMedia) {
        when (val source = media.source) {
            is AnimationMediaSource.Url -> prefetch(source.url)
            //not supported
            else -> Unit
        }
    }

    override fun clearDisposables() {
        mixin.clearDisposables()
    }

    private class AnimationLoader(context: Context) {

        lateinit var fileLoader: FileLoader
        private val downloadFolder = context.cacheDir.resolve("rive/download").absolutePath
        /**
         * Keyed by URL. The doOnError removal runs off the main thread, so every access locks this
         * map.
         */
        private val animationDownloadingTasks = mutableMapOf<String, Single<File>>()

        private fun createDownloadingTask(url: String): Single<File> {
            // The file name is the MD5 of the URL, so the same URL always resolves to the same
            // cached file.
            return fileLoader.downloadFileAsSingle(url, downloadFolder, generateMd5Name(url))
                .subscribeOn(Schedulers.io())
                .cache()
        }

        private fun generateMd5Name(url: String): String {
            return HashGeneratorUtils.generateMd5Name(url)
        }

        fun downloadAnimation(url: String): Single<File> {
            // A repeated URL gets the existing task. On error the entry is removed, so the next
            // call starts a new download instead of replaying the cached failure.
            return synchronized(animationDownloadingTasks) { animationDownloadingTasks.getOrPut(url) { createDownloadingTask(url) } }
                .doOnError { synchronized(animationDownloadingTasks) { animationDownloadingTasks.remove(url) } }
        }

        fun getAnimationAsByteArray(url: String): Single<ByteArray> {
            // Reads the whole file into memory on the thread that emitted the file.
            return downloadAnimation(url).map { it.readBytes() }
        }

        companion object {
            private const val FOLDER_NAME = "rive/download"
        }

    }

    init {
        registerListener(object : RiveFileController.Listener {
            override fun notifyPause(animation: PlayableInstance) {
                animating = false
            }

            override fun notifyPlay(animation: PlayableInstance) {
                // Only the first play after a stop or pause notifies listeners; repeated play
                // notifications are ignored.
                if (!animating) {
                    animating = true
                    // Listeners are notified on the main thread
                    if (Threads.isMainThread()) {
                        // The view is made visible on start and GONE on stop, so it hides itself
                        // after each animation.
                        visibility = View.VISIBLE
                        animationListeners.forEach { it.onAnimationStart(this@SnsRiveAnimationView) }
                    } else {
                        // Posted when called off the main thread, because visibility changes and
                        // listener callbacks must run there.
                        AndroidSchedulers.mainThread().scheduleDirect {
                            visibility = View.VISIBLE
                            animationListeners.forEach { it.onAnimationStart(this@SnsRiveAnimationView) }
                        }
                    }
                }
            }

            override fun notifyStateChanged(stateMachineName: String, stateName: String) = Unit

            override fun notifyStop(animation: PlayableInstance) {
                // notifyPause also clears the flag, so a stop that follows a pause neither hides
                // the view nor calls onAnimationEnd.
                if (animating) {
                    animating = false
                    // Listeners are notified on the main thread
                    if (Threads.isMainThread()) {
                        visibility = View.GONE
                        animationListeners.forEach { it.onAnimationEnd(this@SnsRiveAnimationView) }
                    } else {
                        AndroidSchedulers.mainThread().scheduleDirect {
                            visibility = View.GONE
                            animationListeners.forEach { it.onAnimationEnd(this@SnsRiveAnimationView) }
                        }
                    }
                }
            }

            override fun notifyLoop(animation: PlayableInstance) = Unit
        })
    }

}
