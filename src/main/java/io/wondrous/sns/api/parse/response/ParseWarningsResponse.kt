/*
 * Collects the warnings list from a response map, ignoring a non-list value and skipping any entry
 * that is not a map.
 */
package io.wondrous.sns.api.parse.response

import io.wondrous.sns.api.parse.model.ParseSnsUserWarning

class ParseWarningsResponse internal constructor(map: Map<String, Any>) {
    val warnings = ArrayList<ParseSnsUserWarning>()

    init {
        val warnings = map["warnings"]
        if (warnings is List<*>) {
            warnings.forEach { rObject ->
                if (rObject is Map<*, *>)
                    // The cast is unchecked, but ParseSnsUserWarning reads each field with safe
                    // casts, so bad values become defaults.
                    this.warnings.add(ParseSnsUserWarning(rObject as Map<String, Any>))
            }
        }
    }
}
