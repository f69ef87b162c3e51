package io.wondrous.sns.livepreview

import io.wondrous.sns.livepreview.data.LivePreviewInput

/**
 * Drives a live preview: what it shows, its sound, whether it plays, and closing it.
 */
interface LivePreviewController {

    /**
     * Has the preview load what [input] describes.
     */
    fun setInputData(input: LivePreviewInput)

    fun closePreview()

    /**
     * Mutes the preview's stream when [muteStream] is true, unmutes it otherwise.
     */
    fun setAudioState(muteStream: Boolean)

    fun setPreviewActive(active: Boolean)

    /**
     * Something that has a preview controller to hand out.
     */
    interface Provider {

        fun provideController(): LivePreviewController
    }
}
