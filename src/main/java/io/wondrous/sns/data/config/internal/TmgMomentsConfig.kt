/*
 * Turns named remote experiments into typed moments feature settings, each experiment pairing a
 * config key with a default value. The companion object holds these definitions, and each
 * overriding getter reads them against the injected ConfigContainer. Every getter builds a new
 * value each time it is read, so callers see the container's current contents and not a cached
 * copy. Without a container argument, every read goes against an EmptyConfigContainer.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.MomentsConfig
import io.wondrous.sns.data.config.MomentsMarqueeConfig
import io.wondrous.sns.data.config.MomentsMarqueeProfileConfig
import io.wondrous.sns.data.config.MomentsMarqueeProfileHighlightsConfig
import io.wondrous.sns.data.config.MomentsMedaTextEditorConfig
import io.wondrous.sns.data.config.MomentsMediaConfig
import io.wondrous.sns.data.config.MomentsMediaPickerConfig
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.FloatExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant

class TmgMomentsConfig(private val config: ConfigContainer = EmptyConfigContainer()) : MomentsConfig {

    @Suppress("LongMethod")
    companion object {

        /**
         * Ten "#RRGGBB" strings used only as the default for COLORS_IN_HEX; their order is the
         * order passed on to the text editor's colour list.
         */
        private val DEFAULT_COLOR_PICKER_VALUES_IN_HEX = listOf(
            "#FD3F49",
            "#FF9900",
            "#FFB000",
            "#4AB84A",
            "#05B3B3",
            "#2580EB",
            "#8334D6",
            "#E3007F",
            "#000000",
            "#FFFFFF"
        )

        /**
         * Top-level gate read by enabled; it defaults to OFF, so moments stay disabled until the
         * config turns them on.
         */
        val MOMENTS_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "moments.enabled",
            BooleanVariant.OFF
        )
        /**
         * Separate from MOMENTS_ENABLED: the media getter reads only this flag, so media can
         * report enabled even while moments as a whole are off.
         */
        val MOMENTS_MEDIA_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "moments.media.enabled",
            BooleanVariant.OFF
        )
        /**
         * The value goes through to maxUploadChunkSizeInMegabytes unchanged; no unit conversion
         * happens here.
         */
        val MAX_UPLOAD_CHUNK_SIZE_IN_MEGABYTES: IntegerExperiment = IntegerExperiment.createExperiment(
            "moments.media.uploadChunkSize",
            6
        )
        /**
         * The default of 10_000 milliseconds is a 10-second video limit.
         */
        val MAX_VIDEO_LENGTH_MILLISECONDS: IntegerExperiment = IntegerExperiment.createExperiment(
            "moments.media.maxVideoLengthMillis",
            10_000
        )
        /**
         * Its default "720p" is repeated as the elvis fallback in media, so change both together.
         */
        val VIDEO_EXPORT_QUALITY: StringExperiment = StringExperiment.createExperiment(
            "moments.media.videoPresetExportQuality",
            "720p"
        )
        /**
         * The default is 5.0, passed as maxImageSizeInMegapixels.
         */
        val MAX_IMAGE_SIZE: FloatExperiment = FloatExperiment.createExperiment(
            "moments.media.maxImageSizeMp",
            5.0f
        )
        /**
         * The default is 0.95, passed through as-is to photoCompressionQuality.
         */
        val PHOTO_COMPRESSION_QUALITY: FloatExperiment = FloatExperiment.createExperiment(
            "moments.media.photoCompressionQuality",
            0.95f
        )
        val MAX_UPLOAD_ASSET_COUNT: IntegerExperiment = IntegerExperiment.createExperiment(
            "moments.media.picker.maxUploadAssetCount",
            10
        )

        val CAMERA_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "moments.media.picker.cameraEnabled",
            BooleanVariant.OFF
        )

        val COLORS_IN_HEX: StringListExperiment = StringListExperiment.createExperiment(
            "moments.media.textEditor.colorPicker.colors",
            DEFAULT_COLOR_PICKER_VALUES_IN_HEX
        )

        val MOMENTS_MARQUEE_PROFILE_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "moments.marquee.profile.enabled",
            BooleanVariant.OFF
        )

        /**
         * The default is 3 days, handed to viewHistoryExpireInDays without conversion.
         */
        val MOMENTS_MARQUEE_PROFILE_VIEW_HISTORY_EXPIRATION_IN_DAYS: IntegerExperiment = IntegerExperiment.createExperiment(
            "moments.marquee.profile.viewHistoryExpireInDays",
            3
        )

        val MOMENTS_MARQUEE_PROFILE_MAX_ITEM_COUNT: IntegerExperiment = IntegerExperiment.createExperiment(
            "moments.marquee.profile.highlights.maxItemCount",
            25
        )

        /**
         * The default "desc" is repeated as the elvis fallback in marquee, so the two must stay in
         * sync.
         */
        val MOMENTS_MARQUEE_PROFILE_HIGHLIGHTS_SORT_ORDER: StringExperiment = StringExperiment.createExperiment(
            "moments.marquee.profile.highlights.sortOrder",
            "desc"
        )
    }

    /**
     * This is re-evaluated against config on every read.
     */
    override val enabled: Boolean
        get() = MOMENTS_ENABLED.isOn(config)

    override val marquee: MomentsMarqueeConfig
        get() {
            // Four experiments are read and nested into a new profile config on each access, so
            // two reads can differ if the container changes in between.
            return MomentsMarqueeConfig(
                profile = MomentsMarqueeProfileConfig(
                    enabled = MOMENTS_MARQUEE_PROFILE_ENABLED.isOn(config),
                    viewHistoryExpireInDays = MOMENTS_MARQUEE_PROFILE_VIEW_HISTORY_EXPIRATION_IN_DAYS.getValue(config),
                    highlights = MomentsMarqueeProfileHighlightsConfig(
                        sortOrder = MOMENTS_MARQUEE_PROFILE_HIGHLIGHTS_SORT_ORDER.getValue(config) ?: "desc",
                        maxItemCount = MOMENTS_MARQUEE_PROFILE_MAX_ITEM_COUNT.getValue(config)
                    )
                )
            )
        }

    /**
     * Nine experiments are read on each access to build a fresh media config, including nested
     * picker and text-editor parts; nullable string results fall back to "720p".
     */
    override val media: MomentsMediaConfig
        get() = MomentsMediaConfig(
            isEnabled = MOMENTS_MEDIA_ENABLED.isOn(config),
            maxUploadChunkSizeInMegabytes = MAX_UPLOAD_CHUNK_SIZE_IN_MEGABYTES.getValue(config),
            maxVideoLengthMilliseconds = MAX_VIDEO_LENGTH_MILLISECONDS.getValue(config),
            videoExportQuality = VIDEO_EXPORT_QUALITY.getValue(config) ?: "720p",
            maxImageSizeInMegapixels = MAX_IMAGE_SIZE.getValue(config),
            photoCompressionQuality = PHOTO_COMPRESSION_QUALITY.getValue(config),
            picker = MomentsMediaPickerConfig(
                maxUploadAssetCount = MAX_UPLOAD_ASSET_COUNT.getValue(config),
                isCameraEnabled = CAMERA_ENABLED.isOn(config)
            ),
            textEditor = MomentsMedaTextEditorConfig(
                colorsInHex = COLORS_IN_HEX.getValue(config)
            )
        )
}
