/*
 * Sorts billing failures into a closed set of RuntimeException cases, each with a message and
 * optional purchase parameters, so a `when` over them can be exhaustive.
 */
package sns.payments.google.billing

/**
 * Because these are data classes, two failures of the same case with equal message and params
 * compare equal.
 */
sealed class SnsBillingException : RuntimeException() {

    /**
     * Nullable, so a failure can arrive without the purchase request it concerns.
     */
    abstract val params: SnsStartPurchaseParams?

    data class BillingUnavailable(
        override val message: String,
        override val params: SnsStartPurchaseParams?
    ) : SnsBillingException()

    data class UserCancelled(
        override val message: String,
        override val params: SnsStartPurchaseParams?
    ) : SnsBillingException()

    data class NetworkError(
        override val message: String,
        override val params: SnsStartPurchaseParams?
    ) : SnsBillingException()

    data class ItemUnavailable(
        override val message: String,
        override val params: SnsStartPurchaseParams?
    ) : SnsBillingException()

    data class Error(
        override val message: String,
        override val params: SnsStartPurchaseParams?
    ) : SnsBillingException()

    data class ItemAlreadyOwned(
        override val message: String,
        override val params: SnsStartPurchaseParams?
    ) : SnsBillingException()

    data class Unknown(
        override val message: String,
        override val params: SnsStartPurchaseParams?
    ) : SnsBillingException()
}
