package io.wondrous.sns.ui.views.lottie

import android.graphics.Typeface

/**
 * What a player changes in an animation before playing it: the texts of text layers by name,
 * the images by asset id or file name (as urls), colour overlays by layer path and the typeface.
 */
abstract class MediaProperties {
    open val textMap: MutableMap<String, String> = mutableMapOf()
    open val assetImageMap: MutableMap<String, String> = mutableMapOf()
    open val colorOverlayMap: MutableMap<AnimationKeyPath, Int> = mutableMapOf()
    open val typeface: Typeface? = null

    /** Whether the replacement images are scaled to the size of the images they replace. */
    open val shouldScaleAssetImages: Boolean = true
}
