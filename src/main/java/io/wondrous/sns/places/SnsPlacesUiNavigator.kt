/*
 * Opens a place-autocomplete screen through a caller-supplied result launcher, then turns the
 * returned Intent, which may be null, into a location.
 */
package io.wondrous.sns.places

import android.content.Context
import android.content.Intent
import io.wondrous.sns.data.model.SnsLocation
import androidx.activity.result.ActivityResultLauncher

interface SnsPlacesUiNavigator {
    fun startAutoCompleteActivity(context: Context, resultLauncher: ActivityResultLauncher<Intent>)
    fun getLocationFromIntent(data: Intent?): SnsLocation?
    fun dispose()
}
