package com.belranix.android.utils;

import android.content.Context;

import com.belranix.android.base.BelranixApp;

/**
 * The password of an email sign-up: the one typed in the form, kept with the sign-up details
 * ("prelogin_password") until the account is created (RegistrationFlowManager.startEmailRegistration).
 */
public class PasswordUtils {

    /** Before the form's Done hands over: no password of an earlier try is kept. */
    public static void prepare() {
        BelranixApp.getAppContext().getSharedPreferences("prelogin_shared_prefs", Context.MODE_PRIVATE)
                .edit().remove("prelogin_password").apply();
    }
}
