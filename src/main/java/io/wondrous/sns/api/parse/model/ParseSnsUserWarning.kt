/*
 * Builds a user warning from a raw map. Any absent or mistyped field falls back to 0 or an empty
 * string instead of failing.
 */
package io.wondrous.sns.api.parse.model

class ParseSnsUserWarning internal constructor(map: Map<String, Any>) {
    val warningId = (map["warning_id"] as? Number)?.toInt() ?: 0
    val title = map["title"] as? String ?: ""
    val body = map["body"] as? String ?: ""
    val source = map["source"] as? String ?: ""
    val referenceId = map["reference_id"] as? String ?: ""
    val type = map["type"] as? String ?: ""
}
