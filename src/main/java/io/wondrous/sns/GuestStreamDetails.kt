/*
 * Immutable value pairing a broadcast id and a game id with optional user details.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.SnsUserDetails

data class GuestStreamDetails(
        val broadcastId: String,
        val gameId: String,
        val userDetails: SnsUserDetails?
)
