/*
 * Exposes one bidder's settings by reading keys from a RewardConfigContainer each time a property
 * is read, so no value is cached and each read reflects the container's current contents.
 */
package io.wondrous.sns.data.model.rewards

import io.wondrous.sns.data.config.RewardConfigContainer

class BidderConfig internal constructor(config: RewardConfigContainer) {

    private val config: RewardConfigContainer

    /**
     * Throws NullPointerException when the container returns no "name" string.
     */
    val name: String
        get() = config.getString("name")!!

    val adUnitId: String?
        get() = config.getString("adUnitId")

    val appKey: String?
        get() = config.getString("appKey")

    val enableTestMode: Boolean
        get() = config.getBool("enableTestMode")

    val enableLocation: Boolean
        get() = config.getBool("enableLocation")

    init {
        this.config = config
    }
}
