/*
 * Runs the profile-info step for SMS sign-up: its done button continues the flow as the SMS
 * account type. Activity results go to the SMS login helper first.
 */
package com.belranix.android.activities.registrationflow;

import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.utils.socialaccounts.SocialAccountLoginManager;

import java.lang.ref.WeakReference;

public class SmsVerificationUpdateInfo extends SignUpProfileInfoActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no regularLoginHelper, the result counts as unhandled and goes straight to the
        // superclass.
        boolean isHandled = regularLoginHelper != null ? regularLoginHelper.onActivityResult(requestCode, resultCode, data) : false;

        if (!isHandled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDoneClickListener(createContinueListener(new WeakReference<>(this),
                SocialAccountLoginManager.SocialAccountType.SMS_VERIFICATION));
    }
}
