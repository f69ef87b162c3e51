/*
 * Drives a roadblock screen where the user picks a profile location and can choose to show only
 * their country. Starting values come from saved state first, and otherwise from the current
 * profile, which is fetched once. The user's later choices follow and are written back to saved
 * state as they pass through. On submit, the latest location and country flag are combined into a
 * ProfileUpdate, and its result is split into success and error streams. Device-location lookups
 * report through separate calls that feed the loading, located-place and error streams.
 */
package io.wondrous.sns.profile.roadblock.module.location

import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.di.viewmodel.nullableSavedState
import com.selvetor.di.viewmodel.savedState
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.LocationUpdate
import io.wondrous.sns.data.model.PrivacySettingsUpdate
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.SnsLocation
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.profile.roadblock.common.LoadingTransformer
import javax.inject.Inject
import org.midefen.option.toOption

class RoadblockLocationViewModel @Inject constructor(
    private val args: RoadblockLocationArgs,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    /**
     * SnsLocation.NONE marks "nothing saved". fromCallable reads the property at subscription
     * time, so a restored value is seen when selectedLocation is first subscribed.
     */
    private var savedUserLocationState: SnsLocation by savedState(SnsLocation.NONE)
    private val savedUserLocation = Observable.fromCallable { savedUserLocationState }
        .filter { it != SnsLocation.NONE }

    private val userSelectedLocationSubject: BehaviorSubject<SnsLocation> = BehaviorSubject.create()
    private val userSelectedLocation: Observable<SnsLocation> = userSelectedLocationSubject
        .doOnNext { savedUserLocationState = it }

    private val fetchedLocation = BehaviorSubject.create<SnsLocation>()

    private val submit: PublishSubject<Unit> = PublishSubject.create()

    private val _showLoading: PublishSubject<Boolean> = PublishSubject.create()
    private val locationLoading: PublishSubject<Boolean> = PublishSubject.create()
    private val unableToLocateError: PublishSubject<LocationError> = PublishSubject.create()

    /**
     * take(1) with replay(1).refCount() lets onlyShowCountryFromProfile and profileLocation share
     * one fetch while subscribed, using only the first value that passes filterValue.
     */
    private val profile = profileRepository
        .getCurrentProfile()
        .subscribeOn(Schedulers.io())
        .filterValue()
        .take(1)
        .replay(1).refCount()

    /**
     * Nullable, so "never chosen" differs from false; a null value gives no saved value and the
     * concat below falls through to the profile.
     */
    private var onlyShowCountrySavedState: Boolean? by nullableSavedState()
    private var onlyShowCountrySaved: Observable<Boolean> =
        Observable.fromCallable { onlyShowCountrySavedState.toOption() }.defined()
    private val onlyShowCountryUserSelectedSubject = BehaviorSubject.create<Boolean>()
    private val onlyShowCountryUserSelected: Observable<Boolean> = onlyShowCountryUserSelectedSubject
        .doOnNext { onlyShowCountrySavedState = it }
    private val onlyShowCountryFromProfile: Observable<Boolean> = profile
        .map {
            // Example: showLocation false gives true (country only); missing private info,
            // settings or showLocation gives false.
            !(it.privateInfo?.privacySettings?.showLocation ?: true)
        }
        // only the first value from the profile is used
        .take(1)
    /**
     * concat subscribes to the profile only after the saved source completes without a value;
     * take(1) keeps one starting value.
     */
    private val onlyShowCountrySavedOrRemote: Observable<Boolean> = Observable.concat(
        onlyShowCountrySaved,  onlyShowCountryFromProfile
    ).take(1)

    /**
     * Emits the starting value, then each checkbox change; the user subject is subscribed only
     * after the first source completes, and being a BehaviorSubject it still hands over its latest
     * earlier choice.
     */
    val onlyShowCountry = Observable.concat(
        onlyShowCountrySavedOrRemote, onlyShowCountryUserSelected
    )

    private val profileLocation: Observable<SnsLocation> = profile
        .filter { it.location != null }
        .map { it.location }

    private val remoteOrSavedLocation: Observable<SnsLocation> = Observable.concat(savedUserLocation, profileLocation)
        .take(1)

    /**
     * replay(1) lets confirmEnabled and the submit pipeline's withLatestFrom see the current
     * location without refetching.
     */
    val selectedLocation: Observable<SnsLocation> = Observable.concat(remoteOrSavedLocation, userSelectedLocation)
        .replay(1).refCount()

    /**
     * Starts false so confirm stays disabled until a location with the minimum fields arrives.
     */
    val confirmEnabled = selectedLocation
        .map { it.isMinRequiredFieldsSet }
        .startWith(false)
        .share()

    /**
     * withLatestFrom drops submits made before both the location and the flag have emitted.
     * switchMap abandons an in-flight save if submit fires again. replay(1) shares one request
     * between the success and error streams.
     */
    private val saveToRemote: Observable<Result<Unit>> =
        submit
            .withLatestFrom(selectedLocation, onlyShowCountry) { _, location, isChecked -> Pair(location, isChecked) }
            .switchMap { saveToRemote(it.first, it.second) }
            .replay(1).refCount()

    val finishWithSuccess: Observable<Unit> = saveToRemote.success()
    val showGenericError: Observable<Throwable> = saveToRemote.error()
    val showLoading: Observable<Boolean> = _showLoading.hide()
    val showLocationLoading = locationLoading.hide()
    val locatedPlace: Observable<SnsLocation> = fetchedLocation.share()
    val showUnableToLocateError: Observable<LocationError> = unableToLocateError.hide()

    private fun saveToRemote(
        newLocation: SnsLocation,
        onlyShowCountryChecked: Boolean,
    ): Observable<Result<Unit>> {
        val update = ProfileUpdate().apply {
            // Privacy is sent only when enabled by args; checked true becomes showLocation false.
            if (args.onlyShowMyCountryEnabled) {
                privacySettings = PrivacySettingsUpdate().apply {
                    showLocation = !onlyShowCountryChecked
                }
            }
            location = LocationUpdate().apply {
                country = newLocation.country
                city = newLocation.city
                state = newLocation.state
                latitude = newLocation.coordinates?.latitude
                longitude = newLocation.coordinates?.longitude
            }
        }
        val request = profileRepository.updateProfile(update)
            .subscribeOn(Schedulers.io())
            .andThen(Observable.just(Unit))

        return with(LoadingTransformer) {
            request.toResult()
                .applyLoadingTransformer(_showLoading)
        }
    }

    fun onFetchLocationStarted() {
        locationLoading.onNext(true)
    }

    fun onLocationChanged(location: SnsLocation) {
        // Manual picks missing required fields never reach selectedLocation; a NoCity error is
        // shown instead.
        if (location.isMinRequiredFieldsSet) {
            userSelectedLocationSubject.onNext(location)
        } else {
            unableToLocateError.onNext(LocationError.NoCity)
        }
    }

    fun onLocationLocated(location: SnsLocation?) {
        // Loading is cleared on every outcome; both null and NONE count as a failed lookup.
        locationLoading.onNext(false)
        if (location != null && location != SnsLocation.NONE) {
            fetchedLocation.onNext(location)
        } else {
            unableToLocateError.onNext(LocationError.Failed)
        }
    }

    fun onOnlyShowCountryChecked(checked: Boolean) {
        onlyShowCountryUserSelectedSubject.onNext(checked)
    }

    fun submit() {
        submit.onNext(Unit)
    }

    enum class LocationError {
        Failed, NoCity
    }

}
