/*
 * Plays one animation media item and passes its events to the given callbacks.
 */
package sns.animation.scene.player

import io.wondrous.sns.ui.views.lottie.AnimationMedia
import io.wondrous.sns.ui.views.lottie.AnimationMediaCallbacks

interface SnsAnimationSceneAnimationPlayer {
    fun play(animation: AnimationMedia, callback: AnimationMediaCallbacks)
}
