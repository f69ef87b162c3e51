/*
 * Reads broadcast permission fields from a raw map at construction, and throws when a required
 * field is missing or has the wrong type.
 */
package io.wondrous.sns.api.parse.model

class ParseBroadcastPermissions internal constructor(permissionsMap: Map<String, Any>) {
    val canStreamTimestampInSeconds: Int
    val termsOfServiceUrl: String?
    val guidelinesUrl: String

    init {
        // The safe cast only accepts Int, so a Long or other non-Int number here also throws, not
        // just a missing key.
        canStreamTimestampInSeconds = permissionsMap["canStreamTimestamp"] as? Int ?: throw NullPointerException("canStreamTimestamp not present in map")
        guidelinesUrl = permissionsMap["guidelineUrl"] as? String ?: throw NullPointerException("guidelineUrl not present in map")
        termsOfServiceUrl = permissionsMap["termsOfServiceUrl"] as? String
    }
}
