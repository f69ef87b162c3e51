/*
 * Selects the join message text from a NewViewerNotificationsConfig; composed after
 * NewViewerNotificationsConfigOf, it reaches the text from a LiveConfig.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.NewViewerJoinMessageText
import io.wondrous.sns.data.config.NewViewerNotificationsConfig

internal object NewViewerJoinMessageTextOf : ((NewViewerNotificationsConfig) -> NewViewerJoinMessageText) {

    override fun invoke(it: NewViewerNotificationsConfig): NewViewerJoinMessageText {
        return it.chatJoinMessage.text
    }
}
