/*
 * A static helper, never instantiated since the class is abstract, that assigns commonService
 * without reflection. It must stay in the activity's package to reach the field.
 */
package com.belranix.android.verification.sms;

import com.belranix.android.connector.api.CommonService;

import dagger.MembersInjector;

/**
 * Writes SmsVerificationEnterPhoneNumberActivity's injected field, which is package-visible.
 */
public abstract class SmsVerificationEnterPhoneNumberActivityMembersInjector implements MembersInjector<SmsVerificationEnterPhoneNumberActivity> {
    public static void injectCommonService(SmsVerificationEnterPhoneNumberActivity instance, CommonService commonService) {
        instance.commonService = commonService;
    }
}
