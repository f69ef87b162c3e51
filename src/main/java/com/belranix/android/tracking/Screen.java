package com.belranix.android.tracking;

/**
 * The screen an action starts from, as tracking and the photo prompts name it.
 */
public enum Screen {
    NEW_CHAT,
    NEW_REGISTRATION
}
