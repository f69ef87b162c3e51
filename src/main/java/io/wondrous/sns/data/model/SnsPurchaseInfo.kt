package io.wondrous.sns.data.model

import java.io.Serializable

/**
 * A purchase made by the current user, kept newest first by TmgLocalPurchaseInfoRepository and
 * written to a file with Java serialization (TmgLocalPurchasePersistenceLayerFileImpl).
 */
class SnsPurchaseInfo(
    /** When the purchase was made, in epoch milliseconds. */
    val timestamp: Long
) : Serializable
