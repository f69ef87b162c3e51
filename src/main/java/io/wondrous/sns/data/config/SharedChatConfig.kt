/*
 * Declares shared-chat settings as read-only properties that each implementation must supply.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.SnsSocialNetwork

interface SharedChatConfig {

    val apiConfig: SharedChatApiConfig
    val chatSuggestionConfig: ChatSuggestionConfig
    val profileHeaderConfig: ChatProfileHeaderConfig
    val chatListConfig: ChatListConfig
    val supportedNetworks: List<SnsSocialNetwork>
    /**
     * Kept apart from supportedNetworks, so sticker support is listed per network independently.
     */
    val stickerSupportedNetworks: List<SnsSocialNetwork>
    val requestInboxConfig: InboxRequestConfig
}
