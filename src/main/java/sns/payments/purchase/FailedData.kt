/*
 * Plain data holder that Failed.Builder returns for failed purchase states.
 */
package sns.payments.purchase

internal data class FailedData(
    override val message: CharSequence?,
    override var providerConflict: String?
) : PurchaseState.Failed()
