/*
 * Lets the plugin type adapter choose TmgMatchBoostStatsEntry for a JSON element. isApplicable
 * accepts only objects whose type field is a primitive equal to TYPE.
 */
package sns.match.boost.data.tmg.card

import com.google.gson.JsonElement
import sns.plugins.typeadapter.PluginTypeAdapterExtension

/**
 * Parses the match game entries of type [TmgMatchBoostStatsEntry.TYPE] into
 * [TmgMatchBoostStatsEntry].
 */
object TmgMatchBoostStatsEntryTypeAdapter : PluginTypeAdapterExtension {

    override val type: Class<*> = TmgMatchBoostStatsEntry::class.java

    override fun isApplicable(json: JsonElement): Boolean {
        if (!json.isJsonObject) return false
        // A missing type field rejects the element instead of throwing.
        val type = json.asJsonObject.get("type") ?: return false
        return type.isJsonPrimitive && type.asString == TmgMatchBoostStatsEntry.TYPE
    }
}
