package io.wondrous.sns.location

import android.location.Location

/**
 * Location manager for when the app gives none: it never knows a location.
 */
object NoopLocationManager : SnsLocationManager {

    override fun getLastKnownLocation(): Location? = null
}
