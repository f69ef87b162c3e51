package io.wondrous.sns.data.model.payments

/**
 * How a purchase is paid for.
 */
enum class PaymentType {
    GOOGLE,
    IAP,
    PAYPAL,
    CREDIT_CARD
}
