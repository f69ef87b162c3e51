/*
 * Builds Lottie or Rive animation player views for a given media, configuring each new view from
 * settings stored through the setters. Settings are read only when a view is created, so later
 * changes do not reach views already built. setFileLoader must be called before any Rive view is
 * created, because the file loader is a lateinit property and reading it unset throws.
 */
package io.wondrous.sns.ui.views.anim

import android.content.Context
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.ui.views.anim.lottie.SnsLottieAnimationView
import io.wondrous.sns.ui.views.anims.rive.SnsRiveAnimationView
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.ui.views.lottie.RiveAnimationMedia
import io.wondrous.sns.ui.views.lottie.SnsAnimationView
import io.wondrous.sns.util.loader.FileLoader

class AnimationPlayerViewFactory(
    private val defaultAnimationListener: SnsAnimationView.AnimationListener
) {
    private var imageLoader: SnsImageLoader? = null
    private lateinit var fileLoader: FileLoader
    private var animationListener: SnsAnimationView.AnimationListener? = null
    private var repeatCount: Int = 0

    /**
     * The cast is unchecked because each branch returns a view typed for its own media subtype;
     * any media that is neither Lottie nor Rive throws IllegalStateException through error().
     */
    @Suppress("UNCHECKED_CAST")
    fun createAnimationView(
        context: Context,
        media: AnimationMedia
    ): SnsAnimationPlayerView<AnimationMedia> = when (media) {
        is LottieAnimationMedia -> createLottieView(context) as SnsAnimationPlayerView<AnimationMedia>
        is RiveAnimationMedia -> createRiveView(context) as SnsAnimationPlayerView<AnimationMedia>
        else -> error("Unsupported media type: $media")
    }

    private fun createLottieView(context: Context) =
        SnsLottieAnimationView(context).apply {
            setImageLoader(imageLoader)
            // A null listener stored through setAnimationListener falls back to the default
            // listener given to the constructor.
            addAnimationListener(animationListener ?: defaultAnimationListener)
            setRepeatCount(repeatCount)
        }

    private fun createRiveView(context: Context) =
        SnsRiveAnimationView(context).apply {
            addAnimationListener(animationListener ?: defaultAnimationListener)
            setRepeatCount(repeatCount)
            setFileLoader(fileLoader)
        }

    fun setAnimationListener(animationListener: SnsAnimationView.AnimationListener?) {
        this.animationListener = animationListener
    }

    fun setFileLoader(fileLoader: FileLoader) {
        this.fileLoader = fileLoader
    }

    fun setImageLoader(imageLoader: SnsImageLoader?) {
        this.imageLoader = imageLoader
    }

    fun setRepeatCount(repeatCount: Int) {
        this.repeatCount = repeatCount
    }
}
