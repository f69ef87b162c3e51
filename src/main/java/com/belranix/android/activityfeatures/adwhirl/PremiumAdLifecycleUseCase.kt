/*
 * Turns the premium status stream into an ad switch: true while the user is not premium, false
 * while they are.
 */
package com.belranix.android.activityfeatures.adwhirl

import com.belranix.android.account.BelranixPremiumSubject

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Premium users see no ads.
 */
class PremiumAdLifecycleUseCase @Inject constructor(premium: BelranixPremiumSubject) : AdLifecycleUseCase {
    override val onLifecycle: Observable<Boolean> = premium.getPremiumStatus().map { !it }
}
