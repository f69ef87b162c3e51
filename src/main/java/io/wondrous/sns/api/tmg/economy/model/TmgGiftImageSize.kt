package io.wondrous.sns.api.tmg.economy.model

/**
 * The gift image folder of a screen density, as the gift asset URLs name it.
 */
enum class TmgGiftImageSize(private val value: String) {
    MDPI("mdpi"),
    HDPI("hdpi"),
    XHDPI("xhdpi"),
    XXHDPI("xxhdpi"),
    XXXHDPI("xxxhdpi");

    fun sizeValue(): String = value
}
