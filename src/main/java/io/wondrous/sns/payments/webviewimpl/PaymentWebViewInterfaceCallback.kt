package io.wondrous.sns.payments.webviewimpl

/**
 * Told by the payment page's javascript interface that the payment went through.
 */
interface PaymentWebViewInterfaceCallback {

    fun handlePaymentProviderSuccess()
}
