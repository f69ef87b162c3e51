/*
 * Runs a product purchase from start to finish. invoke reads the balance once; if the balance
 * covers the price, or cannot be read, it calls makePurchase, and otherwise it returns
 * insufficient funds, going through recharge navigation first when params exist. makePurchase runs
 * the transaction use case, reports a success to the economy, waits for any key currency to reach
 * the inventory, and turns every error and outcome into an SnsPurchaseResult. The Builder gathers
 * the transaction use case and the optional recharge params that the constructor needs.
 */
package sns.purchase

import androidx.annotation.VisibleForTesting
import com.meetme.utils.rxjava.toResult
import io.wondrous.sns.data.InventoryRepository
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.economy.SnsEconomy
import io.wondrous.sns.economy.onTransaction
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function2
import sns.experimental.SnsInternal
import sns.purchase.balance.SnsPurchaseBalanceUseCase
import sns.purchase.recharge.SnsPurchaseRechargeNavigator
import sns.purchase.recharge.SnsPurchaseRechargeParams
import sns.purchase.result.SnsPurchaseResult
import sns.purchase.result.SnsPurchaseTransactionResult
import io.reactivex.Single

/**
 * Because the class implements Function2, callers can run an instance directly as useCase(product,
 * source).
 */
@SnsInternal
class SnsPurchaseUseCase @VisibleForTesting constructor(
    private val snsEconomy: SnsEconomy
,   private val balanceUseCase: SnsPurchaseBalanceUseCase
,   internal val navigateToRecharge: SnsPurchaseRechargeNavigator
,   private val purchaseTransactionUseCase: SnsPurchaseTransactionUseCase
,   internal val rechargeParams: SnsPurchaseRechargeParams?
,   internal val inventoryRepo: InventoryRepository
) : Function2<Product, String?, Single<SnsPurchaseResult>> {

    /**
     * Takes the fixed dependencies up front; its setters return the same builder through apply, so
     * calls can be chained.
     */
    class Builder constructor(
        private val economy: SnsEconomy,
        private val balanceUseCase: SnsPurchaseBalanceUseCase,
        private val rechargeUseCase: SnsPurchaseRechargeNavigator,
        private val inventoryRepo: InventoryRepository
    ) {
        /**
         * Must be set through purchaseUseCase before build, or build throws because this lateinit
         * property is still uninitialized.
         */
        private lateinit var purchaseTransactionUseCase: SnsPurchaseTransactionUseCase
        private var rechargeParams: SnsPurchaseRechargeParams? = null

        fun build() : SnsPurchaseUseCase {
            return SnsPurchaseUseCase(
                economy,
                balanceUseCase,
                rechargeUseCase,
                purchaseTransactionUseCase,
                rechargeParams,
                inventoryRepo
            )
        }

        fun purchaseUseCase(useCase: SnsPurchaseTransactionUseCase) = apply {
            purchaseTransactionUseCase = useCase
        }

        /**
         * This is optional; if it is left unset, insufficient-funds results never lead to recharge
         * navigation.
         */
        fun rechargeParams(params: SnsPurchaseRechargeParams) = apply {
            rechargeParams = params
        }
    }

    /**
     * On success, the economy gets the new balances plus the product's purchase amount and
     * currency before any inventory wait, so this side effect still happens even if the later key
     * wait fails.
     */
    internal fun makePurchase(product: Product, source: String?) : Single<SnsPurchaseResult> {
        return purchaseTransactionUseCase
                .purchase(product, source)
                    .doOnSuccess { result -> when (result) {
                        is SnsPurchaseTransactionResult.Success ->
                                snsEconomy.onTransaction(result.balances,
                                    product.purchaseValue.amount.toLong(),
                                    product.purchaseValue.currencyCode)
                        else -> { }
                    } }
                    .flatMap { result ->
                        when (result) {
                            is SnsPurchaseTransactionResult.Success -> if (product.exchangeValue.currencyCode.startsWith("key:")) {
                                // For exchange currencies whose code starts with "key:", this
                                // waits up to KEY_WAIT_TIME for an inventory emission that shows a
                                // positive quantity of that code; a timeout, or a stream that ends
                                // first, becomes an error that onErrorReturn turns into Failure.
                                inventoryRepo
                                    .getUserInventory()
                                    .filter { inventory -> inventory.getQuantity(product.exchangeValue.currencyCode) > 0 }
                                    .timeout(KEY_WAIT_TIME, TimeUnit.MILLISECONDS)
                                    .firstOrError()
                                    .map { result }
                            } else
                                Single.just(result)
                            else ->
                                Single.just(result)
                        }
                    }
                    // map errors into single result
                    .onErrorReturn { error -> SnsPurchaseTransactionResult.Failure(error)}
                    // map to an easily consumed result
                    .map { callResult -> when (callResult) {
                        is SnsPurchaseTransactionResult.Success -> SnsPurchaseResult.Success
                        is SnsPurchaseTransactionResult.InsufficientFundsFailure -> {
                            // When rechargeParams is null, the elvis returns
                            // InsufficientFundsFailure from the map lambda and the navigator is
                            // not called.
                            this@SnsPurchaseUseCase.navigateToRecharge(rechargeParams ?: return@map SnsPurchaseResult.InsufficientFundsFailure)
                            SnsPurchaseResult.InsufficientFundsFailure
                        }
                        is SnsPurchaseTransactionResult.Failure -> SnsPurchaseResult.PurchaseFailure(callResult.error)
                    } }
                    .let { result ->
                        return result
                    }
    }

    // Primary purchase use case function
    override fun invoke(product: Product, source: String?): Single<SnsPurchaseResult> {
        // Only the first balance emission is used; toResult wraps the outcome, so a failed balance
        // lookup goes to the else branch and still tries the purchase.
        return balanceUseCase()
                .firstOrError()
                .toResult()
                .flatMap { result -> if (result.isSuccess)
                    // The balance is compared as a float against the purchase amount, so a balance
                    // of 100 buys a product priced at 100, but a balance of 99 does not.
                    if (result.data!!.toFloat() >= product.purchaseValue.amount)
                        makePurchase(product, source)
                    else
                        Single.just(SnsPurchaseResult.InsufficientFundsFailure)
                            .let { balanceResult -> if (rechargeParams != null)
                                // The insufficient-funds result is emitted only after the
                                // navigation returned here completes, through andThen.
                                navigateToRecharge(rechargeParams!!).andThen(balanceResult)
                            else
                                balanceResult }
                else
                    makePurchase(product, source)
                }
    }

    @VisibleForTesting
    companion object {
        /**
         * The time in milliseconds that makePurchase waits for a purchased key to appear in the
         * inventory.
         */
        const val KEY_WAIT_TIME = 5000L
    }
}
