/*
 * Converts between a decoration config and an Int bit mask in both directions. The two functions
 * invert each other over the four options, so a round trip keeps every value.
 */
package io.wondrous.sns.livepreview

/**
 * Packs the options of a [LivePreviewDecorationConfig] into flags, one bit per option, as the
 * snsLivePreviewDecorations attribute holds them, and back.
 */
object LivePreviewDecorations {

    /**
     * Each flag is a distinct power of two, so options combine with "or" without overlap.
     */
    const val FLAG_MUTE = 0x01
    const val FLAG_CLOSE = 0x02
    const val FLAG_ERROR = 0x04
    const val FLAG_AVATAR = 0x08

    @JvmStatic
    fun toFlags(config: LivePreviewDecorationConfig): Int {
        // Each enabled option contributes its bit and each disabled one contributes 0; for
        // example, audio and avatar on gives 0x01 or 0x08 = 0x09.
        return 0 or
                (FLAG_MUTE.takeIf { config.showAudioButton } ?: 0) or
                (FLAG_CLOSE.takeIf { config.showCloseButton } ?: 0) or
                (FLAG_ERROR.takeIf { config.showConnectionErrorView } ?: 0) or
                (FLAG_AVATAR.takeIf { config.showLoadingAvatarView } ?: 0)
    }

    @JvmStatic
    fun livePreviewDecorationsFrom(flags: Int): LivePreviewDecorationConfig {
        // Bits other than the four flags are ignored; 0x05 yields audio and error shown. Flags of
        // 0 turn the avatar off, unlike the constructor default.
        return LivePreviewDecorationConfig(
                showAudioButton = flags.and(FLAG_MUTE) != 0,
                showCloseButton = flags.and(FLAG_CLOSE) != 0,
                showConnectionErrorView = flags.and(FLAG_ERROR) != 0,
                showLoadingAvatarView = flags.and(FLAG_AVATAR) != 0
        )
    }
}
