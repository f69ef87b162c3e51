/*
 * Plain data holder that Success.Builder returns for successful purchases.
 */
package sns.payments.purchase

internal data class SuccessData(
    override val message: CharSequence?,
    override val alreadyOwned: Boolean
) : PurchaseState.Success()
