/*
 * Exposes a property reference that reads guidelinesUrl from SnsBroadcastPermissions.
 */
package io.wondrous.sns.data.parse

import io.wondrous.sns.data.model.SnsBroadcastPermissions

internal val guidelinesUrlReference = SnsBroadcastPermissions::guidelinesUrl
