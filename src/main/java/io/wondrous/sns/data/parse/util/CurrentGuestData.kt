/*
 * Immutable pair linking a broadcast ID to a guest object ID.
 */
package io.wondrous.sns.data.parse.util

internal data class CurrentGuestData(val broadcastId: String, val guestObjectId: String)
