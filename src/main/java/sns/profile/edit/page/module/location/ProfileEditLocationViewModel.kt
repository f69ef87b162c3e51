package sns.profile.edit.page.module.location

import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import com.selvetor.di.viewmodel.nullableSavedState
import com.selvetor.di.viewmodel.savedState
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.lifecycle.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.LocationUpdate
import io.wondrous.sns.data.model.PrivacySettingsUpdate
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfileUpdate
import io.wondrous.sns.data.model.SnsLocation
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.data.rx.filterValue
import sns.option.toOption
import sns.profile.edit.page.util.applyLoadingTransformer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ProfileEditLocationViewModel(
    private val args: ProfileEditLocationArgs,
    private val profileRepository: SnsProfileRepository
) : RxViewModel() {

    interface Factory {
        fun create(args: ProfileEditLocationArgs): ProfileEditLocationViewModel
    }

    enum class LocationError {
        Failed, NoCity
    }

    // Remember selected location across process death
    // But ONLY if the user has actually touched it!
    private var savedUserLocationState: SnsLocation by savedState(SnsLocation.NONE)
    /**
     * The state is read when subscribed. NONE means the user never picked a location, so nothing
     * is emitted.
     */
    private val savedUserLocation = Observable.fromCallable { savedUserLocationState }
            .filter { it != SnsLocation.NONE }

    // Keep a subject of user location input to RE-save in state whenever it comes in
    // Convert to a stream of locations, applying side effect of persisting
    private val userSelectedLocationSubject = BehaviorSubject.create<SnsLocation>()
    /**
     * Each user pick is written to saved state as it passes through.
     */
    private val userSelectedLocation = userSelectedLocationSubject
            .doOnNext { savedUserLocationState = it }

    private val locationFetched = PublishSubject.create<SnsLocation>()
    private val submit = PublishSubject.create<Unit>()

    private val _showLoading = PublishSubject.create<Boolean>()
    private val locationLoading = PublishSubject.create<Boolean>()

    private val unableToLocateError = PublishSubject.create<LocationError>()

    /**
     * take(1) makes this finite. replay(1) lets the flag and location streams share one repository
     * fetch.
     */
    private val profile: Observable<Profile> = profileRepository.getCurrentProfile()
            .subscribeOn(Schedulers.io())
            .filterValue()
            .take(1)
            .replay(1) // replay the fetched profile for both onlyShowCountry * profileLocation
            .refCount()

    private var onlyShowCountrySavedState: Boolean? by nullableSavedState()
    /**
     * Emits only when a non-null value was saved. An unsaved flag yields an empty stream.
     */
    private var onlyShowCountrySaved = Observable.fromCallable { onlyShowCountrySavedState.toOption() }
            .defined()
    private val onlyShowCountryUserSelectedSubject = BehaviorSubject.create<Boolean>()
    private val onlyShowCountryUserSelected: Observable<Boolean> = onlyShowCountryUserSelectedSubject
            .doOnNext { onlyShowCountrySavedState = it }

    private val onlyShowCountryFromProfile = profile
            .map {
                // value of true means show location. so invert
                !(it.showLocation ?: true)
            }
            .take(1)
    /**
     * Because concat subscribes lazily and take(1) stops after the first value, a saved value
     * means the profile is never read for this flag.
     */
    private val onlyShowCountrySavedOrRemote = Observable.concat(onlyShowCountrySaved, onlyShowCountryFromProfile)
            .take(1) // handle first remote or saved event (saved always first)

    // Only finite remote or saved event with infinite stream of user input
    val onlyShowCountry: Observable<Boolean> = Observable.concat(onlyShowCountrySavedOrRemote, onlyShowCountryUserSelected)

    /**
     * A profile without a location emits nothing here, so the selection waits for user input.
     */
    private val profileLocation = profile
            .filter { it.location != null }
            .map { it.location!! }

    // Take remote OR cached location if it exists
    private val remoteOrSavedLocation = Observable.concat(savedUserLocation, profileLocation)
            .take(1)

    // Provide a default location from profile if loaded,
    // but still allow override by manual update
    // Emit values from real profile and location updates combined
    val selectedLocation = Observable.concat(remoteOrSavedLocation, userSelectedLocation)
            // Replay latest so submit picks up the last selected location
            .replay(1)
            .refCount()

    /**
     * Disabled until the first location arrives.
     */
    val confirmEnabled = selectedLocation
            .map { it.isMinRequiredFieldsSet() }
            .startWith(false)
            .share()

    /**
     * Submit is dropped until both selectedLocation and onlyShowCountry have emitted. switchMap
     * cancels an unfinished update when submit fires again, and replay(1) shares one update
     * between the success and error streams.
     */
    private val saveToRemote: Observable<Result<Unit>> = submit
            .withLatestFrom(selectedLocation, onlyShowCountry) { _, location, isChecked ->
                location to isChecked
            }
            .switchMap { (newLocation, onlyShowCountryChecked) ->
                val update = ProfileUpdate().apply {
                    // Privacy settings are sent only when this option is enabled. Otherwise the
                    // checkbox value is ignored on submit.
                    if (args.onlyShowMyCountryEnabled) {
                        privacySettings = PrivacySettingsUpdate().apply {
                            // Inverted because one is "show location", other is "only show country"
                            showLocation = !onlyShowCountryChecked
                        }
                    }
                }
                val locationUpdate = LocationUpdate().apply {
                    country = newLocation.country
                    city = newLocation.city
                    state = newLocation.state
                    // Coordinates are only sent when the location has them
                    latitude = newLocation.coordinates?.latitude
                    longitude = newLocation.coordinates?.longitude
                }
                update.location = locationUpdate
                update.isGdprMessageRequired = args.isGdprMessageRequired
                profileRepository.updateProfile(update)
                        .subscribeOn(Schedulers.io())
                        .andThen(Observable.just(Unit))
                        .toResult()
                        .applyLoadingTransformer(_showLoading)
            }
            .replay(1)
            .refCount()

    val finishWithSuccess: Observable<Unit> = saveToRemote.success()

    val showGenericError: Observable<Throwable> = saveToRemote.error()

    val showLoading: Observable<Boolean> = _showLoading.hide()

    val showLocationLoading = locationLoading.hide()

    val locatedPlace = locationFetched
            .hide()

    val showUnableToLocateError = unableToLocateError.hide()

    fun onFetchLocationStarted() {
        locationLoading.onNext(true)
    }

    fun onLocationChanged(location: SnsLocation) {
        // If country/city/state comes back incomplete, it needs additional input
        // and we should therefore indicate a problem.
        if (location.isMinRequiredFieldsSet()) {
            // An incomplete location is never selected, so the previous selection and confirm
            // state stay unchanged.
            userSelectedLocationSubject.onNext(location)
        } else {
            unableToLocateError.onNext(LocationError.NoCity)
        }
    }

    fun onLocationLocated(location: SnsLocation?) {
        // Loading is cleared before either branch, so the spinner stops on failure too.
        locationLoading.onNext(false)
        // A null or empty location is reported as a failure.
        if (location != null && location != SnsLocation.NONE) {
            locationFetched.onNext(location)
        } else {
            unableToLocateError.onNext(LocationError.Failed)
        }
    }

    fun onOnlyShowCountryChecked(checked: Boolean) {
        onlyShowCountryUserSelectedSubject.onNext(checked)
    }

    fun submit() {
        submit.onNext(Unit) // pass along latest state, in withLatestFrom(...) above
    }
}
