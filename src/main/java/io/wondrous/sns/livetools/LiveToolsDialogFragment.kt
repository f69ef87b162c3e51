/*
 * Shows a streamer-tools bottom sheet with follower and diamond counts, top gifters, level
 * progress and a menu of tool entries, and turns each tap into a tracking event plus a screen,
 * email or web link. The view model exposes its data as LiveData. onViewCreated inflates a menu
 * resource into a local MenuBuilder and seeds the list adapter with its visible items; observers
 * then fill in the stats and later hide menu items per config and rebuild the list. Stat views are
 * handled by onClick and list rows by onItemClicked, and both read current view model values, so
 * taps before data arrives may do nothing. A loading error shows an error dialog and closes the
 * sheet.
 */
package io.wondrous.sns.livetools

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.net.MailTo
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.constructFeedbackEmailBody
import com.meetme.util.android.sendEmail
import com.meetme.util.android.SimpleDialogFragment
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.SnsStreamerToolsConfig
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.followers.FavoritesTab
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment
import io.wondrous.sns.livetools.adapter.LiveToolsMenuListAdapter
import io.wondrous.sns.livetools.adapter.OnMenuItemClickListener
import io.wondrous.sns.livetools.adapter.ToolsMenuItem
import io.wondrous.sns.livetools.details.ProfileEditMyDetailsActivity
import io.wondrous.sns.nextdate.dateshistory.DatesFragment
import io.wondrous.sns.socialmedia.SocialMediaActivity
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.BroadcastViewersFragment
import io.wondrous.sns.ui.FansTabFragment
import io.wondrous.sns.ui.MyDatesBottomSheetFragment
import io.wondrous.sns.ui.views.SnsStreamStatsView
import io.wondrous.sns.util.navigation.NavigationController
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import sns.core.R
import unnamed.BundleHelper

/**
 * Acts as the click listener for the stat views and the top-fans label, and as the row listener
 * for the menu adapter.
 */
class LiveToolsDialogFragment : SnsBottomSheetDialogDaggerFragment<LiveToolsDialogFragment>(), View.OnClickListener, OnMenuItemClickListener {

    companion object {

        const val TAG_TOOLS_ERROR_DIALOG = "tools-error"

        /**
         * The top-fans strip becomes visible only at 3 or more leaderboard entries; with 2 fans
         * the label is still set up but the group stays hidden.
         */
        private const val MIN_FANS_COUNT_TO_SHOW = 3

        @JvmStatic
        fun newInstance() = LiveToolsDialogFragment()

        @JvmStatic
        fun showDialog(fragment: Fragment) {
            // Uses the given fragment's child manager and the class simple name as tag, so a new
            // sheet is shown only when no fragment with that tag is found there.
            fragment.childFragmentManager.run {
                val tag = LiveToolsDialogFragment::class.java.simpleName
                if (findFragmentByTag(tag) == null) newInstance().show(this, tag)
            }
        }
    }

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics
    @Inject
    lateinit var navigationFactory: NavigationController.Factory
    @Inject
    lateinit var tracker: SnsTracker
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var snsFeatures: SnsFeatures

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var featureTheme: SnsTheme

    /**
     * Lazy, so the injected factory is read only on first navigation, after injection has run.
     */
    private val navigationController by lazy { navigationFactory.create(this) }

    /**
     * The injected factory must be set before the first access to this property, which happens in
     * onCreate.
     */
    private val viewModel: LiveToolsViewModel by viewModels { viewModelFactory }

    private lateinit var adapter: LiveToolsMenuListAdapter

    /**
     * Built once on first badge load; the placeholder shows until the level image arrives.
     */
    private val imageLoaderOptions: SnsImageLoader.Options by lazy {
        SnsImageLoader.Options.with().centerInside().placeholder(R.drawable.sns_levels_badge_placeholder_inset).build()
    }

    /**
     * Layered over the feature theme in onCreateView, so the sheet menu style applies on top of
     * it.
     */
    private val menuTheme = SnsFeatureTheme(sns.common.ui.R.attr.snsSheetMenuStyle, sns.common.ui.R.style.Sns_MenuStyle, false)

    override fun createInjector() = SnsInjector<LiveToolsDialogFragment> { snsComponent().liveToolsComponent().inject(it) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // empty observers keep these sources active
        viewModel.liveConfig.observe(this) {
        }

        // onItemClicked reads feedbackDestination.value synchronously when feedback is tapped, so
        // it relies on this observer keeping the value current.
        viewModel.feedbackDestination.observe(this) {
        }

        viewModel.socialsConfig.observe(this) {
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Forces the sheet fully expanded each time it is shown; the non-null assertion throws if
        // the dialog lacks the standard bottom-sheet view.
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {
                val sheetDialog = it as BottomSheetDialog
                val bottomSheet = sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The feature theme wraps the context first and the menu theme wraps that, so the inflated
        // layout resolves attributes through both.
        val wrappedContext = menuTheme.wrap(featureTheme.wrap(requireContext()))
        val wrappedInflater = inflater.cloneInContext(wrappedContext)
        return wrappedInflater.inflate(R.layout.sns_fragment_streamer_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This MenuBuilder is captured by the toolsConfigData observer below, which toggles item
        // visibility on it and re-reads visibleItems to rebuild the list.
        val menu = MenuBuilder(requireContext())
        val menuInflater = MenuInflater(requireContext())
        menuInflater.inflate(R.menu.sns_streamer_tools_menu, menu)

        // Every item the resource leaves visible is listed until the config arrives.
        val menuItems = menu.visibleItems.map { ToolsMenuItem(it) }
        adapter = LiveToolsMenuListAdapter(menuItems, this)
        view.findViewById<RecyclerView>(R.id.sns_menu_items_list).run {
            adapter = this@LiveToolsDialogFragment.adapter
        }

        val topFansLabel = view.findViewById<View>(R.id.sns_menu_top_fans_label)
        val topFansGroup = view.findViewById<View>(R.id.sns_menu_top_fans_group)
        val topFansView = view.findViewById<LiveToolsTopFansView>(R.id.sns_menu_top_fans_view)
        val contentProgressBar = view.findViewById<View>(R.id.sns_menu_content_progress_bar)
        val diamondsCountLabel = view.findViewById<SnsStreamStatsView>(R.id.sns_menu_diamonds_count_label)
        val favoritesCountLabel = view.findViewById<SnsStreamStatsView>(R.id.sns_menu_favorites_count_label)
        val levelsGroup = view.findViewById<View>(R.id.sns_menu_levels_group)
        val levelsView = view.findViewById<LiveToolsLevelProgressView>(R.id.sns_menu_levels_view)

        diamondsCountLabel.setOnClickListener(this)
        favoritesCountLabel.setOnClickListener(this)
        levelsView.setOnClickListener(this)

        // The stack trace is logged only in debug builds; the error dialog is shown either way,
        // and it dismisses this sheet.
        viewModel.errorLoadingData.observe(viewLifecycleOwner) {
            if (appSpecifics.isDebugging) {
                Log.e(LiveToolsDialogFragment::class.java.simpleName, "Error loading data", it)
            }
            showErrorDialog()
        }
        // Null profiles are ignored, so the progress bar stays visible until a profile with data
        // arrives.
        viewModel.streamerProfile.observe(viewLifecycleOwner) { streamerProfile ->
            streamerProfile?.run {
                contentProgressBar.visibility = View.GONE

                counts?.also {
                    favoritesCountLabel.statCount = it.totalFollowers
                    // The plural form follows the follower count, e.g. 1 picks the singular label
                    // and 5 the plural.
                    favoritesCountLabel.setStatLabel(resources.getQuantityString(R.plurals.sns_live_tools_menu_fans_label, it.totalFollowers))
                }

                // The label is initialized whenever a leaderboard list exists, even one below the
                // display threshold.
                leaderboardItems?.also { fans ->
                    initTopFansItem(topFansLabel)
                    if (fans.size >= MIN_FANS_COUNT_TO_SHOW) {
                        topFansGroup.visibility = View.VISIBLE
                        topFansView.setTopFans(imageLoader, fans)
                    }
                }

                // A missing balance shows as 0.
                diamondsCountLabel.setStatCount(balance?.balance ?: 0L)
            }
        }

        // Each flag hides or shows one menu entry; entries not listed here keep the visibility set
        // in the menu resource.
        viewModel.toolsConfigData.observe(viewLifecycleOwner) { config ->
            config?.also {
                menu.findItem(R.id.sns_menu_stream_history)?.run { isVisible = it.isStreamerBroadcastHistoryEnabled }
                menu.findItem(R.id.sns_menu_social_media)?.run { isVisible = it.isSocialMediaEnabled }
                menu.findItem(R.id.sns_menu_streamer_details)?.run { isVisible = it.isStreamerDetailsEnabled }
                menu.findItem(R.id.sns_menu_schedule_show)?.run { isVisible = it.isScheduledShowsEnabled }
                menu.findItem(R.id.sns_menu_my_details)?.run { isVisible = it.isMyDetailsEnabled }
                menu.findItem(R.id.sns_menu_my_dates)?.run { isVisible = it.isMyDatesEnabled }
                // The adapter is reset from the menu's visible items after every config update, so
                // toggled entries appear or disappear.
                adapter.setItems(menu.visibleItems.map { ToolsMenuItem(it, false) })
            }
        }

        // The feature check runs once per view creation; when the feature is off the levels group
        // is never shown.
        if (snsFeatures.isActive(SnsFeature.LEVELS)) {
            viewModel.streamerLevel.observe(viewLifecycleOwner) { userLevel ->
                userLevel?.also {
                    applyStreamerLevel(levelsView, userLevel)
                    levelsGroup.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Fills the level view from the UserLevel: progress, level name and, when a medium image URL
     * exists, the badge image.
     */
    private fun applyStreamerLevel(levelsView: LiveToolsLevelProgressView, level: UserLevel) {
        levelsView.setProgress(level)
        levelsView.setCurrentLevelName(level.currentLevel.name)
        level.currentLevel.mediumImageUrl?.run { imageLoader.loadImage(this, levelsView.levelBadgeImage, imageLoaderOptions) }
    }

    /**
     * The label is a row layout that uses the platform icon and text1 ids, so it is filled here
     * rather than in XML.
     */
    private fun initTopFansItem(topFansLabel: View) {
        topFansLabel.run {
            findViewById<ImageView>(android.R.id.icon).setImageResource(R.drawable.sns_ic_trophy_32dp)
            findViewById<TextView>(android.R.id.text1).setText(R.string.sns_live_tools_menu_top_gifters)
            setOnClickListener(this@LiveToolsDialogFragment)
        }
    }

    /**
     * Each branch sends its tracking event with the gender bundle before navigating; unknown ids
     * are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.sns_menu_favorites_count_label -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_FAVORITES, getTrackingBundle())
                startActivity(appSpecifics.getFavoritesActivityIntent(requireContext(), FavoritesTab.FOLLOWERS))
            }
            R.id.sns_menu_diamonds_count_label -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_DIAMONDS, getTrackingBundle())
                appSpecifics.navigateToCashReward(requireContext())
            }
            R.id.sns_menu_top_fans_label -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_TOP_FANS, getTrackingBundle())
                openTopFansScreen()
            }
            R.id.sns_menu_levels_view -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_STREAMER_LEVEL_PROGRESS, getTrackingBundle())
                openStreamerLevelProgressScreen()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Maps the profile gender to a one-entry bundle, e.g. FEMALE gives KEY_GENDER "female"; any
     * other gender or a missing profile yields Bundle.EMPTY.
     */
    private fun getTrackingBundle(): Bundle = viewModel.streamerProfile.value?.gender?.run {
        when (this) {
            Gender.FEMALE -> "female"
            Gender.MALE -> "male"
            else -> null
        }
    }?.let { BundleHelper.createStringBundle(TrackingEvent.KEY_GENDER, it) } ?: Bundle.EMPTY

    /**
     * Ids with no branch fall through and do nothing.
     */
    override fun onItemClicked(item: ToolsMenuItem) {
        when (item.menuItem.itemId) {
            R.id.sns_menu_bouncer -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_BOUNCERS, getTrackingBundle())
                startActivity(appSpecifics.getBouncersActivityIntent(requireContext()))
            }
            R.id.sns_menu_social_media -> startActivity(SocialMediaActivity.createIntent(requireContext()))
            R.id.sns_menu_stream_history -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_STREAM_HISTORY, getTrackingBundle())
                startActivity(appSpecifics.getStreamHistoryActivityIntent(requireContext()))
            }
            R.id.sns_menu_block -> {
                tracker.track(TrackingEvent.STREAMER_TOOLS_OPENED_BLOCKED_USERS, getTrackingBundle())
                // The event is tracked even when the config has not loaded yet, in which case no
                // screen opens.
                viewModel.toolsConfigData.value?.also {
                    if (it.isBlockUsersListEnabled) startActivity(appSpecifics.getBlockedUsersActivityIntent(requireContext()))
                    else appSpecifics.navigateToLegacyBlockUsersList(requireContext())
                }
            }
            // Needs a loaded profile with a non-empty networkUserId and a feedback destination. A
            // mailto destination with a recipient opens an email, a mailto without one does
            // nothing, and any other string opens as a web link.
            R.id.sns_menu_send_feedback -> viewModel.streamerProfile.value?.takeIf { it.networkUserId.isNotEmpty() }?.run {
                viewModel.feedbackDestination.value?.run {
                    if (MailTo.isMailTo(this)) MailTo.parse(this).to?.also {
                        sendEmailFeedback(networkUserId, it)
                    }
                    else navigationController.openWebLink(Uri.parse(this))
                }
            }
            R.id.sns_menu_schedule_show -> navigationController.navigateToCreateScheduledShowsActivity(null)
            R.id.sns_menu_my_details -> ProfileEditMyDetailsActivity.start(requireContext())
            R.id.sns_menu_my_dates -> openMyDatesScreen()
        }
    }

    private fun openMyDatesScreen() {
        // Shown on the manager that hosts this sheet, tagged with the DatesFragment simple name.
        MyDatesBottomSheetFragment.newInstance().show(requireFragmentManager(), DatesFragment::class.java.simpleName)
    }

    private fun openStreamerLevelProgressScreen() {
        // Opens the level progress screen with the literal "me" as the user argument.
        requireContext().run { startActivity(appSpecifics.getStreamerLevelProgressActivityIntent(this, "me")) }
    }

    private fun openTopFansScreen() {
        // Does nothing until a streamer profile has loaded; the viewers sheet is built for the
        // profile's tmgUserId.
        viewModel.streamerProfile.value?.run {
            BroadcastViewersFragment.newInstance(
                tmgUserId,
                "miniprofile_via_streamer_tools_top_fans",
                2,
                0L,
                0L,
                null,
                false,
                false,
                false
            ).show(requireFragmentManager(), FansTabFragment::class.java.simpleName)
        }
    }

    /**
     * The app name comes from the app definition and is used in both subject and body; the body
     * also carries the network user id and app version.
     */
    private fun sendEmailFeedback(networkUserId: String, email: String) {
        val subject = requireContext().getString(sns.common.ui.R.string.sns_feedback_email_subject, appSpecifics.getAppDefinition().appName)
        val body = constructFeedbackEmailBody(
            requireContext(),
            networkUserId,
            appSpecifics.getAppDefinition().appVersion,
            appSpecifics.getAppDefinition().appName
        )
        sendEmail(requireContext(), email, subject, body)
    }

    private fun showErrorDialog() {
        // Shown on the parent manager and tagged TAG_TOOLS_ERROR_DIALOG, so it survives the
        // dismiss call below that closes this sheet.
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_live_tools_error_dialog_title)
            .setMessage(R.string.sns_live_tools_error_dialog_message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
            .setNegativeButton(sns.common.ui.R.string.sns_cancel)
            .show(parentFragmentManager, TAG_TOOLS_ERROR_DIALOG, R.id.sns_request_tools_dialog)
        dismiss()
    }
}
