package sns.animation.scene.data.tmg

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.EmptyConfigContainer
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import sns.animation.scene.data.SnsAnimationScene
import sns.animation.scene.data.SnsAnimationSceneGroup
import sns.animation.scene.data.config.SnsAnimationSceneConfig

/**
`scenes.order`: list, ordered scenes names -> each scene required
`scenes.data.<scene>.group`: group name -> group required
`groups.<group>.maxScenesToPlay`: maxCount -> group required
 */
internal class TmgAnimationSceneConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : SnsAnimationSceneConfig {

    /**
    Scenes priority is in reverse order - higher index = lower priority.
    For example: [WelcomeSceneA, WelcomeSceneB, EndPrivateScene, ...] - WelcomeSceneB has higher priority than EndPrivateScene
     */
    private val sceneOrder = StringListExperiment.createExperiment("scenes.order").getValue(config)

    // Built once; scenes without a configured group are left out
    private val scenes: Map<String, SnsAnimationScene> = sceneOrder
        .mapIndexedNotNull { index, scene -> sceneConfig(scene, sceneOrder.size - index)?.let { scene to it } }
        .toMap()

    /**
     * Scenes are built once in the constructor, so config changes after construction are not
     * reflected here.
     */
    override fun getScenes(): Map<String, SnsAnimationScene> = scenes

    private fun groupForScene(scene: String): SnsAnimationSceneGroup? {
        val groupName = StringExperiment
            .createExperiment("scenes.data.$scene.group")
            .getValue(config)
            ?: return null

        // A count of 0 is treated as unset, so the group is not built.
        val maxScenesToPlay = IntegerExperiment
            .createExperiment("groups.$groupName.maxScenesToPlay")
            .getValue(config)
            .takeIf { it != 0 }

        // Null here drops the scene from getScenes, just like a missing group name.
        return maxScenesToPlay?.let { SnsAnimationSceneGroup(groupName, it) }
    }

    /**
     * Priority comes from position in scenes.order: with three scenes the first gets 3 and the
     * last gets 1.
     */
    private fun sceneConfig(scene: String, priority: Int): SnsAnimationScene? {
        val group = groupForScene(scene) ?: return null
        return SnsAnimationScene(group, priority)
    }
}
