/*
 * Routes each battle-end animation to the left or right display manager according to which side
 * won. play reads the animation's tag to choose the loser or winner side, then hands the animation
 * and its callback to that side's manager. isLeftWinner must be set before play, because the left
 * or right choice is made at call time.
 */
package io.wondrous.sns.battles.animation

import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks
import io.wondrous.sns.ui.views.lottie.AnimationsDisplayManager
import sns.animation.scene.player.SnsAnimationSceneAnimationPlayer

class SnsBattleEndAnimationScenePlayer(
    private val leftAnimationsDisplayManager: AnimationsDisplayManager,
    private val rightAnimationsDisplayManager: AnimationsDisplayManager) : SnsAnimationSceneAnimationPlayer {

    /**
     * Read on every play call, so changing it redirects later animations. The default false makes
     * the right side the winner.
     */
    var isLeftWinner: Boolean = false

    override fun play(animation: AnimationMedia, callback: AnimationMediaCallbacks) {
        val displayManager = getAnimationsDisplayManager(animation)
        displayManager.playAnimation(animation, callback)
    }

    private fun getAnimationsDisplayManager(animation: AnimationMedia): AnimationsDisplayManager {
        // Only the exact loser tag goes to the loser side; any other tag value plays on the winner
        // side.
        return when(animation.tag) {
            TAG_VALUE_LOSER -> loserAnimationDisplayManager()
            else -> winnerAnimationsDisplayManager()
        }
    }

    private fun loserAnimationDisplayManager() = if (isLeftWinner) {
        rightAnimationsDisplayManager
    } else {
        leftAnimationsDisplayManager
    }

    private fun winnerAnimationsDisplayManager() = if (isLeftWinner) {
        leftAnimationsDisplayManager
    } else {
        rightAnimationsDisplayManager
    }

    companion object {

        const val TAG_VALUE_LOSER = "play_on_loser_side"
    }
}
