/*
 * Buys a boost by delegating to MatchRepository and wrapping the returned balances in a success
 * result.
 */
package io.wondrous.sns.match.boost

import io.wondrous.sns.data.model.Product
import io.wondrous.sns.match.data.MatchRepository

import javax.inject.Inject

import sns.match.boost.data.product.MatchBoostProduct
import sns.purchase.SnsPurchaseTransactionUseCase
import sns.purchase.result.SnsPurchaseTransactionResult

import io.reactivex.Single

class MatchBoostPurchaseUseCase @Inject constructor(
    private val repo: MatchRepository
) : SnsPurchaseTransactionUseCase {
    override fun purchase(product: Product, source: String?): Single<SnsPurchaseTransactionResult> =
        Single.just(product)
            .flatMap {
                // The check sits inside flatMap, so a product that is not a MatchBoostProduct
                // arrives as an IllegalArgumentException error on the Single instead of being
                // thrown by purchase().
                require(product is MatchBoostProduct)
                repo.purchaseBoost(product, source)
                    .map { SnsPurchaseTransactionResult.Success(it.balances) }
            }
}
