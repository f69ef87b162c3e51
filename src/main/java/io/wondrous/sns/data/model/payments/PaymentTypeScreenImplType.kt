package io.wondrous.sns.data.model.payments

/**
 * The screen a payment type is paid on: in-app billing, or the native or web form of PayPal and credit card.
 */
enum class PaymentTypeScreenImplType {
    GOOGLE,
    IAP,
    PAYPAL_NATIVE,
    PAYPAL_WEB,
    CREDIT_CARD_NATIVE,
    CREDIT_CARD_WEB
}
