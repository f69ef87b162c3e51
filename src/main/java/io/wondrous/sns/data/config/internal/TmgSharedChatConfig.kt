/*
 * Provides SharedChatConfig. The profile header and both network lists are read from "sharedChat"
 * on each access. The API, suggestion, chat list and inbox request configs are new
 * default-constructed objects that ignore the config. Network ids are wrapped in
 * ConfigSocialNetwork so they can be used wherever SnsSocialNetwork is expected.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ChatListConfig
import io.wondrous.sns.data.config.ChatProfileHeaderConfig
import io.wondrous.sns.data.config.ChatSuggestionConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.InboxRequestConfig
import io.wondrous.sns.data.config.SharedChatApiConfig
import io.wondrous.sns.data.config.SharedChatConfig
import io.wondrous.sns.data.model.SnsSocialNetwork

/**
 * Shared chat settings read from the "sharedChat" section of the config, again on every access.
 * Networks are given by their ids ("meetme", "tagged", ...).
 */
internal class TmgSharedChatConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : SharedChatConfig {

    private val sharedChat: ConfigContainer
        get() = config.getContainer("sharedChat")

    /**
     * Ignores the config and returns a new default SharedChatApiConfig on every access.
     */
    override val apiConfig: SharedChatApiConfig
        get() = SharedChatApiConfig()

    override val chatSuggestionConfig: ChatSuggestionConfig
        get() = ChatSuggestionConfig()

    override val profileHeaderConfig: ChatProfileHeaderConfig
        get() = sharedChat.getContainer("profileHeader").let {
            // The header falls back to at most 3 photos and 3 pills. The batch photo card flag has
            // no explicit fallback.
            ChatProfileHeaderConfig(
                maxPhotosToShow = it.getInt("maxPhotosToShow", 3),
                maxPillsToShow = it.getInt("maxPillsToShow", 3),
                batchPhotoCardEnabled = it.getBoolean("batchPhotoCardEnabled")
            )
        }

    override val chatListConfig: ChatListConfig
        get() = ChatListConfig()

    override val supportedNetworks: List<SnsSocialNetwork>
        get() = networks(sharedChat.getStringList("supportedNetworks"))

    override val stickerSupportedNetworks: List<SnsSocialNetwork>
        get() = networks(sharedChat.getStringList("stickerSupportedNetworks"))

    override val requestInboxConfig: InboxRequestConfig
        get() = InboxRequestConfig()

    /**
     * Keeps the config's order and any duplicates. The ids are not checked against any known set
     * of networks.
     */
    private fun networks(ids: List<String>): List<SnsSocialNetwork> = ids.map { ConfigSocialNetwork(it) }

    /**
     * A network named by the config.
     */
    private data class ConfigSocialNetwork(private val id: String) : SnsSocialNetwork {
        /**
         * The name is the raw config id, for example "meetme". Because this is a data class, two
         * wrappers with the same id are equal.
         */
        override fun name(): String = id
    }
}
