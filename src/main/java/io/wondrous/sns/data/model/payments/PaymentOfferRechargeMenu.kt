package io.wondrous.sns.data.model.payments

/**
 * The recharge menu placement of a payment offer; a product whose offer has one is promoted in the
 * recharge menu.
 */
class PaymentOfferRechargeMenu
