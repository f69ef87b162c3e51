/*
 * Common contract for animation player views, typed by the media subtype M they play, covering
 * listener registration, playback control, prefetching, and the loaders and repeat count a view
 * uses.
 */
package io.wondrous.sns.ui.views.anim

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationViewCallbacks
import io.wondrous.sns.ui.views.lottie.SnsAnimationView
import io.wondrous.sns.util.loader.FileLoader

interface SnsAnimationPlayerView <M : AnimationMedia> {

    fun addAnimationListener(listener: SnsAnimationView.AnimationListener)

    fun cancelAnimation()

    fun clear()

    fun destroy()

    fun isAnimating(): Boolean

    /**
     * Errors are handed to failureListener as a Throwable.
     */
    fun playGiftAnimation(
        media: M,
        callbacks: AnimationViewCallbacks,
        failureListener: (Throwable) -> Unit
    )

    fun prefetchAnimation(media: M)

    fun removeAllAnimationListeners()

    fun setFileLoader(fileLoader: FileLoader)

    fun setImageLoader(imageLoader: SnsImageLoader?)

    fun setRepeatCount(count: Int)
}
