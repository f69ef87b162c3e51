package io.wondrous.sns.data.parse

import io.wondrous.sns.api.parse.model.ParseBroadcastPermissions
import io.wondrous.sns.data.model.SnsBroadcastPermissions

/**
 * Converts [ParseBroadcastPermissions] that comes from the API into a [SnsBroadcastPermissions]
 * domain model.
 */
internal object BroadcastPermissionsMapper :
    Function1<ParseBroadcastPermissions, SnsBroadcastPermissions> {

    /**
     * Copies field for field. Values pass through unchanged, and the seconds timestamp is not
     * converted to another unit.
     */
    override fun invoke(parse: ParseBroadcastPermissions) = SnsBroadcastPermissions(
        canStreamTimestampInSeconds = parse.canStreamTimestampInSeconds,
        guidelinesUrl = parse.guidelinesUrl,
        termsOfServicesUrl = parse.termsOfServiceUrl)
}
