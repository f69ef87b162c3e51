package io.wondrous.sns.api.tmg.match

import com.google.gson.JsonElement
import sns.plugins.typeadapter.PluginTypeAdapterExtension

/**
 * Reads the match deck entries whose "type" is [TmgMatchEndEntry.TYPE] as the end of the deck.
 */
object TmgMatchEndEntryTypeAdapter : PluginTypeAdapterExtension {

    override val type: Class<*> = TmgMatchEndEntry::class.java

    override fun isApplicable(json: JsonElement): Boolean {
        if (!json.isJsonObject) return false
        val type = json.asJsonObject.get("type") ?: return false
        return type.isJsonPrimitive && type.asString == TmgMatchEndEntry.TYPE
    }
}
