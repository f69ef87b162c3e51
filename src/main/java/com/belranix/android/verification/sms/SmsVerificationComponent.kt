package com.belranix.android.verification.sms

import dagger.Subcomponent

/**
 * The SMS verification screen's graph, a child of its activity's component.
 */
@Subcomponent
interface SmsVerificationComponent {
    fun inject(activity: SmsVerificationEnterPhoneNumberActivity)
}
