/*
 * Abstracts reading the last known location; of wraps a fixed, possibly null Location in a private
 * implementation that returns it on every call.
 */
package io.wondrous.sns.location

import android.location.Location

interface SnsLocationManager {

    fun getLastKnownLocation(): Location?

    companion object {

        fun of(location: Location?): SnsLocationManager {
            return SingleLocationManager(location)
        }

        private data class SingleLocationManager(private val lastKnownLocation: Location?) : SnsLocationManager {
            override fun getLastKnownLocation(): Location? = lastKnownLocation
        }
    }
}
