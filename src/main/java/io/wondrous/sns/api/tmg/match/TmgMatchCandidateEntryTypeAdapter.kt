/*
 * Matches deck cards to TmgMatchCandidateEntry for the plugin type adapter by their "type" string.
 */
package io.wondrous.sns.api.tmg.match

import com.google.gson.JsonElement
import sns.plugins.typeadapter.PluginTypeAdapterExtension

/**
 * Reads the match deck entries whose "type" is [TmgMatchCandidateEntry.TYPE] as candidates.
 */
object TmgMatchCandidateEntryTypeAdapter : PluginTypeAdapterExtension {

    override val type: Class<*> = TmgMatchCandidateEntry::class.java

    override fun isApplicable(json: JsonElement): Boolean {
        if (!json.isJsonObject) return false
        val type = json.asJsonObject.get("type") ?: return false
        // An explicit JSON null or a nested object is not a primitive, so this returns false
        // instead of letting asString throw.
        return type.isJsonPrimitive && type.asString == TmgMatchCandidateEntry.TYPE
    }
}
