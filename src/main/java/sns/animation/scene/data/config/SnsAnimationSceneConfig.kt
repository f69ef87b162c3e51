package sns.animation.scene.data.config

import sns.animation.scene.data.SnsAnimationScene

/**
 * The animation scenes the config defines, by name.
 */
interface SnsAnimationSceneConfig {
    fun getScenes(): Map<String, SnsAnimationScene>
}
