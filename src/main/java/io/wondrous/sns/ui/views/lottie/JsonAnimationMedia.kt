/*
 * Animation media carried as an inline JSON string, with the same optional sound, tag and
 * priority.
 */
package io.wondrous.sns.ui.views.lottie

data class JsonAnimationMedia @JvmOverloads constructor(
    val json: String,
    override val soundUri: String? = null,
    override val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia()
