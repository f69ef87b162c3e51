package io.wondrous.sns.levels.view.badge.profile

/**
 * Turns the path of a badge image into its url: the image of the density [dpiResolver] picks,
 * under [baseUrl] ("<baseUrl>/<density>/<path>").
 */
class LevelUrlResolver(
    private val baseUrl: String,
    private val dpiResolver: LevelDpiResolver
) {

    /**
     * The density of the images the urls lead to; their bitmaps are drawn at it.
     */
    val dpi: Int get() = dpiResolver.dpi

    fun url(path: String): String =
        baseUrl.trimEnd('/') + "/" + dpiResolver.name + "/" + path.trimStart('/')
}
