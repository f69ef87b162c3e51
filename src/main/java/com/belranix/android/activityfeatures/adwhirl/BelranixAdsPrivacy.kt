package com.belranix.android.activityfeatures.adwhirl

import com.lantabex.ads.privacy.UsConsentData

/**
 * Module-internal default; arguments are positional, so keep their order.
 */
internal val tmgDefaultConsentFlags: UsConsentData =
    UsConsentData(0, true, false,
        true)
