/*
 * Decides whether ads may run their lifecycle. It emits true only while GDPR does not apply and
 * the CCPA state is not NO_CONSENT, so both UNKNOWN and CONSENT count as not opted out.
 */
package com.belranix.android.activityfeatures.adwhirl

import com.lantabex.ads.privacy.DataUsageApplicabilityRepository
import com.lantabex.ads.privacy.PrivacyConsentState

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PrivacyAdLifecycleUseCase @Inject constructor(
    applicability: DataUsageApplicabilityRepository,
    privacy: BelranixAdsPrivacy
) : AdLifecycleUseCase {
    override val onLifecycle: Observable<Boolean>
    private val consentState: Observable<Boolean>

    init {
        consentState = privacy.ccpaConsentStorage.consentState(0)
            .subscribeOn(Schedulers.io())
            .map { it == PrivacyConsentState.NO_CONSENT }

        // combineLatest emits nothing until both sources have emitted, then re-evaluates on each
        // new value; for example, GDPR false with CONSENT gives true.
        onLifecycle = Observable.combineLatest(
            applicability.isGdprApplicable.toObservable(),
            consentState,
            BiFunction { gdpr, optOutStatus ->
                gdpr.not() && optOutStatus.not()
            }
        )
    }
}
