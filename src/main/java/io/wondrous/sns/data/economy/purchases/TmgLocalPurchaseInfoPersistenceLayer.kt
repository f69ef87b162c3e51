/*
 * Contract for storing and reloading a list of purchase info records.
 */
package io.wondrous.sns.data.economy.purchases

import io.wondrous.sns.data.model.SnsPurchaseInfo

interface TmgLocalPurchaseInfoPersistenceLayer {

    fun load(): List<SnsPurchaseInfo>

    fun save(purchaseInfos: List<SnsPurchaseInfo>)

}
