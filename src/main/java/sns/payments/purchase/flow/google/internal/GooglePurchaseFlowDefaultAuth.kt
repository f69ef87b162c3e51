package sns.payments.purchase.flow.google.internal

import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.PaymentsRepository
import io.wondrous.sns.data.economy.AuthorizeGoogleOrderRequest
import io.wondrous.sns.data.exception.ApiNotFoundException
import io.wondrous.sns.data.exception.IAPRecoverablePaymentException
import io.wondrous.sns.data.model.SnsIapPurchaseConfirmRequest
import io.wondrous.sns.data.model.payments.PaymentType
import javax.inject.Inject
import sns.payments.purchase.flow.google.GooglePurchaseFlowAuth
import sns.payments.purchase.flow.google.storage.OrderId
import sns.payments.purchase.flow.google.storage.OrderIdsStorage
import sns.payments.purchase.flow.google.storage.increaseRetryCount

/**
 * Default implementation of authorization flow
 *
 * @property paymentsRepository repository for API communication regarding payments
 * @property orderIdsStorage storage keeping authorized order ids until the purchase is confirmed
 * or the order is deauthorized
 */
class GooglePurchaseFlowDefaultAuth @Inject constructor(
    private val paymentsRepository: PaymentsRepository,
    private val orderIdsStorage: OrderIdsStorage
) : GooglePurchaseFlowAuth {

    /**
     * The order id is stored on every successful authorization response so that an order that is
     * never confirmed can later be deauthorized. A failed call stores nothing.
     */
    override fun authorizeOrder(request: AuthorizeGoogleOrderRequest) =
        paymentsRepository.authorizeOrder(request)
            .doOnNext {
                orderIdsStorage.addOrUpdate(OrderId(request.orderId))
            }

    override fun confirmPurchase(request: SnsIapPurchaseConfirmRequest) =
        paymentsRepository.confirmPurchase(request)
            .doOnComplete {
                // The stored id is removed only when confirmation completes. After an error it
                // stays stored for a later deauthorization.
                orderIdsStorage.delete(request.saleOrderRequest.tmgOrderId)
            }

    /**
     * Runs on the IO scheduler. The error still reaches the subscriber after
     * handleDeauthorizeError has updated the storage.
     */
    override fun deauthorizeOrder(orderId: String) =
        paymentsRepository.deauthorizeOrder(orderId, PaymentType.GOOGLE)
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                orderIdsStorage.delete(orderId)
            }.doOnError { handleDeauthorizeError(orderId, it) }

    private fun handleDeauthorizeError(orderId: String, t: Throwable) {
        // An id that is no longer stored, because it was already deleted or never authorized,
        // needs no bookkeeping.
        val id = orderIdsStorage.find(orderId) ?: return
        // drop the order id once the error is final or the retries are used up
        if (t is IAPRecoverablePaymentException
            || t is ApiNotFoundException
            || id.retryCounter > 5
        ) {
            orderIdsStorage.delete(id.orderId)
        } else {
            // The id is kept with a bumped counter for another attempt. It is dropped on the first
            // failure seen while its stored retryCounter is above 5, for example 6.
            orderIdsStorage.addOrUpdate(id.increaseRetryCount())
        }
    }
}
