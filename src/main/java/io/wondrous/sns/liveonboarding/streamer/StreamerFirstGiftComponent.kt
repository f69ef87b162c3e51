package io.wondrous.sns.liveonboarding.streamer

/**
 * Field injection target of the streamer's first gift dialog, reached from the SnsLiveComponent.
 */
interface StreamerFirstGiftComponent {

    fun inject(dialog: StreamerFirstGiftDialog)
}
