/*
 * Lets the user edit live-stream search filters and returns them to the host activity, which must
 * implement FiltersListener. The filters arrive in the arguments and are edited in place. onAttach
 * starts a location lookup. It tries the fused last location with the Geocoder first and falls
 * back to the user's profile country. isWaitingForLocationUpdate holds back the location radio
 * group until that lookup finishes. View-model observers show or hide the gender, wants-to-meet,
 * near-my-age and ethnicity sections. On save, saveFilters copies the widget state into
 * searchFilters before FiltersListener.onSave receives it.
 */
package io.wondrous.sns.live.filters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import com.google.android.gms.location.LocationServices
import com.meetme.util.android.PermissionUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.LiveFiltersConfig
import io.wondrous.sns.data.model.Ethnicity
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.feed.SnsSearchFilters
import io.wondrous.sns.data.rx.SingleSubscriber
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.Language
import io.wondrous.sns.util.Region

import java.io.IOException
import java.util.Locale
import java.util.SortedSet
import java.util.TreeSet

import javax.inject.Inject

import sns.core.R
import sns.profile.view.formatter.SnsEthnicityFormatter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiveFiltersFragment : SnsFragment() {

    companion object {
        val TAG = LiveFiltersFragment::class.java.simpleName
        /**
         * Request code for the languages picker; onActivityResult reads a result only when this
         * code and RESULT_OK both match.
         */
        private const val REQUEST_SHOW_LANGUAGES = 257

        /**
         * The filters are stored as a Serializable under the "filters" key, which is the same key
         * onCreate reads back.
         */
        fun createInstance(searchFilters: SnsSearchFilters) = LiveFiltersFragment().apply {
            arguments = Bundle().apply { putSerializable("filters", searchFilters) }
        }
    }

    /**
     * Pairs a server gender value with its label; toString returns the label because ArrayAdapter
     * shows each item's toString in the spinner.
     */
    private class GenderFilter(val genderFilter: String, private val genderString: String) {
        override fun toString(): String {
            return genderString
        }
    }

    /**
     * Same pattern as GenderFilter: wantsToMeetFilter is the value saved, and wantsToMeetString is
     * what the spinner row displays.
     */
    private class WantsToMeetFilter(val wantsToMeetFilter: String, private val wantsToMeetString: String) {
        override fun toString(): String {
            return wantsToMeetString
        }
    }

    // Views

    private lateinit var loadingView: ProgressBar
    private lateinit var nearMyAgeLayout: View
    private lateinit var nearMyAgeSwitch: Switch
    private lateinit var locationRadioGroup: RadioGroup
    private lateinit var languagesTextView: TextView
    private lateinit var ethnicityLayout: LinearLayout
    private lateinit var ethnicityCheckbox: CheckBox
    private lateinit var ethnicityTextView: TextView

    private lateinit var genderPreferenceRadioGroup: RadioGroup
    private lateinit var genderPreferenceRadioGroupContainer: View

    private lateinit var countryButton: RadioButton
    private lateinit var worldButton: RadioButton
    private lateinit var regionButton: RadioButton

    /**
     * Both spinners stay null until initGender inflates the gender ViewStub, so every use goes
     * through a safe call.
     */
    private var genderSpinner: Spinner? = null
    private var wantsToMeetSpinner: Spinner? = null
    /**
     * Assigned only inside initGender; initWantsToMeet reads it only after initGender has returned
     * true.
     */
    private lateinit var interestedInTextView: TextView

    // Region & country to base/filter on
    private var region: Region? = null
    private var countryCode: String? = null
    private var countryName: String? = null

    /**
     * Indexes match spinner positions because each adapter is built from the same list, so
     * selectedItemPosition can index these lists directly.
     */
    private var genders: List<GenderFilter> = arrayListOf()
    private var wantsToMeetList: List<WantsToMeetFilter> = arrayListOf()
    /**
     * Replaced in onCreate by a set ordered by display name; later code keeps that comparator when
     * rebuilding the set.
     */
    private var selectedLanguages: SortedSet<Language> = TreeSet()
    /**
     * Every Language value, passed to the languages picker as the full choice list.
     */
    private var languagesArray: Array<Language> = Language.values()

    /**
     * Set true when getLastLocation starts and cleared by each completion path. While it is true,
     * setupInitialLocation does nothing and the progress bar stays visible. Whichever comes later,
     * onViewCreated or the lookup callback, sets up the location buttons.
     */
    private var isWaitingForLocationUpdate: Boolean = false

    @Inject
    lateinit var snsEthnicityFormatter: SnsEthnicityFormatter

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var profileRepository: ProfileRepository

    @ViewModel
    @Inject
    lateinit var filtersViewModel: LiveFiltersViewModel

    /**
     * Copied from the config in setupConfig; it decides whether the saved gender comes from the
     * spinner or from the radio group.
     */
    private var isInterestInEnabled: Boolean = false

    private lateinit var searchFilters: SnsSearchFilters
    private lateinit var filtersListener: FiltersListener

    /**
     * Must be implemented by the hosting activity; onAttach throws IllegalStateException
     * otherwise.
     */
    interface FiltersListener {
        fun onCancel()
        fun onSave(searchFilters: SnsSearchFilters)
    }

    /**
     * Uses separate layouts for the closed spinner row and its drop-down rows.
     */
    private fun <T> createSpinnerAdapter(items: List<T>): ArrayAdapter<T> {
        return ArrayAdapter<T>(
            requireContext(),
            R.layout.sns_live_filters_spiner_item,
            items
        ).also {
            it.setDropDownViewResource(R.layout.sns_live_filters_spiner_drop_down_item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_fragment_live_filters, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingView = view.findViewById(R.id.sns_live_filters_progressbar)
        // Tints the indeterminate spinner with the section header color; SRC_IN keeps the
        // drawable's shape and replaces its color.
        loadingView.indeterminateDrawable.setColorFilter(
            resources.getColor(R.color.sns_live_filters_section_header_text_color),
            PorterDuff.Mode.SRC_IN
        )

        nearMyAgeLayout = view.findViewById(R.id.sns_live_filters_near_my_age_layout)
        nearMyAgeSwitch = view.findViewById(R.id.sns_live_filters_near_my_age_switch)
        locationRadioGroup = view.findViewById(R.id.sns_live_filters_location_group)
        countryButton = view.findViewById(R.id.sns_live_filters_location_country_button)
        regionButton = view.findViewById(R.id.sns_live_filters_location_region_button)
        worldButton = view.findViewById(R.id.sns_live_filters_location_anywhere_button)
        languagesTextView = view.findViewById(R.id.sns_live_filters_languages_text_view)
        ethnicityLayout = view.findViewById(R.id.sns_live_filters_ethnicity_layout)
        ethnicityCheckbox = view.findViewById(R.id.sns_live_filters_ethnicity_checkbox)
        ethnicityTextView = view.findViewById(R.id.sns_live_filters_ethnicity_text_view)
        genderPreferenceRadioGroup = view.findViewById(R.id.sns_live_filters_gender_preference_radio_group)
        genderPreferenceRadioGroupContainer = view.findViewById(R.id.sns_live_filters_gender_preference_container)

        view.findViewById<TextView>(R.id.sns_live_filters_select_more_button).setOnClickListener {
            showAddLanguagesScreen()
        }

        // The config decides which sections appear, and setupConfig also loads the current filter
        // values into them.
        observe(filtersViewModel.filterConfig) { config: LiveFiltersConfig ->
            setupConfig(config)
        }
        // The emitted value is destructured into the available gender filters and the default
        // selection for the radio-group variant.
        observe(filtersViewModel.showGenderPreferenceRadioGroup) { (availableGenderFilters, defaultGenderFilter) ->
            initGenderPreferenceRadioGroup(view, availableGenderFilters, defaultGenderFilter)
        }

        // Runs after the views are bound; if the location lookup is still pending this is a no-op,
        // and the lookup's own call does the setup later.
        setupInitialLocation()
        setupInitialLanguages()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_live_filters_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Injection happens before super.onAttach so injected members exist before anything else runs.
     * The location lookup also starts here, before any view exists.
     */
    override fun onAttach(context: Context) {
        fragmentComponent().filtersComponent().inject(this)
        super.onAttach(context)
        if (context !is FiltersListener) {
            throw IllegalStateException("$context must implement FiltersListener!")
        } else filtersListener = context

        getLastLocation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads back the filters put under "filters" by createInstance; this object is the one
        // later mutated by saveFilters.
        searchFilters = requireArguments().getSerializable("filters") as SnsSearchFilters
            ?: throw IllegalArgumentException("No initial filters supplied.")

        setHasOptionsMenu(true)

        // Sort Languages based on their name
        selectedLanguages = TreeSet(
            Comparator<Language> { first, second -> first.displayName.compareTo(second.displayName) }
        )
    }

    /**
     * Home cancels without saving. Save first writes the widget state into searchFilters, then
     * passes that same instance to the listener.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> filtersListener.onCancel()
            R.id.menu_save -> {
                saveFilters()
                filtersListener.onSave(searchFilters)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    /**
     * Example: with the interest-in config enabled and the spinner at position 1 of [all, male],
     * the result is "male". With it disabled, the women radio button gives "female" and no checked
     * button gives "all".
     */
    private fun getSelectedGenderFilter(): String {
        var selectedGenderFilter: String = "all"
        if (isInterestInEnabled) {
            // A null spinner and an empty spinner both give -1 here, which keeps the default
            // "all".
            val selectedPos = genderSpinner?.selectedItemPosition ?: -1
            if (selectedPos != -1) {
                selectedGenderFilter = genders[selectedPos].genderFilter
            }
        } else {
            val selectedId = genderPreferenceRadioGroup.checkedRadioButtonId
            selectedGenderFilter = when (selectedId) {
                R.id.sns_live_filters_gender_preference_radio_button_women -> {
                    "female"
                }
                R.id.sns_live_filters_gender_preference_radio_button_men -> {
                    "male"
                }
                else -> {
                    "all"
                }
            }
        }
        return selectedGenderFilter
    }

    private fun getSelectedWantsToMeetFilter(): String {
        val selectedPos = wantsToMeetSpinner?.selectedItemPosition ?: -1
        // Falls back to "any" when the spinner was never created or has no selection.
        return if (selectedPos != -1) wantsToMeetList[selectedPos].wantsToMeetFilter else "any"
    }

    /**
     * Fetches the current user, then that user's mini profile, on the io scheduler and delivers
     * the result on the main thread. Success and error both clear the waiting flag and set up the
     * location UI. On error no country is known, so only the world option appears.
     */
    private fun getLocationFromUserProfile() {
        profileRepository.getCurrentUser()
            .flatMap { profileRepository.getMiniProfile(it!!.objectId, null) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : SingleSubscriber<SnsMiniProfile>() {
                override fun onSuccess(profile: SnsMiniProfile) {
                    // Callbacks can arrive after the fragment is detached; isAdded skips UI work
                    // in that case.
                    if (isAdded) {
                        setupCountryFromProfile(profile)
                        isWaitingForLocationUpdate = false
                        setupInitialLocation()
                    }
                }

                override fun onError(error: Throwable) {
                    if (isAdded) {
                        isWaitingForLocationUpdate = false
                        setupInitialLocation()
                    }
                }
            })
    }

    private fun hideLocationLoading() {
        loadingView.visibility = View.GONE
    }

    /**
     * Starts the location lookup. With location permission it asks the fused provider for the last
     * known location. Without permission, or on failure, it falls back to the profile country.
     */
    @SuppressLint("MissingPermission")
    fun getLastLocation() {
        isWaitingForLocationUpdate = true
        if (context != null && PermissionUtils.hasLocationPermissions(requireContext())) {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
            fusedLocationClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (isAdded) {
                        setupCountryFromLocation(location)
                    }
                }
                .addOnFailureListener { error: Exception ->
                    error.printStackTrace()
                    getLocationFromUserProfile()
                }
        } else {
            getLocationFromUserProfile()
        }
    }

    /**
     * Returns true and builds the gender spinner only when the config offers more than one gender.
     * Example: ["all", "male", "other"] gives two spinner entries, because unknown values are
     * dropped. The stub lookup uses a safe call because an inflated ViewStub is removed from the
     * view tree.
     */
    private fun initGender(availableGenderFilters: List<String>, defaultSelection: String?): Boolean {
        if (availableGenderFilters.size > 1) {
            requireView().findViewById<ViewStub>(R.id.sns_gender_stub)?.inflate()
            requireView().findViewById<View>(R.id.sns_live_filters_looking_for).apply {
                genderSpinner = findViewById(R.id.sns_filter_gender_spinner)
                wantsToMeetSpinner = findViewById(R.id.sns_filter_wants_to_meet_spinner)
                interestedInTextView = findViewById(R.id.sns_filter_interested_in)
            }
            genders = availableGenderFilters.mapNotNull {
                when (it) {
                    "all" -> GenderFilter("all", getString(R.string.sns_live_filters_gender_anyone))
                    "male" -> GenderFilter("male", getString(R.string.sns_live_filters_gender_men))
                    "female" -> GenderFilter("female", getString(R.string.sns_live_filters_gender_women))
                    else -> null
                }
            }
            genders.apply {
                genderSpinner?.adapter = createSpinnerAdapter(this)
                // The saved filter value takes precedence over the config default; if neither
                // matches an entry, the spinner stays at position 0.
                selectGender(searchFilters.gender ?: defaultSelection)
                genderSpinner?.let {
                    // The listener starts with the current position, so the initial selection
                    // callback does not reset wants-to-meet to "any".
                    it.onItemSelectedListener = GenderChangeListener(it.selectedItemPosition)
                }
            }
            return true
        } else return false
    }

    /**
     * Builds the wants-to-meet spinner from known values only. With one option or none, the label
     * and spinner are hidden and the saved value falls back to "any".
     */
    private fun initWantsToMeet(availableWantsToMeetFilters: List<String>, defaultSelection: String?) {
        if (availableWantsToMeetFilters.size > 1) {
            wantsToMeetList = availableWantsToMeetFilters.mapNotNull {
                when (it) {
                    "men" -> WantsToMeetFilter("men", getString(R.string.sns_live_filters_wants_to_meet_men))
                    "women" -> WantsToMeetFilter("women", getString(R.string.sns_live_filters_wants_to_meet_women))
                    "both" -> WantsToMeetFilter("both", getString(R.string.sns_live_filters_wants_to_meet_both))
                    "any" -> WantsToMeetFilter("any", getString(R.string.sns_live_filters_wants_to_meet_anyone))
                    else -> null
                }
            }
            wantsToMeetList.apply {
                wantsToMeetSpinner?.adapter = createSpinnerAdapter(this)
                selectWantsToMeetFilter(searchFilters.wantsToMeet ?: defaultSelection)
            }
        } else {
            interestedInTextView.visibility = View.GONE
            wantsToMeetSpinner?.visibility = View.GONE
        }
    }

    /**
     * Shows the radio-group gender picker with a button for each available filter; any value other
     * than "male" or "female" shows the "all" button. The initial check uses the saved gender,
     * then the default; anything but "female" or "male" checks "all".
     */
    private fun initGenderPreferenceRadioGroup(
        view: View,
        availableFilters: List<String>,
        defaultSelection: String?
    ) {
        genderPreferenceRadioGroupContainer.visibility = View.VISIBLE
        availableFilters.forEach { filter ->
            when (filter) {
                "male" -> view.findViewById<View>(
                    R.id.sns_live_filters_gender_preference_radio_button_men
                ).visibility = View.VISIBLE
                "female" -> view.findViewById<View>(
                    R.id.sns_live_filters_gender_preference_radio_button_women
                ).visibility = View.VISIBLE
                else -> view.findViewById<View>(
                    R.id.sns_live_filters_gender_preference_radio_button_all
                ).visibility = View.VISIBLE
            }
        }
        val initial = searchFilters.gender ?: defaultSelection
        val buttonId = when (initial) {
            "female" -> R.id.sns_live_filters_gender_preference_radio_button_women
            "male" -> R.id.sns_live_filters_gender_preference_radio_button_men
            else -> R.id.sns_live_filters_gender_preference_radio_button_all
        }
        genderPreferenceRadioGroup.check(buttonId)
    }

    /**
     * Returns a string resource id; the when covers every Region constant, so it needs no else
     * branch.
     */
    private fun mapToString(region: Region): Int {
        return when (region) {
            Region.AFRICA -> R.string.sns_region_africa
            Region.AUSTRALIA_AND_OCEANIA -> R.string.sns_region_oceania
            Region.EAST_ASIA -> R.string.sns_region_east_asia
            Region.EASTERN_EUROPE -> R.string.sns_region_eastern_europe
            Region.LATIN_AMERICA_AND_CARIBBEAN -> R.string.sns_region_latin_americas
            Region.MIDDLE_EAST -> R.string.sns_region_middle_east
            Region.SOUTH_ASIA -> R.string.sns_region_south_asia
            Region.SOUTH_EAST_ASIA -> R.string.sns_region_southeast_asia
            Region.US_AND_CANADA -> R.string.sns_region_north_america
            Region.WESTERN_EUROPE -> R.string.sns_region_western_europe
        }
    }

    /**
     * Mutates searchFilters in place rather than building a new object.
     */
    private fun saveFilters() {
        with(searchFilters) {
            gender = getSelectedGenderFilter()
            wantsToMeet = getSelectedWantsToMeetFilter()
            isNearMyAge = nearMyAgeSwitch.isChecked

            // The checkbox tag is the Ethnicity stored by setupConfig; if the tag is not an
            // Ethnicity, the result is an empty list, the same as unchecked.
            ethnicities = if (ethnicityCheckbox.isChecked) {
                ethnicityCheckbox.tag.let { listOfNotNull(if (it is Ethnicity) it else null) }
            } else listOf()

            // Exactly one of country, region or world is set. When no button is checked, the else
            // branch saves world.
            when (locationRadioGroup.checkedRadioButtonId) {
                countryButton.id -> {
                    country = countryCode
                    region = null
                    isWorld = false
                }
                regionButton.id -> {
                    country = null
                    region = this@LiveFiltersFragment.region?.name
                    isWorld = false
                }
                else -> {
                    country = null
                    region = null
                    isWorld = true
                }
            }

            // Server codes are saved in the set's display-name order.
            languages = selectedLanguages.map { it.serverLanguageCode }
        }
    }

    /**
     * Checks every entry; if several match, the last one wins, and with no match the selection is
     * left unchanged.
     */
    private fun selectGender(gender: String?) {
        genderSpinner?.run {
            genders.forEachIndexed { index, genderFilter ->
                if (genderFilter.genderFilter == gender) {
                    setSelection(index)
                }
            }
        }
    }

    /**
     * Selects the first entry whose value matches; with no match, the spinner selection is left as
     * it is.
     */
    private fun selectWantsToMeetFilter(filter: String?) {
        if (wantsToMeetList.isEmpty()) return
        wantsToMeetList.size.let { size ->
            for (i in 0 until size) {
                if (wantsToMeetList[i].wantsToMeetFilter == filter) {
                    wantsToMeetSpinner?.setSelection(i)
                    return
                }
            }
        }
    }

    /**
     * Whenever the user picks a different gender, wants-to-meet resets to "any". Reselecting the
     * same position changes nothing.
     */
    private inner class GenderChangeListener(private var lastPosition: Int): AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {}

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (lastPosition != position) {
                selectWantsToMeetFilter("any")
            }
            lastPosition = position
        }
    }


    /**
     * Shows the chosen languages as a comma-separated list of display names in set order, or hides
     * the text when none are chosen.
     */
    private fun setupAddLanguageButton(languages: Set<Language>) {
        if (languages.isNotEmpty()) {
            languagesTextView.text = languages.joinToString(
                separator = ", ",
                transform = { it.displayName }
            )
            languagesTextView.visibility = View.VISIBLE
        } else {
            languagesTextView.visibility = View.GONE
        }
    }

    /**
     * The near-my-age switch is only loaded when its section is shown. Wants-to-meet is only set
     * up when interest-in is enabled and initGender built the gender spinner.
     */
    private fun setupConfig(config: LiveFiltersConfig) {
        val nearMyAgeEnabled = config.nearMyAgeEnabled
        isInterestInEnabled = config.interestInEnabled
        nearMyAgeLayout.visibility = if (nearMyAgeEnabled) View.VISIBLE else View.GONE
        if (nearMyAgeEnabled) {
            nearMyAgeSwitch.isChecked = searchFilters.isNearMyAge
        }

        if (config.interestInEnabled
            && initGender(config.availableGenderFilters, config.defaultGenderFilter)) {
            initWantsToMeet(config.availableOrientationFilters, config.defaultOrientationFilter)
        }

        // We want to show ethnicity checkbox only if we have only one ethnicity to filter.
        val singleEthnicity = config.availableEthnicityFilters.singleOrNull()
        // singleOrNull is null for both zero and several ethnicities, so the checkbox appears only
        // for exactly one.
        if (singleEthnicity == null) {
            ethnicityLayout.visibility = View.GONE
        } else {
            ethnicityLayout.visibility = View.VISIBLE
            ethnicityCheckbox.isChecked = searchFilters.ethnicities.contains(singleEthnicity)
            ethnicityCheckbox.tag = singleEthnicity // Store the Ethnicity for later consumption
            ethnicityTextView.text = getString(R.string.sns_live_filters_ethnicity, snsEthnicityFormatter.formatEthnicity(requireContext(),
                singleEthnicity))
        }
    }

    /**
     * Reverse-geocodes to one address for its country code and name. An IOException is logged and
     * treated like no result. If no country name is known afterwards, the profile lookup is tried.
     * The region is set only when the country code maps to one.
     */
    private fun setupCountryFromLocation(location: Location?) {
        if (location != null) {
            val gcd = Geocoder(requireContext(), Locale.getDefault())
            try {
                gcd.getFromLocation(location.latitude, location.longitude, 1)?.let {
                    if (it.isNotEmpty()) {
                        countryCode = it[0].countryCode
                        countryName = it[0].countryName
                        Region.getRegionForCountryCode(countryCode!!)?.let { region = it }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (countryName == null) {
                getLocationFromUserProfile()
            } else {
                isWaitingForLocationUpdate = false
                setupInitialLocation()
            }
        } else {
            getLocationFromUserProfile()
        }
    }

    /**
     * Locale("", code).displayName gives the country's name in the default locale; in an English
     * locale, "FR" gives "France". A missing country leaves the previous values untouched.
     */
    private fun setupCountryFromProfile(profile: SnsMiniProfile) {
        profile.userDetails?.let {
            if (it.country != null) {
                countryCode = it.country
                val locale: Locale = Locale("", countryCode!!)
                countryName = locale.displayName
                Region.getRegionForCountryCode(countryCode!!)?.let { region = it }
            }
        }
    }

    /**
     * Server codes with no matching Language are dropped; the rebuilt set keeps the display-name
     * comparator from onCreate.
     */
    private fun setupInitialLanguages() {
        selectedLanguages = searchFilters.languages.mapNotNull { Language.getLanguageForServerCode(it) }
            .toSortedSet(selectedLanguages.comparator())
        setupAddLanguageButton(selectedLanguages)
    }

    private fun setupInitialLocation() {
        if (!isWaitingForLocationUpdate) {
            hideLocationLoading()
            // Country and region buttons need both a country name and a region; otherwise only
            // world is shown and checked.
            if (countryName == null || region == null) {
                countryButton.visibility = View.GONE
                regionButton.visibility = View.GONE
                setupInitialLocationWorld()
            } else {
                countryButton.text = countryName
                regionButton.setText(mapToString(region!!))
                countryButton.visibility = View.VISIBLE
                regionButton.visibility = View.VISIBLE

                // An initial choice is made only when nothing is checked yet, so a later call does
                // not override the user's pick. Priority is saved country, then region, then
                // world, then the default.
                if (locationRadioGroup.checkedRadioButtonId == -1) {
                    when {
                        searchFilters.country != null -> setupInitialLocationCountry()
                        searchFilters.region != null -> setupInitialLocationRegion()
                        searchFilters.isWorld -> setupInitialLocationWorld()
                        else -> setupInitialLocationDefault()
                    }
                }
            }
        }
    }

    private fun setupInitialLocationCountry() {
        locationRadioGroup.check(countryButton.id)
    }

    private fun setupInitialLocationDefault() {
        // Case-insensitive, so "us" also picks the region option; a null countryCode matches
        // neither and falls to world.
        if (countryCode.equals("US", true) || countryCode.equals("CA", true)) {
            setupInitialLocationRegion()
        } else {
            setupInitialLocationWorld()
        }
    }

    private fun setupInitialLocationRegion() {
        locationRadioGroup.check(regionButton.id)
    }

    private fun setupInitialLocationWorld() {
        locationRadioGroup.check(worldButton.id)
    }

    private fun showAddLanguagesScreen() {
        // Passes all languages plus the current selection so the picker can open with those
        // already marked.
        startActivityForResult(LanguagesActivity.startForResult(requireContext(), languagesArray, selectedLanguages.toTypedArray()), REQUEST_SHOW_LANGUAGES)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or result code leaves the selection untouched.
        if (requestCode == REQUEST_SHOW_LANGUAGES && resultCode == Activity.RESULT_OK) {
            data?.let {
                // The selection is replaced entirely by the returned array; a missing extra leaves
                // the selection empty. Clearing the set rather than replacing it keeps its
                // comparator.
                selectedLanguages.clear()
                (it.getSerializableExtra("selected_languages") as Array<*>?)
                    ?.map { language -> language as Language }
                    .let { list -> selectedLanguages.addAll(list ?: emptyList()) }
                setupAddLanguageButton(selectedLanguages)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
