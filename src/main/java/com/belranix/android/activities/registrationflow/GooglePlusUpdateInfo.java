package com.belranix.android.activities.registrationflow;

import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.utils.socialaccounts.SocialAccountLoginManager;

import java.lang.ref.WeakReference;

/**
 * The profile page of a Google sign-in that lacks details (such as the birthday): the user fills
 * them in and continues through the Google account.
 */
public class GooglePlusUpdateInfo extends SignUpProfileInfoActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Google helper gets the first chance at its request codes.
        boolean isHandled = getGooglePlusHelper().handleActivityResult(data, requestCode, resultCode);
        if (!isHandled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDoneClickListener(createContinueListener(new WeakReference<>(this),
                SocialAccountLoginManager.SocialAccountType.GOOGLE));
    }
}
