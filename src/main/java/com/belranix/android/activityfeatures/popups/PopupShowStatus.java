package com.belranix.android.activityfeatures.popups;

/**
 * Whether a popup wants to be shown now.
 */
public enum PopupShowStatus {
    SHOW,
    DONT_SHOW
}
