package com.belranix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.android.base.BelranixApp;

import java.security.SecureRandom;

/**
 * The password of an email sign-up: the form asks for none, so one is made up once and kept with
 * the sign-up details ("prelogin_password") until the account is created.
 */
public class PasswordUtils {
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
    private static final int LENGTH = 12;

    public static void prepare() {
        SharedPreferences prefs = BelranixApp.getAppContext().getSharedPreferences("prelogin_shared_prefs", Context.MODE_PRIVATE);
        if (!prefs.getString("prelogin_password", "").isEmpty()) {
            return;
        }
        SecureRandom random = new SecureRandom();
        StringBuilder b = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            b.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        prefs.edit().putString("prelogin_password", b.toString()).apply();
    }
}
