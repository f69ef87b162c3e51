package io.wondrous.sns.payments

import io.wondrous.sns.payments.nativeimpl.SnsPayment

/**
 * The payment screens' graph, reached from the SnsFragmentComponent: one subcomponent per payment
 * type ([googleComponent], [webViewComponent], ...), as [SnsPayment.Component] declares them.
 */
interface PaymentComponent : SnsPayment.Component
