package sns.payments.purchase.flow.google.internal

/**
 * Exception to handle failed authorization error
 *
 * @property error error that prevented the authorization
 * @property tmgOrderId tmg order id of a purchase
 * @property storeSku product purchase identifier
 */
data class AuthorizationException(
    val error: Throwable,
    val tmgOrderId: String,
    val storeSku: String
) : Throwable()
