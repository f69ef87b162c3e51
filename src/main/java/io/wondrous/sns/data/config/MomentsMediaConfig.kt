package io.wondrous.sns.data.config

/**
 * Media in moments: whether it is on, upload and size limits, the export quality of videos and the
 * compression of photos, and the picker and text editor settings.
 */
data class MomentsMediaConfig(
    val isEnabled: Boolean,
    val maxUploadChunkSizeInMegabytes: Int,
    val maxVideoLengthMilliseconds: Int,
    val videoExportQuality: String,
    val maxImageSizeInMegapixels: Float,
    val photoCompressionQuality: Float,
    val picker: MomentsMediaPickerConfig,
    val textEditor: MomentsMedaTextEditorConfig
)
