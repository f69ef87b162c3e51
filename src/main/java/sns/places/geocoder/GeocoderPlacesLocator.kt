/*
 * Resolves the device's last known location into an SnsLocation by reverse geocoding it.
 */
package sns.places.geocoder

import android.content.Context
import android.location.Geocoder
import com.meetme.utils.rxjava.toObservable
import io.wondrous.sns.data.model.SnsLocation
import io.wondrous.sns.location.SnsLocationManager
import io.wondrous.sns.places.SnsPlacesLocator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class GeocoderPlacesLocator(
    private val locationManager: SnsLocationManager
) : SnsPlacesLocator {

    /**
     * The defer builds a new Geocoder and pipeline for each subscriber.
     */
    override fun getCurrentLocation(context: Context): Observable<SnsLocation> = Observable.defer {
        val geocoder = Geocoder(context)
        locationManager.getLastKnownLocation().toObservable()
            .observeOn(Schedulers.io())
            .switchMap { location ->
                Observable.fromCallable { geocoder.getFromLocation(location.latitude, location.longitude, 1) ?: emptyList() }
            }
            .map { it.firstOrNull().toSnsLocation() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(SnsLocation.NONE)
    }
}
