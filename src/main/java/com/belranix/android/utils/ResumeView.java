package com.belranix.android.utils;

/**
 * The screen the app reopens on after a login: the main screen's default, or one of its tabs.
 * Stored by name (ResumeViewPreferences).
 */
public enum ResumeView {
    MAIN_ACTIVITY,
    MEET_PEOPLE,
    INTERESTED,
    CHATS,
    LIVE,
    ME
}
