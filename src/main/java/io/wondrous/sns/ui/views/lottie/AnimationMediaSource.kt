package io.wondrous.sns.ui.views.lottie

/**
 * Where an animation file comes from.
 */
sealed class AnimationMediaSource {

    /** A file among the app's assets. */
    data class Asset(val assetPath: String) : AnimationMediaSource()

    /** The animation file's content itself. */
    data class Json(val json: String) : AnimationMediaSource()

    /** A file downloaded from the network. */
    data class Url(val url: String) : AnimationMediaSource()
}
