package io.wondrous.sns.data.model.videofeatures

import androidx.annotation.StringDef

/**
 * The video features a broadcast can switch on and off through the metadata repository.
 */
@StringDef(VideoFeature.HD_STREAM)
@Retention(AnnotationRetention.SOURCE)
annotation class VideoFeature {
    companion object {
        const val HD_STREAM = "hdStream"
    }
}
