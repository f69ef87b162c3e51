package io.wondrous.sns.ui.views.lottie

/**
 * A customizable gift: the text its sender wrote, and the sender's picture and name.
 */
class CustomMediaProperties(customText: String, senderImageUrl: String, senderName: String) : MediaProperties() {

    init {
        textMap[KEY_CUSTOM_TEXT] = customText
        textMap[KEY_SENDER_NAME] = senderName
        assetImageMap[KEY_SENDER_IMAGE] = senderImageUrl
    }

    private companion object {
        const val KEY_CUSTOM_TEXT = "custom_text"
        const val KEY_SENDER_NAME = "sender_username"
        const val KEY_SENDER_IMAGE = "sender_image"
    }
}
