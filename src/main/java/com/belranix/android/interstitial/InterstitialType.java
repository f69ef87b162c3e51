package com.belranix.android.interstitial;

/**
 * The kinds of full-screen prompts ("interstitials") the app shows between screens.
 */
public enum InterstitialType {
    /** Asks for a photo before an action that needs one (e.g. starting a chat). */
    SOLICIT_PHOTOS_ACTION_ROADBLOCK,
    /** Asks for a photo at the end of sign-up. */
    SOLICIT_PHOTOS_REGISTRATION
}
