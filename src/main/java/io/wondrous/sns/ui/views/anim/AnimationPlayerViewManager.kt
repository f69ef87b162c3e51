/*
 * Keeps at most one Lottie and one Rive player view, reusing them across calls to
 * getOrCreateAnimationView, and forwards playback commands to whichever view the caller last
 * marked current. Setters update the cached views and also the factory, so views built afterwards
 * get the same settings. After destroy both caches are emptied, and the next request builds fresh
 * views.
 */
package io.wondrous.sns.ui.views.anim

import android.content.Context
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.ui.views.lottie.RiveAnimationMedia
import io.wondrous.sns.ui.views.lottie.SequenceAnimationMedia
import io.wondrous.sns.ui.views.lottie.SnsAnimationView
import io.wondrous.sns.util.loader.FileLoader

class AnimationPlayerViewManager(private val factory: AnimationPlayerViewFactory) {
    private var lottieAnimationView: SnsAnimationPlayerView<AnimationMedia>? = null
    private var riveAnimationView: SnsAnimationPlayerView<AnimationMedia>? = null
    private var currentAnimationView: SnsAnimationPlayerView<AnimationMedia>? = null

    fun cancelAnimation() {
        currentAnimationView?.cancelAnimation()
    }

    fun clear() {
        currentAnimationView?.clear()
    }

    fun destroy() {
        lottieAnimationView?.destroy()
        riveAnimationView?.destroy()
        lottieAnimationView = null
        riveAnimationView = null

        currentAnimationView = null
    }

    /**
     * Sequence media resolves to the view for its first media, recursively if that is itself a
     * sequence; media of any other type is passed straight to the factory, which throws for types
     * it cannot build.
     */
    fun getOrCreateAnimationView(context: Context, media: AnimationMedia): SnsAnimationPlayerView<AnimationMedia> = when (media) {
        is SequenceAnimationMedia -> getOrCreateAnimationView(context, media.firstMedia)
        is LottieAnimationMedia -> lottieAnimationView ?: factory.createAnimationView(context, media).also { lottieAnimationView = it }
        is RiveAnimationMedia -> riveAnimationView ?: factory.createAnimationView(context, media).also { riveAnimationView = it }
        else -> factory.createAnimationView(context, media)
    }

    /**
     * Returns false when no view has been marked current.
     */
    fun isAnimating(): Boolean {
        return currentAnimationView?.isAnimating() ?: false
    }

    fun removeAllAnimatorListeners() {
        currentAnimationView?.removeAllAnimationListeners()
    }

    /**
     * A non-null listener is added to the cached views without removing earlier ones; passing null
     * leaves existing views untouched and makes the factory fall back to its default listener for
     * new views.
     */
    fun setAnimationListener(animationListener: SnsAnimationView.AnimationListener?) {
        if (animationListener != null) {
            lottieAnimationView?.addAnimationListener(animationListener)
            riveAnimationView?.addAnimationListener(animationListener)
        }
        factory.setAnimationListener(animationListener)
    }

    @Suppress("UNCHECKED_CAST")
    fun setCurrentAnimationView(view: SnsAnimationPlayerView<in AnimationMedia>) {
        currentAnimationView = view as SnsAnimationPlayerView<AnimationMedia>
    }

    fun setFileLoader(fileLoader: FileLoader) {
        riveAnimationView?.setFileLoader(fileLoader)
        factory.setFileLoader(fileLoader)
    }

    fun setImageLoader(imageLoader: SnsImageLoader?) {
        lottieAnimationView?.setImageLoader(imageLoader)
        riveAnimationView?.setImageLoader(imageLoader)
        factory.setImageLoader(imageLoader)
    }

    fun setRepeatCount(repeatCount: Int) {
        lottieAnimationView?.setRepeatCount(repeatCount)
        riveAnimationView?.setRepeatCount(repeatCount)
        factory.setRepeatCount(repeatCount)
    }
}
