/*
 * Lets the user set a profile location, either by picking a place on an autocomplete screen or by
 * reading the device location after a fine-location permission check. Chosen and located places go
 * into the view model. The fragment observes its LiveData outputs to fill the text field, swap a
 * spinner into the end icon, enable the host's next button, show error dialogs and continue the
 * flow. A "show only my country" checkbox mirrors the view model, and its listener is detached
 * during updates made in code. Submission runs when the host's confirm signal fires while the
 * fragment is resumed.
 */
package sns.profile.edit.page.module.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.meetme.util.android.PermissionUtils
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.data.model.SnsLocation
import io.wondrous.sns.places.SnsPlacesComponent
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.util.Users
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.fragment.savedStateViewModel
import sns.profile.edit.page.R
import sns.profile.edit.page.module.ProfileModuleFragment
import androidx.core.content.ContextCompat
import unnamed.DimensionUtils
import unnamed.KeyboardUtils

class ProfileEditLocationModuleFragment @Inject constructor(
    private val viewModelFactory: ProfileEditLocationViewModel.Factory,
    private val placesComponent: SnsPlacesComponent,
    snsTheme: SnsTheme?
) : ProfileModuleFragment() {

    override val snsTheme: SnsTheme? = snsTheme

    override val triggerName: String?
        get() = args.trigger

    /**
     * Read lazily because the arguments bundle is not available when the constructor runs;
     * requireArguments throws if the fragment was created without one.
     */
    internal val args by lazy { requireArguments().getParcelableDataExtra<ProfileEditLocationArgs>() }

    internal val viewModel by savedStateViewModel { viewModelFactory.create(args) }

    private lateinit var dialogFactory: ProfileEditLocationDialogFactory

    private lateinit var onlyShowCountryCheckBox: CheckBox

    /**
     * A null or unknown trigger falls back to the generic description, while "edit_profile" yields
     * 0 instead of a string resource.
     */
    override fun descriptionFromTrigger(triggerName: String?): Int =
        when (triggerName) {
            "nearbyTab" -> R.string.sns_profile_edit_location_nearby_desc
            "startBroadcast" -> R.string.sns_profile_edit_location_start_stream_desc
            "streamInteraction" -> R.string.sns_profile_edit_location_stream_interaction_desc
            "edit_profile" -> 0
            "filteredNextDate" -> R.string.sns_profile_edit_location_next_date_desc
            else -> R.string.sns_profile_edit_location_desc
        }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment reaches STARTED.
     */
    private val resultsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            placesComponent.navigator().apply {
                result.data?.let {
                    // When the intent yields no location, the view model is not told; the
                    // navigator is disposed whenever result data is present.
                    getLocationFromIntent(it)?.let(viewModel::onLocationChanged)
                    dispose()
                }
            }
        }
        // Runs for every result code, cancelled or not; if the view is already gone, nothing is
        // posted.
        view?.postDelayed({ KeyboardUtils.hideKeyboard(view) }, 200)
    }

    private val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            getLocation()
        } else {
            // When the rationale should not be shown, for example after the user chose not to be
            // asked again, a denial is silently ignored.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                dialogFactory.showPermissionDeniedDialog { _, _ ->
                    requestLocationPermission()
                }
            }
        }
    }

    /**
     * Only checking the box outside the "edit_profile" flow asks for confirmation. Cancelling
     * restores the previous state through setOnlyShowCountry, so the reverted state does not call
     * this listener again.
     */
    private val onlyShowCountryListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked && args.trigger != "edit_profile") {
            dialogFactory.showConfirmShowCountryOnlyDialog(
                { _, _ -> viewModel.onOnlyShowCountryChecked(isChecked) },
                { _, _ -> setOnlyShowCountry(!isChecked) }
            )
        } else {
            viewModel.onOnlyShowCountryChecked(isChecked)
        }
    }

    override fun onResume() {
        super.onResume()
        requireCallback().apply {
            // Posted to the view's queue, so the label and visibility are applied after the
            // current pass over the view.
            requireView().post {
                navView.nextButton.apply {
                    setText(buttonNameFromTrigger(args.trigger))
                    visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here because it needs the view lifecycle owner, so every listener that uses it
        // depends on onViewCreated having run first.
        dialogFactory = ProfileEditLocationDialogFactory(requireContext(), viewLifecycleOwner)
        val callback = requireCallback()

        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_location_80dp)
            setTitleResId(R.string.sns_profile_edit_location_title)
            setDescriptionResId(descriptionFromTrigger(args.trigger))
            addWidget(R.layout.sns_profile_edit_location_widget)
        }

        val locationInput = view.findViewById<TextInputLayout>(R.id.sns_profile_edit_location_input).apply {
            // The locator end icon is shown only when the arguments say location services are
            // enabled.
            isEndIconVisible = args.locationServiceEnabled
            setEndIconOnClickListener {
                // Never-asked and denied both request permission again; never-ask-again can only
                // send the user to the app settings screen.
                when (PermissionUtils.getPermissionLevel(this@ProfileEditLocationModuleFragment, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionUtils.PERMISSION_NEVER_ASKED, PermissionUtils.PERMISSION_DENIED -> {
                        requestLocationPermission()
                    }
                    PermissionUtils.PERMISSION_NEVER_ASK_AGAIN -> {
                        dialogFactory.showPermissionDeniedForeverDialog { _, _ ->
                            startActivity(PermissionUtils.getSettingsIntent(requireContext()))
                        }
                    }
                    PermissionUtils.PERMISSION_AVAILABLE -> {
                        getLocation()
                    }
                }
            }
        }

        // A throwaway 24dp indicator is built only to borrow its indeterminate drawable, which
        // replaces the end icon while a location is loading.
        val progressDrawable = CircularProgressIndicator(requireContext()).apply {
            indicatorSize = DimensionUtils.dpToPx(requireContext(), 24).toInt()
        }.indeterminateDrawable


        // The text field does not take typed input here; tapping it opens the autocomplete screen,
        // whose result arrives in resultsLauncher.
        locationInput.editText!!.setOnClickListener {
            placesComponent.navigator().startAutoCompleteActivity(requireContext(), resultsLauncher)
        }

        onlyShowCountryCheckBox = view.findViewById<CheckBox>(R.id.sns_profile_edit_location_show_country).apply {
            visibility = if (args.onlyShowMyCountryEnabled) View.VISIBLE else View.GONE
            setOnCheckedChangeListener(onlyShowCountryListener)
        }

        observe(viewModel.locatedPlace) { location ->
            // Fill in a missing city from the coordinates
            if (location.city == null && location.coordinates != null) {
                // Asks for at most one address off the main thread; the city stays null when the
                // lookup fails or returns no address or no locality.
                val appContext = requireContext().applicationContext
                // Geocoder lookups block, so the request runs on a plain background thread rather
                // than on the main thread.
                Thread {
                    val city = try {
                        Geocoder(appContext).getFromLocation(
                            location.coordinates!!.latitude,
                            location.coordinates!!.longitude,
                            1)?.firstOrNull()?.locality
                    } catch (e: IOException) {
                        null
                    }
                    // Posted back to the main looper so the view model is only updated from the
                    // main thread. copy keeps every other field and only replaces the city, which
                    // can still be null.
                    Handler(Looper.getMainLooper()).post {
                        viewModel.onLocationChanged(location.copy(city = city))
                    }
                }.start()
            } else {
                // A place that already has a city, or has no coordinates to look one up, is passed
                // on unchanged.
                viewModel.onLocationChanged(location)
            }
        }

        observe(viewModel.showLocationLoading) { showLoading ->
            if (showLoading) {
                locationInput.apply {
                    // While loading, the spinner is forced visible and the input is disabled so no
                    // second lookup or autocomplete can start.
                    endIconDrawable = progressDrawable
                    isEndIconVisible = true
                    isEnabled = false
                }
            } else {
                locationInput.apply {
                    endIconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.sns_ic_locator_24dp)
                    // On finishing, the locator icon comes back with its visibility taken from the
                    // arguments again.
                    isEndIconVisible = args.locationServiceEnabled
                    isEnabled = true
                }
            }
        }

        observe(viewModel.selectedLocation) { location ->
            locationInput.editText!!.setText(Users.formatUserLocation(location.city, location.state, location.country))
        }

        // Goes through setOnlyShowCountry so that view model updates do not fire the confirmation
        // dialog.
        observe(viewModel.onlyShowCountry) { locationOnly ->
            setOnlyShowCountry(locationOnly)
        }

        observe(viewModel.confirmEnabled) { enabled ->
            callback.navView.nextButton.isEnabled = enabled
        }

        observe(viewModel.showUnableToLocateError) { error ->
            when (error) {
                // Only Failed and NoCity show a dialog; any other value is ignored.
                ProfileEditLocationViewModel.LocationError.Failed -> dialogFactory.showUnableToLocateDialog()
                ProfileEditLocationViewModel.LocationError.NoCity -> dialogFactory.showNoCityErrorDialog()
                else -> { }
            }
        }

        observe(viewModel.finishWithSuccess) {
            callback.flowContinue()
        }

        observe(viewModel.showGenericError) {
            dialogFactory.showGenericError()
        }

        observe(viewModel.showLoading) { showLoading ->
            callback.showLoading(showLoading)
        }

        // Submission runs only when the host's confirm signal is observed through observeResumed.
        observeResumed(callback.confirm) { viewModel.submit() }
    }

    /**
     * Takes the first location emitted within 10 seconds. A timeout or error becomes
     * SnsLocation.NONE instead of failing, and doOnSubscribe tells the view model a fetch has
     * begun.
     */
    private fun getLocation() {
        val locator = placesComponent.locator()
        val location = LiveDataUtils.toLiveDataStream(
            locator.getCurrentLocation(requireContext())
                .timeout(10, TimeUnit.SECONDS)
                .firstOrError()
                .onErrorReturnItem(SnsLocation.NONE)
                .doOnSubscribe { viewModel.onFetchLocationStarted() }
        )
        // The observer removes itself on the first non-null value, so each call delivers exactly
        // one location to onLocationLocated.
        location.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                location.value?.let {
                    location.removeObserver(this)
                    viewModel.onLocationLocated(it)
                }
            }
        })
    }

    /**
     * Detaching the listener before setting isChecked stops a change made in code from opening the
     * dialog or reporting back to the view model.
     */
    private fun setOnlyShowCountry(showCountry: Boolean) {
        onlyShowCountryCheckBox.apply {
            setOnCheckedChangeListener(null)
            isChecked = showCountry
            setOnCheckedChangeListener(onlyShowCountryListener)
        }
    }

    private fun requestLocationPermission() {
        // The "initial request seen" flag is recorded before the first launch and left unchanged
        // on later calls.
        if (!PermissionUtils.hasSeenInitialLocationRequest(requireContext())) {
            PermissionUtils.sawInitialLocationRequest(requireContext())
        }
        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    companion object {

        /**
         * Builds the fragment through the given FragmentManager with args packed into its
         * arguments bundle, which the lazy args property reads back.
         */
        fun instantiate(
            context: Context,
            fm: FragmentManager,
            args: ProfileEditLocationArgs
        ): ProfileEditLocationModuleFragment =
            fm.instantiate(context, ProfileEditLocationModuleFragment::class, args.toParcelableDataArgs())
    }
}
