/*
 * Animation media named by an asset path, with optional sound, tag and a priority that defaults to
 * zero.
 */
package io.wondrous.sns.ui.views.lottie

data class AssetAnimationMedia @JvmOverloads constructor(
    val assetPath: String,
    override val soundUri: String? = null,
    override val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia()
