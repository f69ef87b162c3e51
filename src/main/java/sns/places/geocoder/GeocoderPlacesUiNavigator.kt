/*
 * Connects the places UI contract to GeocoderSearchActivity. It launches that activity through the
 * caller's result launcher and reads the chosen location back from the returned intent.
 */
package sns.places.geocoder

import android.content.Context
import android.content.Intent

import io.wondrous.sns.data.model.SnsLocation
import io.wondrous.sns.places.SnsPlacesUiNavigator

import androidx.activity.result.ActivityResultLauncher

class GeocoderPlacesUiNavigator : SnsPlacesUiNavigator {

    override fun getLocationFromIntent(data: Intent?): SnsLocation? {
        // A null result intent yields null here, not SnsLocation.NONE.
        return data?.let { GeocoderSearchActivity.getLocationFromResultIntent(it) }
    }

    override fun startAutoCompleteActivity(context: Context, resultLauncher: ActivityResultLauncher<Intent>) {
        resultLauncher.launch(GeocoderSearchActivity.createIntent(context))
    }

    override fun dispose() {
        // no-op
    }
}
