package com.belranix.android.utils;

/**
 * The server the app talks to: the production setting, or a base URL given by a setting.
 */
public enum Servers {
    PRODUCTION,
    CUSTOM
}
