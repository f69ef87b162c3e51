package io.wondrous.sns.data.profile

import io.wondrous.sns.data.model.Ethnicity
import java.util.Locale

/**
 * Profile values as the TMG profile API names them: lower case, with dashes for underscores
 * (e.g. "middle-eastern"), the form TmgConverter reads.
 */
object TmgProfileConverter {

    /**
     * The ethnicities the given API values name; values no ethnicity names are left out.
     */
    @JvmStatic
    fun convertEthnicityStrings(values: Collection<String>?): List<Ethnicity> =
        values.orEmpty().mapNotNull { value ->
            val name = value.trim().replace('-', '_')
            Ethnicity.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        }

    /**
     * The API values of the given ethnicities; null when there are none.
     */
    @JvmStatic
    fun convertEthnicities(ethnicities: List<Ethnicity>?): List<String>? =
        ethnicities?.takeIf { it.isNotEmpty() }?.map { it.name.lowercase(Locale.ROOT).replace('_', '-') }
}
