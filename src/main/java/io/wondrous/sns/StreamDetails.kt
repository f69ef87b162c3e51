/*
 * Pairs a broadcast id with the streamer's user details, which may be null.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.SnsUserDetails

data class StreamDetails(val broadcastId: String,
                         val userDetails: SnsUserDetails?)
