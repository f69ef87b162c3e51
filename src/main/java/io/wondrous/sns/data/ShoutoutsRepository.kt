package io.wondrous.sns.data

import io.wondrous.sns.data.model.Shoutout
import io.wondrous.sns.data.model.ShoutoutConfig
import unnamed.RxSingle

/**
 * The repository for shoutouts.
 */
interface ShoutoutsRepository {

    /**
     * Gets the config defining how shoutouts work.
     */
    fun getShoutoutConfig(): RxSingle<ShoutoutConfig?>

    /**
     * Sends the shoutout for the broadcast
     */
    fun sendShoutout(message: String, broadcastId: String): RxSingle<Shoutout?>
}
