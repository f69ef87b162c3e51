package sns.animation.scene.data

import io.wondrous.sns.ui.views.lottie.AnimationMedia

/**
 * An animation scene: the animations played one after the other when the scene is played, its
 * [group], and its [priority] among the scenes played together (higher first).
 *
 * The animations are not part of the scene's identity: a [copy] starts with none, so a scene from
 * the config can be copied and filled for one use.
 */
data class SnsAnimationScene(
    val group: SnsAnimationSceneGroup,
    val priority: Int,
) {
    private val _animations = mutableListOf<AnimationMedia>()

    val animations: List<AnimationMedia>
        get() = _animations

    fun addAnimation(animation: AnimationMedia) {
        _animations.add(animation)
    }
}
