package com.belranix.android.utils.views;

import android.graphics.Bitmap;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.User;

/**
 * How users are drawn before their pictures arrive.
 */
public final class UserViewHelper {

    private UserViewHelper() {
    }

    /** The default picture of the user's sex (the app's placeholders, loaded at start). */
    public static Bitmap getPlaceholder(User user) {
        int sex = user != null ? user.getSexInt() : User.SEX_UNKNOWN;
        if (sex == User.SEX_MALE) {
            return BelranixApp.defaultMaleBitmap;
        }
        if (sex == User.SEX_FEMALE) {
            return BelranixApp.defaultFemaleBitmap;
        }
        return BelranixApp.defaultUnknownBitmap;
    }
}
