/*
 * Builds a GDPR policy producer from MoPub's consent storage and a check of whether GDPR applies.
 */
package com.mopub.common.privacy

import com.mopub.common.MoPub
import com.lantabex.ads.privacy.GdprPolicyProducer
import java.util.concurrent.Callable
import io.reactivex.Single

object MopubPrivacy {
    private val gdprApplicability = Single.fromCallable(Callable {
        // When no manager is available, GDPR is assumed to apply.
        MoPub.getPersonalInformationManager()?.gdprApplies() ?: true
    })
    private val storage = MopubConsentStorage

    val gdprPolicyProducer = GdprPolicyProducer(gdprApplicability, storage)
}
