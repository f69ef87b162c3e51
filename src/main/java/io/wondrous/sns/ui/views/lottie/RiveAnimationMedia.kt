/*
 * Describes a Rive animation to play, with an optional sound, tag and priority; unlike the Lottie
 * variant it has no repeat count.
 */
package io.wondrous.sns.ui.views.lottie

data class RiveAnimationMedia(
    val source: AnimationMediaSource,
    override val soundUri: String? = null,
    override val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia() {

    companion object {
        fun fromUrl(url: String, soundUri: String? = null, tag: Any? = null, priority: Int = 0): RiveAnimationMedia {
            return RiveAnimationMedia(AnimationMediaSource.Url(url), soundUri, tag, priority)
        }
    }
}
