package io.wondrous.sns.data.model

import java.io.Serializable

/**
 * A purchase made by the current user, kept newest first by TmgLocalPurchaseInfoRepository and
 * written to a file with Java serialization (TmgLocalPurchasePersistenceLayerFileImpl).
 */
class SnsPurchaseInfo : Serializable
