package io.wondrous.sns.broadcast

import io.wondrous.sns.broadcast.BroadcastAnimationsViewModel.GiftMessage
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.ProductOptions
import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.CustomMediaProperties
import io.wondrous.sns.ui.views.lottie.LottieAnimationMedia
import io.wondrous.sns.ui.views.lottie.MysteryWheelMediaProperties
import io.wondrous.sns.ui.views.lottie.RiveAnimationMedia
import io.wondrous.sns.ui.views.lottie.SequenceAnimationMedia
import io.wondrous.sns.ui.views.lottie.toAnimationMediaList

import java.util.Queue

import unnamed.ArrayMap

private fun <T> dequeueAndApply(
    map: ArrayMap<String, Queue<T>>,
    key: String,
    process: (T) -> Unit
): Queue<T>? {
    val q = map[key]
    q?.let {
        process(it.remove())
        if (it.isEmpty()) {
            // Dropping the drained key makes a later call return null instead of calling remove()
            // on an empty queue, which throws.
            map.remove(key)
        }
    }
    return q
}

/**
 * Returns true if the given product has its reveal animation index defined. False otherwise.
 */
private fun VideoGiftProduct.messageRevealDelayed() = giftRevealAnimationStartIndex > 0

private fun createAnimation(
    product: VideoGiftProduct,
    message: GiftMessage,
    withSound: Boolean,
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null,
    riveEnabled: Boolean = false
): AnimationMedia? = when {
    product.isPremium -> {
        // The sequential media list is preferred. Lottie or Rive is built only when the product
        // yields no list, and Rive only when enabled and a Rive URL exists.
        createSequentialMedia(product, message, withSound, null, onAnimationStartIndexed)
            ?: if (!riveEnabled || product.riveAnimationUrl == null) {
                // Lottie
                product.lottieAnimationUrl?.let { url ->
                    LottieAnimationMedia.fromUrl(
                        url,
                        if (withSound) product.soundUrl else null,
                        onAnimationStartIndexed?.let { onAnimationStartSingleAnimation(message, it) },
                        product.purchaseValue.amount.toInt())
                        .also {
                            if (message.snsGiftMessage.type == "customizable-gift") {
                                it.setProperties(createCustomProperties(message))
                            }
                        }
                }
            } else {
                // Rive
                product.riveAnimationUrl?.let { url ->
                    RiveAnimationMedia.fromUrl(
                        url,
                        if (withSound) product.soundUrl else null,
                        onAnimationStartIndexed?.let { onAnimationStartSingleAnimation(message, it) },
                        product.purchaseValue.amount.toInt())
                        .also {
                            if (message.snsGiftMessage.type == "customizable-gift") {
                                it.setProperties(createCustomProperties(message))
                            }
                        }
                }
            }
    }
    else -> null
}

private fun onAnimationStart(
    message: GiftMessage,
    mediaList: List<AnimationMedia>,
    onAnimationStartIndexed: (GiftMessage, Int) -> Unit
): (AnimationMedia, Boolean) -> Unit {
    // The reported index is shifted by one when sound plays. Example: the third media (index 2)
    // with sound reports 3.
    return { media: AnimationMedia, hasSound: Boolean ->
        onAnimationStartIndexed(
            message,
            media.animationIndex(mediaList) + (if (hasSound) 1 else 0)
        )
    }
}

private fun onAnimationStartSingleAnimation(
    message: GiftMessage,
    onAnimationStartIndexed: (GiftMessage, Int) -> Unit
): (AnimationMedia, Boolean) -> Unit {
    // A single animation always reports 0, or 1 with sound.
    return { _: AnimationMedia, withSound: Boolean ->
        onAnimationStartIndexed(message, if (withSound) 1 else 0)
    }
}

/**
 * A sequence reports the position of its first media. indexOf gives -1 when the media is not in
 * the list.
 */
private fun AnimationMedia.animationIndex(mediaList: List<AnimationMedia>): Int = when (this) {
    is LottieAnimationMedia -> mediaList.indexOf(this)
    is RiveAnimationMedia -> mediaList.indexOf(this)
    is SequenceAnimationMedia -> mediaList.indexOf(this.firstMedia)
}

private fun createSequentialMedia(
    product: VideoGiftProduct,
    message: GiftMessage,
    withSound: Boolean,
    optionId: String?,
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null
): SequenceAnimationMedia? {
    return product.toAnimationMediaList(withSound, optionId)?.let { mediaList ->
        val sequence = SequenceAnimationMedia(
            mediaList,
            onAnimationStartIndexed?.let { onAnimationStart(message, mediaList, it) },
            product.purchaseValue.amount.toInt())
        return sequence
    }
}

/**
 * Missing text, avatar or name become empty strings.
 */
private fun createCustomProperties(message: GiftMessage) = CustomMediaProperties(
    message.snsGiftMessage.customizableText ?: "",
    message.chatGiftMessage.participantAvatarUrl ?: "",
    message.chatGiftMessage.participantName ?: "")

fun BroadcastAnimationsViewModel.GiftMessage.createAnimation(
    onAnimationStartIndexed: ((GiftMessage, Int) -> Unit)? = null,
    riveEnabled: Boolean = false
): AnimationMedia? {
    // A gift award's winning id selects the sequence for that option. If there is no id, or no
    // media list for it, this falls back to the plain product animation.
    val winningId = snsGiftMessage.giftAward?.winningId
    return winningId?.let { id ->
        createSequentialMedia(gift, this, withAudio, id, onAnimationStartIndexed)?.also {
            // Properties may be set to null here when no wheel can be built.
            gift.productOptions?.let { productOptions ->
                it.properties = tryCreateMysteryWheelProperties(id, productOptions)
            }
        }
    }
        ?: createAnimation(gift, this, withAudio, onAnimationStartIndexed, riveEnabled)
}

private fun tryCreateMysteryWheelProperties(
    winningId: String,
    options: ProductOptions
): MysteryWheelMediaProperties? {
    val thumbnails = mutableListOf<String>()
    var winningThumbnail: String? = null
    options.options.forEach { group ->
        group.value.thumbnail?.let {
            // Options without a thumbnail are skipped. The winning option's thumbnail is kept
            // apart from the others.
            if (group.key == winningId) winningThumbnail = it else thumbnails.add(it)
        }
    }
    // Properties are built only when the winning thumbnail exists and there is at least one other
    // thumbnail.
    if (thumbnails.isNotEmpty() && winningThumbnail != null) {
        return MysteryWheelMediaProperties(thumbnails, winningThumbnail!!)
    }
    return null
}
