/*
 * Describes one product purchase, with an optional source, reported as a single transaction
 * result.
 */
package sns.purchase

import io.wondrous.sns.data.model.Product
import sns.experimental.SnsInternal
import sns.purchase.result.SnsPurchaseTransactionResult
import io.reactivex.Single

@SnsInternal
interface SnsPurchaseTransactionUseCase {
    fun purchase(product: Product, source: String?): Single<SnsPurchaseTransactionResult>
}
