/*
 * Carries when streaming is allowed and the links to the broadcast guidelines and terms of
 * service.
 */
package io.wondrous.sns.data.model

data class SnsBroadcastPermissions(
    val canStreamTimestampInSeconds: Int,
    val guidelinesUrl: String,
    val termsOfServicesUrl: String?
) {
    /**
     * Builds guidelinesUrl by putting appName into a fixed code-of-conduct address and leaves
     * termsOfServicesUrl null.
     */
    constructor(
        canStreamTimestampInSeconds: Int,
        appName: String
    ) : this(
        canStreamTimestampInSeconds,
        "https://terms.$appName.com/code-of-conduct",
        null
    )
}
