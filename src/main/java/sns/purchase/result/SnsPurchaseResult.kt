/*
 * The outcomes of a purchase are success, failure with its error, or a separate insufficient-funds
 * case.
 */
package sns.purchase.result

import sns.experimental.SnsInternal

@SnsInternal
sealed class SnsPurchaseResult {

    object Success: SnsPurchaseResult()

    data class PurchaseFailure(
        val error: Throwable
    ): SnsPurchaseResult()

    object InsufficientFundsFailure: SnsPurchaseResult()
}
