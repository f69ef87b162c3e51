package io.wondrous.sns.places

import android.content.Context
import android.content.Intent
import io.wondrous.sns.data.model.SnsLocation
import unnamed.ActivityLauncher

interface SnsPlacesUiNavigator {
    fun startAutoCompleteActivity(context: Context, resultLauncher: ActivityLauncher)
    /**
     * Accepts a null Intent and may yield no location.
     */
    fun getLocationFromIntent(data: Intent?): SnsLocation?
    fun dispose()
}
