@file:JvmName("AnimationMediaKt")

package io.wondrous.sns.ui.views.lottie

import io.wondrous.sns.data.model.VideoGiftProduct

// Pairs each animation URL with a resource; the sound goes only with the first one
private fun VideoGiftProduct.animationsMediaResource(withSound: Boolean) =
    lottieAnimationUrls?.mapIndexed { index, asset -> SequentialAVResource(asset, if (withSound && index == 0) soundUrl else null) }

/**
 * Null when there are no gift options or none matches the id. The caller then falls back to the
 * plain animations.
 */
private fun VideoGiftProduct.giftOptionsMediaResource(withSound: Boolean, winningOptionId: String) =
    giftOptions?.getGiftOption(winningOptionId)
        ?.animations
        ?.map { SequentialAVResource(it.animation, if (withSound) it.audio else null) }

/**
 * Null when the chosen source has no animations.
 */
fun VideoGiftProduct.sequentialMediaResource(withSound: Boolean = true, winningOptionId: String? = null) =
    if (winningOptionId != null) {
        giftOptionsMediaResource(withSound, winningOptionId) ?: animationsMediaResource(withSound)
    } else {
        animationsMediaResource(withSound)
    }

/**
 * The gift's animations as Lottie media, in play order, the sound with the first one only; null
 * when the chosen source has no animations.
 */
fun VideoGiftProduct.toAnimationMediaList(withSound: Boolean = true, winningOptionId: String? = null): List<AnimationMedia>? =
    sequentialMediaResource(withSound, winningOptionId)
        ?.map { LottieAnimationMedia.fromUrl(it.animationUrl, it.soundUri) }
