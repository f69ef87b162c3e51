package io.wondrous.sns.ui.views.lottie

/**
 * Holds either a bundled asset path or a remote URL. Each factory wraps its argument in the
 * matching AnimationMediaSource. [repeatCount] is how many times the animation repeats after its
 * first play (0 plays it once).
 */
data class LottieAnimationMedia(
    val source: AnimationMediaSource,
    override val soundUri: String? = null,
    override val tag: Any? = null,
    override val priority: Int = 0,
    val repeatCount: Int = 0
) : AnimationMedia() {

    companion object {
        fun fromAsset(assetPath: String, soundUri: String? = null, tag: Any? = null, priority: Int = 0, repeatCount: Int = 0): LottieAnimationMedia {
            return LottieAnimationMedia(AnimationMediaSource.Asset(assetPath), soundUri, tag, priority, repeatCount)
        }
        fun fromUrl(url: String, soundUri: String? = null, tag: Any? = null, priority: Int = 0): LottieAnimationMedia {
            return LottieAnimationMedia(AnimationMediaSource.Url(url), soundUri, tag, priority)
        }
    }
}
