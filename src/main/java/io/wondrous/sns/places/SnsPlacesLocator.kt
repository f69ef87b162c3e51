package io.wondrous.sns.places

import android.content.Context
import io.wondrous.sns.data.model.SnsLocation
import unnamed.Observable2

interface SnsPlacesLocator {
    /**
     * Location arrives through an observable rather than being returned directly.
     */
    fun getCurrentLocation(context: Context): Observable2<SnsLocation>
}
