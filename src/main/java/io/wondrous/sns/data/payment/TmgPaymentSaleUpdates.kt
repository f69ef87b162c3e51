package io.wondrous.sns.data.payment

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.payments.model.TmgSaleOrderResponse
import io.wondrous.sns.data.PurchaseCompletePredicate
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Passes the completed sales from the payments repository to those that follow them: each
 * completed sale tells whether it bought a subscription (see PurchaseCompletePredicate).
 */
@Singleton
class TmgPaymentSaleUpdates @Inject constructor() {

    private val purchases = PublishSubject.create<TmgSaleOrderResponse>()

    fun purchaseComplete(response: TmgSaleOrderResponse) = purchases.onNext(response)

    fun purchaseCompleteUpdates(): Observable<Boolean> = purchases.map { PurchaseCompletePredicate(it) }
}
