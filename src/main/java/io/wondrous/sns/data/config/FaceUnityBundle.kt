package io.wondrous.sns.data.config

/**
 * Where the FaceUnity AI bundles are downloaded from (null or blank for nowhere), the directory
 * they are kept in under the app's files, and how often a download is retried.
 */
data class FaceUnityBundle(
    val baseUrl: String?,
    val downloadDir: String,
    val retryCount: Int
)
