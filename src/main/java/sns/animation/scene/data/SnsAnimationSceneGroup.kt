package sns.animation.scene.data

/**
 * A group of animation scenes, of which at most [maxScenesToPlay] are played in one go.
 */
data class SnsAnimationSceneGroup(
    val name: String,
    val maxScenesToPlay: Int,
)
