package io.wondrous.sns.ui.views.lottie

/**
 * An animation to play, with its optional sound. [tag] is free data for whoever queued it, and
 * [priority] orders queued animations (higher first). [properties] customise the animation's
 * texts, images and colours.
 */
sealed class AnimationMedia {
    abstract val soundUri: String?
    abstract val tag: Any?
    abstract val priority: Int

    var properties: MediaProperties? = null
}
