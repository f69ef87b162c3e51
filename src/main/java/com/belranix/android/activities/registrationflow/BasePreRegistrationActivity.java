package com.belranix.android.activities.registrationflow;

import android.annotation.SuppressLint;

import com.belranix.android.activities.GenericActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The base of the screens shown before the user is logged in (the older sign-up screens): they
 * never restart the app for a missing login.
 */
@SuppressLint("Registered")
public abstract class BasePreRegistrationActivity extends GenericActivity {

    /** How a birthday is written in the sign-up forms and sent to the server. */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat BIRTHDAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    protected boolean checkShouldRestartTheApp() {
        return false;
    }
}
