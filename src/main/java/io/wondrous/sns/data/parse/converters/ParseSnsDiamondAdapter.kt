package io.wondrous.sns.data.parse.converters

import io.wondrous.sns.api.parse.model.ParseSnsDiamond
import io.wondrous.sns.data.model.SnsDiamond

/**
 * [SnsDiamond] backed by its Parse object; the recipient is read from the object each time.
 */
internal class ParseSnsDiamondAdapter(private val diamond: ParseSnsDiamond) : SnsDiamond {

    override fun getRecipientNetworkUserId(): String? = diamond.getSafeString("recipientNetworkUserId")

    override fun getTotalDiamonds(): Long = diamond.totalDiamonds

    override fun getLifetimeBroadcasterDiamonds(): Long = diamond.lifetimeDiamonds
}
