package com.belranix.android.activityfeatures.profile;

/**
 * Flags that tell the profile screens their data went stale elsewhere in the app: the location
 * changed (needRefresh), the photos were edited (picturesChanged), or a profile photo upload began
 * (profilePictureUploadStarted).
 */
public final class ProfileFeatures {
    public static volatile boolean needRefresh;
    public static volatile boolean picturesChanged;
    public static volatile boolean profilePictureUploadStarted;

    private ProfileFeatures() {
    }
}
