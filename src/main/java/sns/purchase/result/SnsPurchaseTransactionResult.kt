/*
 * The outcomes of a purchase transaction are success with the currency balances, failure with its
 * error, or a separate insufficient-funds case.
 */
package sns.purchase.result

import io.wondrous.sns.data.economy.CurrencyBalance
import sns.experimental.SnsInternal

@SnsInternal
sealed class SnsPurchaseTransactionResult {

    data class Success(val balances: List<CurrencyBalance>): SnsPurchaseTransactionResult()

    data class Failure(
        val error: Throwable,
    ): SnsPurchaseTransactionResult()

    object InsufficientFundsFailure: SnsPurchaseTransactionResult()
}
