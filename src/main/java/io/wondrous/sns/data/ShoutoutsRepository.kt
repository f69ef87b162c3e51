package io.wondrous.sns.data

import io.wondrous.sns.data.model.Shoutout
import io.wondrous.sns.data.model.ShoutoutConfig
import io.reactivex.Single

/**
 * The repository for shoutouts.
 */
interface ShoutoutsRepository {

    /**
     * Gets the config defining how shoutouts work.
     */
    fun getShoutoutConfig(): Single<ShoutoutConfig>

    /**
     * Sends the shoutout for the broadcast
     */
    fun sendShoutout(message: String, broadcastId: String): Single<Shoutout>
}
