package com.belranix.android.account

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds whether the user has premium (VIP or a subscription); PremiumManager sets it and
 * observers get the current value first.
 */
@Singleton
class BelranixPremiumSubject @Inject constructor() {

    private val premium: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun setPremium(isPremium: Boolean?) {
        premium.onNext(isPremium == true)
    }

    fun getPremiumStatus(): Observable<Boolean> = premium.distinctUntilChanged()
}
