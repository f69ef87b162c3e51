/*
 * Chains animations: play firstMedia, then next() yields the rest, or null once one item remains.
 */
package io.wondrous.sns.ui.views.lottie

data class SequenceAnimationMedia @JvmOverloads constructor(
    val media: List<AnimationMedia>,
    override val tag: Any? = null,
    override val priority: Int = 0
) : AnimationMedia() {

    override val soundUri: String?
        get() = media.firstOrNull()?.soundUri

    /**
     * Throws NoSuchElementException when media is empty.
     */
    val firstMedia: AnimationMedia
        get() = media.first()

    fun next(): AnimationMedia? {
        return when {
            media.size <= 1 -> null
            // Two items return the second directly, not a one-item sequence.
            media.size == 2 -> media[1]
            else -> {
                val subList = media.slice(1 until media.size)
                SequenceAnimationMedia(subList, tag, priority)
            }
        }
    }
}
