/*
 * Pairs a multipart upload id with its list of part upload URLs.
 */
package io.wondrous.sns.data.model.media

data class UploadMultipartResponse(
    val uploadId: String,
    val uploadPartUrls: List<String>
)
