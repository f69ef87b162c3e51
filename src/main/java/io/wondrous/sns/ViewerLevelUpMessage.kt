/*
 * Shows a level-up chat entry whose text is the string passed in, not the wrapped chat message's
 * own text. It is drawn in the white colour resource.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage

import sns.common.ui.R

class ViewerLevelUpMessage(snsChatMessage: SnsChatMessage, chatMessageOptions: ChatMessageOptions, private val messageText: String?) : ScmChatMessage(snsChatMessage, chatMessageOptions) {
    override val message: String?
        get() = messageText
    /**
     * Returns the colour resource id, not a resolved ARGB colour value.
     */
    override fun getMessageTextColor(): Int = R.color.sns_white
}
