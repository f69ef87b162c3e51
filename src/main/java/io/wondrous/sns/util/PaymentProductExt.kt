/*
 * Narrows each emitted product list to products whose categories include the premium subscription
 * value; products with null categories are dropped.
 */
package io.wondrous.sns.util

import io.wondrous.sns.data.model.PaymentProduct
import sns.live.subs.data.SubsType
import io.reactivex.Observable

fun Observable<List<PaymentProduct>>.filterPremiumSubs(): Observable<List<PaymentProduct>> {
    return map { products -> products.filter { it.categories?.contains(SubsType.PREMIUM.value) == true } }
}
