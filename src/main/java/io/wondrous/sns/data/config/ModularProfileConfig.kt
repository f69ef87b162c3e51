/*
 * Interface for profile module settings: implementers supply feature flags, text input settings
 * and alias lookups. The default method chains those lookups, going from a source to its module
 * aliases, then to each alias's type, then to that alias's payload.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.profile.modular.data.ProfileModulePayload

interface ModularProfileConfig {
    val enabled: Boolean
    val photoEnableProfileCrop: Boolean
    val dismissProfileAfterChatSend: Boolean
    val likeAutoShowKeyboard: Boolean
    val likeCommentViewEnabled: Boolean
    val favoriteEnabled: Boolean
    val persistChatThreadLink: Boolean
    val textInputEnabled: Boolean
    val textInputSeparated: Boolean
    val textInputCharacterLimit: Int
    val textInputCursorAutoBlink: Boolean

    fun headerModuleAliasForSource(source: String): String
    fun modulePayloadFor(moduleAlias: String): ProfileModulePayload?
    fun moduleAliasesForSource(source: String = "default"): List<String>

    /**
     * Only the first alias whose type matches is used, so this returns null when no alias matches
     * or when that first alias has no payload, even if a later alias matches.
     */
    fun modulePayloadForSource(source: String, moduleType: String): ProfileModulePayload? {
        return moduleAliasesForSource(source)
            .firstOrNull { typeOf(it) == moduleType }
            ?.let { modulePayloadFor(it) }
    }

    fun typeOf(moduleAlias: String): String

    companion object {
        const val DEFAULT_INPUT_MAX_LENGTH = 400
    }
}
