package io.wondrous.sns.economy

/**
 * Builds the URLs of a product's assets (image, thumbnail, audio, lottie and rive animations) from
 * their resource names. The optional forms give null for a null name.
 */
interface ProductUrl {

    /**
     * The URL the asset folders are under.
     */
    val baseUrl: String

    /**
     * The URL of the resource [resourceName] in the asset folder [folderUrl].
     */
    fun formatUrl(folderUrl: String, resourceName: String): String

    fun imageUrl(resourceName: String?): String?

    fun thumbnailUrl(resourceName: String?): String?

    fun audioUrl(resourceName: String?): String?

    fun lottieUrl(resourceName: String?): String?

    fun requiredLottieUrl(resourceName: String): String

    fun riveUrl(resourceName: String?): String?

    fun requiredRiveUrl(resourceName: String): String
}
