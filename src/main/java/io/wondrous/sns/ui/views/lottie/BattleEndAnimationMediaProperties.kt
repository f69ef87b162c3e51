package io.wondrous.sns.ui.views.lottie

/**
 * The streak buster overlay of a battle's end: the buster's picture and name.
 */
class BattleEndAnimationMediaProperties(userImageUrl: String, userName: String) : MediaProperties() {

    var userName: String = userName
        set(value) {
            field = value
            textMap[KEY_USER_NAME] = value
        }

    init {
        assetImageMap[KEY_USER_IMAGE] = userImageUrl
        textMap[KEY_USER_NAME] = userName
    }

    private companion object {
        const val KEY_USER_IMAGE = "buster_image"
        const val KEY_USER_NAME = "buster_name"
    }
}
