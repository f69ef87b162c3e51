/*
 * Models every way a Google purchase flow can end as a closed set of states, so a `when` over them
 * can be exhaustive. Each state exposes an order id and a SKU, and either may be null. The one
 * exception is AuthorizationFailed, which requires a non-null order id.
 */
package sns.payments.purchase.flow.google.internal

sealed class GooglePurchaseFlowState {

    abstract val tmgOrderId: String?

    /**
     * SKU of the item that is currently going through the purchase flow
     */
    abstract val sku: String?

    sealed class Success : GooglePurchaseFlowState() {

        data class NewPurchase(
            override val tmgOrderId: String?,
            override val sku: String?): Success()

        data class AlreadyOwned(
            override val tmgOrderId: String?,
            override val sku: String?): Success()
    }

    /**
     * There is no order or item in this case, so both values are fixed to null.
     */
    object BillingNotAvailable : GooglePurchaseFlowState() {
        override val tmgOrderId: String? = null
        override val sku: String? = null
    }

    data class Cancelled(
            override val tmgOrderId: String?,
            override val sku: String?
    ) : GooglePurchaseFlowState()

    /**
     * Keeps the error that ended the flow together with the order and item details.
     */
    data class Failed(
            override val tmgOrderId: String?,
            override val sku: String?,
            val throwable: Throwable
    ) : GooglePurchaseFlowState()

    data class AuthorizationFailed(
            override val tmgOrderId: String,
            override val sku: String?,
            val providerConflict: String? = null
    ) : GooglePurchaseFlowState()

}
