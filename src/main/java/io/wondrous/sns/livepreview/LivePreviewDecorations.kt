@file:JvmName("LivePreviewDecorations")

package io.wondrous.sns.livepreview

/**
 * Packs one bit per option, e.g. close plus avatar gives 0x02 or 0x08 = 0x0A.
 */
fun LivePreviewDecorationConfig.toFlags(): Int {
    return 0 or
            (FLAG_MUTE.takeIf { showAudioButton } ?: 0) or
            (FLAG_CLOSE.takeIf { showCloseButton } ?: 0) or
            (FLAG_ERROR.takeIf { showConnectionErrorView } ?: 0) or
            (FLAG_AVATAR.takeIf { showLoadingAvatarView } ?: 0)
}

const val FLAG_MUTE = 0x01
const val FLAG_CLOSE = 0x02
const val FLAG_ERROR = 0x04
const val FLAG_AVATAR = 0x08

/**
 * Inverse of toFlags; other bits are ignored, and 0 turns every option off, avatar included.
 */
fun livePreviewDecorationsFrom(flags: Int): LivePreviewDecorationConfig {
    return LivePreviewDecorationConfig(
            showAudioButton = flags.and(FLAG_MUTE) != 0,
            showCloseButton = flags.and(FLAG_CLOSE) != 0,
            showConnectionErrorView = flags.and(FLAG_ERROR) != 0,
            showLoadingAvatarView = flags.and(FLAG_AVATAR) != 0
    )
}
