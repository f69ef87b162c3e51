/*
 * Implements SnsLocationManager over the platform LocationManager by reading the fix cached for
 * the passive provider. This starts no new location request, and the result may be null when
 * nothing is cached.
 */
package io.wondrous.sns.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.location.Location
import android.location.LocationManager
import androidx.annotation.RequiresPermission
import javax.inject.Inject

class AndroidLocationManager @Inject @RequiresPermission(ACCESS_COARSE_LOCATION) constructor(
    private val service: LocationManager
) : SnsLocationManager {

    @RequiresPermission(ACCESS_COARSE_LOCATION)
    override fun getLastKnownLocation(): Location? =
        service.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
}
