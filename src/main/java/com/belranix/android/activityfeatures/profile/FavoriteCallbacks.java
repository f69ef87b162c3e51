package com.belranix.android.activityfeatures.profile;

/**
 * Told when the profile's favourite state changes, so that the screen shows it.
 */
public interface FavoriteCallbacks {
    void notifyFavoriteChanged(boolean isFavorite);
}
