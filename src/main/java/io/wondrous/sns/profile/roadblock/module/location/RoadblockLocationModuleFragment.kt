/*
 * Drives the location step of a profile roadblock, letting the user pick a place by autocomplete
 * search or by device location, optionally limited to showing only their country. UI events go to
 * RoadblockLocationViewModel, and the fragment renders its LiveData outputs back into the text
 * input, checkbox, dialogs and the host's next button. Device location follows a chain: the
 * permission check, then a location request, then onLocationLocated, then an optional reverse
 * geocode of the city, then onLocationChanged. Dependencies must be injected in onCreate before
 * onViewCreated reads args, placesComponent or viewModel.
 */
package io.wondrous.sns.profile.roadblock.module.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.data.model.SnsLocation
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.profile.roadblock.ProfileRoadblockComponent
import io.wondrous.sns.profile.roadblock.R
import io.wondrous.sns.profile.roadblock.module.RoadblockModuleFragment
import io.wondrous.sns.util.Users
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.DimensUtils
import unnamed.KeyboardUtils
import unnamed.LocationPermissions

class RoadblockLocationModuleFragment : RoadblockModuleFragment() {

    companion object {
        /**
         * Packs the args into the fragment's arguments bundle, where they are read back when args
         * is injected.
         */
        fun createInstance(args: RoadblockLocationArgs): RoadblockLocationModuleFragment =
            RoadblockLocationModuleFragment().also {
                it.arguments = args.toParcelableDataArgs()
            }
    }

    @Inject
    lateinit var args: RoadblockLocationArgs

    @Inject
    lateinit var placesComponent: SnsPlacesComponent

    @ViewModel
    @Inject
    lateinit var viewModel: RoadblockLocationViewModel

    private lateinit var dialogFactory: RoadblockLocationDialogFactory

    private lateinit var onlyShowCountryCheckBox: CheckBox

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the fragment is created.
     */
    private val resultsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The navigator is disposed only when the result is OK and carries data, after its
                // location has been read from the intent.
                placesComponent.navigator().let { navigator ->
                    result.data?.let { intent ->
                        viewModel.onLocationChanged(navigator.getLocationFromIntent(intent))
                        navigator.dispose()
                    }
                }
            }

            // The keyboard is hidden 200 ms after any result, including cancellation.
            view?.postDelayed({
                KeyboardUtils.hideKeyboard(view)
            }, 200)
        }

    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                getLocation()
            } else {
                // The user denied, so let's ask them one more time for permissions
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // After a denial, the retry dialog appears only when the system still allows a
                    // rationale; otherwise the denial is accepted silently.
                    dialogFactory.showPermissionDeniedDialog { _, _ ->
                        requestLocationPermission()
                    }
                }
            }
        }

    @SuppressLint("MissingPermission")
    private fun getLocation() {
        // Waits at most 10 seconds and takes a single emission; timeouts and errors become
        // SnsLocation.NONE, so the view model always gets a value instead of an error.
        val locationObservable = placesComponent.locator().getCurrentLocation(requireContext())
            .timeout(10L, TimeUnit.SECONDS)
            .firstOrError()
            .onErrorReturnItem(SnsLocation.NONE)
            .doOnSubscribe {
                // Runs when the stream is subscribed, which lets the view model mark fetching as
                // started before any location arrives.
                viewModel.onFetchLocationStarted()
            }

        val locationLiveData = LiveDataUtils.toLiveDataStream(locationObservable)
        locationLiveData.observe(
            viewLifecycleOwner,
            object : Observer<SnsLocation> {
                // Reads the LiveData's current value rather than the argument, and detaches itself
                // after the first non-null value so a location is reported once per getLocation
                // call.
                override fun onChanged(t: SnsLocation?) {
                    // Only the first non-null location is handled, then the observer is removed
                    locationLiveData.value?.let { location ->
                        locationLiveData.removeObserver(this)
                        viewModel.onLocationLocated(location)
                    }
                }
            }
        )
    }

    private fun requestLocationPermission() {
        // If location services are off, a request to enable them is made, but the permission
        // prompt is still launched right after it.
        if (!LocationPermissions.isLocationEnabled(requireContext())) {
            LocationPermissions.requestLocationEnabled(requireContext())
        }

        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Detaches the listener while setting the state, so a programmatic change neither opens the
     * confirmation dialog nor reports back to the view model.
     */
    private fun setOnlyShowCountry(showCountry: Boolean) {
        onlyShowCountryCheckBox.apply {
            setOnCheckedChangeListener(null)
            isChecked = showCountry
            setOnCheckedChangeListener(onlyShowCountryListener)
        }
    }

    /**
     * Maps the roadblock trigger to description text; for example "nearbyTab" selects the nearby
     * description, while null or any unlisted trigger falls back to the generic one.
     */
    override fun descriptionFromTrigger(trigger: String?): Int =
        when (trigger) {
            "startBroadcast" -> R.string.sns_roadblock_module_location_start_stream_desc
            "streamInteraction" -> R.string.sns_roadblock_module_location_stream_interaction_desc
            "nearbyTab" -> R.string.sns_roadblock_module_location_nearby_desc
            "filteredNextDate" -> R.string.sns_roadblock_module_location_next_date_desc
            else -> R.string.sns_roadblock_module_location_desc
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so that every injected field is set before any
        // later lifecycle callback touches it.
        ProfileRoadblockComponent.requireComponent(requireContext())
            .fragmentFactory()
            .create(this)
            .locationComponent()
            .inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        requireCallback().apply {
            // Posted to the view's queue, so the next button is relabelled and shown after the
            // current resume work finishes.
            requireView().post {
                getNavView().nextButton.setText(R.string.sns_confirm)
                getNavView().nextButton.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogFactory = RoadblockLocationDialogFactory(requireContext(), viewLifecycleOwner)

        val callback = requireCallback()
        bindView {
            setIconResId(R.drawable.sns_ic_location_80dp)
            setTitleResId(R.string.sns_roadblock_module_location_title)
            setDescriptionResId(descriptionFromTrigger(args.trigger))
            addWidget(R.layout.sns_profile_roadblock_module_location_widget)
        }

        val locationInput = view.findViewById<TextInputLayout>(R.id.sns_roadblock_location_input)
        // The locator icon is offered only when location service is enabled in args.
        locationInput.isEndIconVisible = args.locationServiceEnabled
        locationInput.setEndIconOnClickListener {
            val permissionState = LocationPermissions.permissionState(this, Manifest.permission.ACCESS_FINE_LOCATION)
            // Both -1 and -2 go to the permission request; any state not listed here does nothing.
            when (permissionState) {
                -1 -> requestLocationPermission()

                -2 -> requestLocationPermission()

                -3 -> {
                    // Denied permanently, only the app settings can grant it now
                    dialogFactory.showPermissionDeniedForeverDialog { _, _ ->
                        startActivity(LocationPermissions.appSettingsIntent(requireContext()))
                    }
                }

                1 -> {
                    // App has permission
                    getLocation()
                }
            }
        }

        // The indicator exists only to supply its indeterminate drawable, sized to 24 dp, which is
        // used as the end icon while location is loading.
        val spinner = CircularProgressIndicator(requireContext()).apply {
            indicatorSize = DimensUtils.dpToPx(requireContext(), 24).toInt()
        }.indeterminateDrawable

        // Tapping the field opens place autocomplete, whose result comes back through
        // resultsLauncher.
        locationInput.editText!!.setOnClickListener {
            val navigator = placesComponent.navigator()
            navigator.startAutoCompleteActivity(requireContext(), resultsLauncher)
        }

        onlyShowCountryCheckBox = view.findViewById(R.id.sns_roadblock_location_show_country_cb)

        onlyShowCountryCheckBox.visibility = when (args.onlyShowMyCountryEnabled) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // onlyShowCountryListener is declared lower in the class, but as a property initializer it
        // is already set by the time this runs.
        onlyShowCountryCheckBox.setOnCheckedChangeListener(onlyShowCountryListener)

        observe(viewModel.locatedPlace) { place ->
            val coordinates = place.coordinates
            // Reverse geocoding happens only when a place has coordinates but no city; otherwise
            // the place is passed on as is.
            if (place.city == null && coordinates != null) {
                // Looked up off the main thread; the city stays null when the lookup fails.
                val appContext = requireContext().applicationContext
                Thread {
                    val city = try {
                        // Requests at most one address and takes its locality, which can still be
                        // null if there is no result or the address has no locality.
                        Geocoder(appContext).getFromLocation(
                            coordinates.latitude,
                            coordinates.longitude,
                            1
                        )?.firstOrNull()?.locality
                    } catch (e: IOException) {
                        null
                    }
                    // The result is handed back on the main looper, so the view model is updated
                    // from the main thread.
                    Handler(Looper.getMainLooper()).post {
                        viewModel.onLocationChanged(place.copy(city = city))
                    }
                }.start()
            } else {
                viewModel.onLocationChanged(place)
            }
        }

        observe(viewModel.showLocationLoading) { showIt ->
            when (showIt) {
                true -> {
                    // While loading, the end icon becomes the spinner and stays visible, and the
                    // input is disabled to block edits.
                    locationInput.endIconDrawable = spinner
                    locationInput.isEndIconVisible = true
                    locationInput.isEnabled = false
                }
                else -> {
                    locationInput.endIconDrawable = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.sns_ic_locator_24dp
                    )
                    // When loading ends, the locator icon is restored and its visibility follows
                    // args again, rather than staying forced visible.
                    locationInput.isEndIconVisible = args.locationServiceEnabled
                    locationInput.isEnabled = true
                }
            }
        }

        observe(viewModel.selectedLocation) { location ->
            locationInput.editText!!.setText(
                Users.formatUserLocation(
                    location.city,
                    location.state,
                    location.country
                )
            )
        }

        observe(viewModel.onlyShowCountry) {
            setOnlyShowCountry(it)
        }

        observe(viewModel.confirmEnabled) { enabled ->
            callback.getNavView().nextButton.isEnabled = enabled
        }

        observe(viewModel.showUnableToLocateError) { location ->
            when (location) {
                // Only the Failed and NoCity errors show a dialog; any other value is ignored.
                RoadblockLocationViewModel.LocationError.Failed -> dialogFactory.showUnableToLocateDialog()
                RoadblockLocationViewModel.LocationError.NoCity -> dialogFactory.showNoCityErrorDialog()
                else -> {}
            }
        }

        observe(viewModel.finishWithSuccess) {
            // A successful submit hands control back to the host flow.
            callback.flowContinue()
        }

        observe(viewModel.showGenericError) {
            dialogFactory.showGenericError()
        }

        observe(viewModel.showLoading) { loading ->
            callback.showLoading(loading)
        }

        // Each confirm event from the host triggers a submit, which may lead to finishWithSuccess
        // or showGenericError.
        observeResumed(callback.getConfirm()) {
            viewModel.submit()
        }
    }

    /**
     * Turning the option on requires confirmation: confirming reports true, while cancelling
     * unchecks the box through setOnlyShowCountry, so the listener does not fire again. Turning it
     * off is reported immediately.
     */
    private val onlyShowCountryListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                dialogFactory.showConfirmShowCountryOnlyDialog(
                    onConfirm = { _, _ ->
                        viewModel.onOnlyShowCountryChecked(isChecked)
                    },
                    onCancel = { _, _ ->
                        setOnlyShowCountry(!isChecked)
                    }
                )
            } else {
                viewModel.onOnlyShowCountryChecked(isChecked)
            }
        }
}
