package com.belranix.android.activities.swipepagers;

/**
 * The explanation dialogs of a swipe pager, each shown once (the first accept and the first
 * decline by a button, and the same by a swipe). The ordinal is part of the stored key.
 */
public enum DialogType {
    ACCEPT,
    DECLINE,
    ACCEPT_SWIPE,
    DECLINE_SWIPE
}
