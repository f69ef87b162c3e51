/*
 * Pairs an animation URL with an optional sound URI, defaulting to null.
 */
package io.wondrous.sns.ui.views.lottie

data class SequentialAVResource(
    val animationUrl: String,
    val soundUri: String? = null
)
