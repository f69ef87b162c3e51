package sns.animation.scene

import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import sns.animation.scene.data.SnsAnimationScene
import sns.animation.scene.player.SnsAnimationSceneAnimationPlayer
import unnamed.LabelRange

/**
 * Plays animation scenes through [player]: the scenes by priority (higher first), at most the
 * group's maxScenesToPlay scenes of each group, and each scene's animations one after the other.
 * Used on the main thread.
 */
class SnsAnimationSceneManager(val player: SnsAnimationSceneAnimationPlayer) {

    /** True from [start] until the last animation has ended. */
    var isCurrentlyPlaying: Boolean = false
        private set

    private var queue: ArrayDeque<AnimationMedia> = ArrayDeque()

    private var onFinished: (() -> Unit)? = null

    /**
     * Plays the scenes, then calls [onFinished]; ignored while scenes are playing.
     */
    fun start(scenes: List<SnsAnimationScene>, onFinished: () -> Unit) {
        if (isCurrentlyPlaying) return
        val playedPerGroup = mutableMapOf<String, Int>()
        val toPlay = scenes.sortedByDescending { it.priority }.filter { scene ->
            val played = playedPerGroup[scene.group.name] ?: 0
            (played < scene.group.maxScenesToPlay).also { if (it) playedPerGroup[scene.group.name] = played + 1 }
        }
        queue = ArrayDeque(toPlay.flatMap { it.animations })
        this.onFinished = onFinished
        isCurrentlyPlaying = true
        playNext()
    }

    private fun playNext() {
        val next = queue.removeFirstOrNull()
        if (next == null) {
            isCurrentlyPlaying = false
            onFinished?.also { onFinished = null }?.invoke()
            return
        }
        player.play(next, callbacks)
    }

    private val callbacks = object : AnimationMediaCallbacks {
        override fun onAnimationStarted(media: AnimationMedia) = Unit

        override fun onAnimationQueued(media: AnimationMedia) = Unit

        override fun onFrameMarkerStart(media: AnimationMedia, marker: LabelRange, frame: Float) = Unit

        override fun onFrameMarkerEnd(media: AnimationMedia, marker: LabelRange, frame: Float) = Unit

        override fun onAnimationEnded(media: AnimationMedia, isQueueEmpty: Boolean) = playNext()

        override fun onAnimationFailed(media: AnimationMedia, throwable: Throwable?) = playNext()
    }
}
