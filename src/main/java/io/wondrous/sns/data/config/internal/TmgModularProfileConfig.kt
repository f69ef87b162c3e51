/*
 * Answers modular profile questions by reading the "profile.modular" section of the config on
 * every call, with no caching. Lookups for a source try that source first and then fall back to
 * the "default" source, so a source that sets only some keys still gets a header and a module
 * list. Module aliases from those lists resolve to a type and a payload through their own
 * "modules.<alias>" section.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.ModularProfileConfig
import io.wondrous.sns.data.profile.modular.TmgProfileModulePayload
import io.wondrous.sns.profile.modular.data.ProfileModulePayload

/**
 * The modular profile read from the "profile.modular" section of the config. Each source (the
 * place a profile is opened from) lists the aliases of its modules in order under
 * "sources.<source>.modules", and names its header module under "sources.<source>.header". Each
 * module alias has a section under "modules.<alias>" with its "type" and its payload.
 */
internal class TmgModularProfileConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : ModularProfileConfig {

    private val modular: ConfigContainer
        get() = config.getContainer("profile.modular")

    override val enabled: Boolean
        get() = modular.getBoolean("enabled")

    override val photoEnableProfileCrop: Boolean
        get() = modular.getBoolean("photo.enableProfileCrop")

    override val dismissProfileAfterChatSend: Boolean
        get() = modular.getBoolean("dismissProfileAfterChatSend")

    override val likeAutoShowKeyboard: Boolean
        get() = modular.getBoolean("like.autoShowKeyboard")

    override val likeCommentViewEnabled: Boolean
        get() = modular.getBoolean("like.commentViewEnabled")

    override val favoriteEnabled: Boolean
        get() = modular.getBoolean("favoriteEnabled")

    override val persistChatThreadLink: Boolean
        get() = modular.getBoolean("persistChatThreadLink")

    override val textInputEnabled: Boolean
        get() = modular.getBoolean("textInput.enabled")

    override val textInputSeparated: Boolean
        get() = modular.getBoolean("textInput.separated")

    override val textInputCharacterLimit: Int
        get() = modular.getInt("textInput.characterLimit", ModularProfileConfig.DEFAULT_INPUT_MAX_LENGTH)

    override val textInputCursorAutoBlink: Boolean
        get() = modular.getBoolean("textInput.cursorAutoBlink")

    /**
     * Uses the source's own header alias if it is set, then the default source's header, and then
     * an empty string. For example, source "chat" with no header key and a default header of "bio"
     * yields "bio".
     */
    override fun headerModuleAliasForSource(source: String): String =
        modular.getString("sources.$source.header", null)
            ?: modular.getString("sources.$DEFAULT_SOURCE.header", "") ?: ""

    /**
     * An alias with no section under "modules" yields null. Otherwise the whole section is wrapped
     * as the payload.
     */
    override fun modulePayloadFor(moduleAlias: String): ProfileModulePayload? =
        if (modular.isSet("modules.$moduleAlias")) {
            TmgProfileModulePayload(modular.getContainer("modules.$moduleAlias"))
        } else {
            null
        }

    /**
     * An empty list for the source falls back to the default source's list, whether the key is
     * unset or set to an empty list. The default source's list may itself be empty.
     */
    override fun moduleAliasesForSource(source: String): List<String> =
        modular.getStringList("sources.$source.modules").ifEmpty {
            modular.getStringList("sources.$DEFAULT_SOURCE.modules")
        }

    /**
     * With no "type" key the alias itself is used as the type, so alias "photos" with no type
     * gives "photos".
     */
    override fun typeOf(moduleAlias: String): String =
        modular.getString("modules.$moduleAlias.type", moduleAlias) ?: moduleAlias

    private companion object {
        /**
         * The source used for fallback when the requested source has no header or module list of
         * its own.
         */
        const val DEFAULT_SOURCE = "default"
    }
}
