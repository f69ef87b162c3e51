package io.wondrous.sns.levels.view.badge.profile

/**
 * Picks the density of the badge assets for a screen of [screenDpi]: the smallest of the Android
 * density buckets that is not below the screen's, or the largest one for a denser screen.
 */
class LevelDpiResolver(screenDpi: Int) {

    private val bucket: Pair<String, Int> =
        BUCKETS.firstOrNull { (_, dpi) -> dpi >= screenDpi } ?: BUCKETS.last()

    /**
     * The name of the density bucket, as the asset folders are named ("xhdpi").
     */
    val name: String get() = bucket.first

    /**
     * The density the assets of the bucket are drawn for, in dots per inch.
     */
    val dpi: Int get() = bucket.second

    private companion object {
        val BUCKETS = listOf(
            "mdpi" to 160,
            "hdpi" to 240,
            "xhdpi" to 320,
            "xxhdpi" to 480,
            "xxxhdpi" to 640
        )
    }
}
