package com.belranix.android.utils.adtofavsprompts;

import android.content.Context;

import com.belranix.android.base.BelranixApp;

/**
 * The prompts that ask to add a user to favourites after an ad; their shown counts are kept per
 * login in the "ad_to_favs_prompts" preferences.
 */
public class AdToFavsPrompts {
    static final String PREFS = "ad_to_favs_prompts";

    /** Forgets the prompts shown so far, so a new login starts from none. */
    public static void reset() {
        BelranixApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
