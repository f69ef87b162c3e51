/*
 * Describes animation media loaded from a URL; @JvmOverloads gives Java callers constructors that
 * omit the trailing defaults.
 */
package io.wondrous.sns.ui.views.lottie

data class UrlAnimationMedia @JvmOverloads constructor(
    val url: String,
    override val soundUri: String? = null,
    override val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia()
