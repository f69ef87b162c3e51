package io.wondrous.sns.api.tmg.media.response

import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory

/**
 * The outcome for one media item of an upload request; the "status" field picks the kind: where to
 * upload it in one or in several parts, or why it can't be uploaded.
 */
sealed class TmgMediaUploadInfo {

    abstract val mediaId: String

    data class UploadResult(
        @SerializedName("uploadId") val uploadId: String,
        @SerializedName("urls") val urls: List<String>
    )

    data class SingleUpload(
        @SerializedName("mediaId") override val mediaId: String,
        @SerializedName("result") val result: UploadResult
    ) : TmgMediaUploadInfo()

    data class MultiUpload(
        @SerializedName("mediaId") override val mediaId: String,
        @SerializedName("result") val result: UploadResult
    ) : TmgMediaUploadInfo()

    data class FileSizeExceeded(
        @SerializedName("mediaId") override val mediaId: String
    ) : TmgMediaUploadInfo()

    data class MediaAlreadyExists(
        @SerializedName("mediaId") override val mediaId: String
    ) : TmgMediaUploadInfo()

    companion object {
        @JvmStatic
        fun createTypeAdapterFactory(): TypeAdapterFactory =
            RuntimeTypeAdapterFactory.of(TmgMediaUploadInfo::class.java, "status", true)
                .registerSubtype(SingleUpload::class.java, "single")
                .registerSubtype(MultiUpload::class.java, "multipart")
                .registerSubtype(FileSizeExceeded::class.java, "fileSizeExceeded")
                .registerSubtype(MediaAlreadyExists::class.java, "mediaAlreadyExists")
    }
}
