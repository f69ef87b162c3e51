/*
 * Shows one scheduled show's details in a bottom sheet and lets the viewer subscribe, favorite,
 * report, edit, go live, open the streamer's profile or add the show to a calendar. Taps go to
 * ScheduledShowDetailsViewModel. Its streams are observed to update views or to forward work to
 * the shared ScheduledShowsViewModel and the navigation controller. The shared model's
 * showStateChanged is fed back into the detail model, so changes made elsewhere reach this sheet.
 * Reporting runs in order: the report controls are hidden, an error shows them again, and success
 * opens a modal whose result closes the sheet.
 */
package io.wondrous.sns.scheduledshows.details

import android.content.Intent
import android.graphics.drawable.LevelListDrawable
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.broadcast.StartBroadcastViewModel
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.scheduledshows.list.ScheduledShowState
import io.wondrous.sns.scheduledshows.list.ScheduledShowsViewModel
import io.wondrous.sns.streamerprofile.StreamerProfileViewManager
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.util.DateUtils
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.util.navigation.NavigationController
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import sns.core.R

class ScheduledShowDetailsFragment: SnsBottomSheetDialogDaggerFragment<ScheduledShowDetailsFragment>() {


    @Inject
    lateinit var streamerProfileManager: StreamerProfileViewManager

    @Inject
    lateinit var snsImageLoader: SnsImageLoader

    @ViewModel
    @Inject
    lateinit var viewModel: ScheduledShowDetailsViewModel

    @ViewModel
    @Inject
    lateinit var sharedShowsViewModel: ScheduledShowsViewModel

    @ViewModel
    @Inject
    lateinit var sharedStartBroadcastViewModel: StartBroadcastViewModel

    @Inject
    lateinit var navigationController: NavigationController

    @Inject
    lateinit var snsTracker: SnsTracker

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * Profile photos are drawn rounded, and the 50dp profile placeholder is used when loading
     * fails.
     */
    private val userImageOption = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(sns.common.ui.R.drawable.sns_ic_profile_50)
        .build()

    override fun createInjector(): SnsInjector<ScheduledShowDetailsFragment> = SnsInjector {
        fragmentComponent().scheduledShowsComponent().inject(it)
    }

    /**
     * Both formatters use the default locale's SHORT styles, as captured when the fragment is
     * constructed.
     */
    private val timeFormatter: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
    private val dateFormatter: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    companion object {
        const val ARG_SHOW = "arg_show"
        const val ARG_TAB = "arg_tab"
        private const val REQUEST_KEY_REPORT_DIALOG = "request_key_report_dialog"

        // bundleOf accepts only types a Bundle can store, so ScheduledShowState must be Parcelable
        // or Serializable or this call throws IllegalArgumentException.
        fun createInstance(showState: ScheduledShowState, tab: String): ScheduledShowDetailsFragment {
            return ScheduledShowDetailsFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_SHOW to showState,
                        ARG_TAB to tab
                    )
                }
        }

        fun showDialog(
            showState: ScheduledShowState,
            tab: String,
            fragmentManager: FragmentManager,
            tag: String
        ) {
            // A fragment already registered under the same tag blocks a second sheet, for example
            // after a repeated tap.
            if(fragmentManager.findFragmentByTag(tag) == null) {
                createInstance(showState, tab).show(fragmentManager, tag)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_scheduled_shows_details_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val reportBtn = view.findViewById<View>(R.id.sns_scheduled_show_report)
        val reportLabel = view.findViewById<View>(R.id.sns_scheduled_show_report_label)

        val addToCalendarBtn = view.findViewById<View>(R.id.sns_scheduled_show_add_to_calendar)
        val addToCalendarLabel = view.findViewById<View>(R.id.sns_scheduled_show_add_to_calendar_label)

        val startBroadcastBtn = view.findViewById<View>(R.id.sns_scheduled_show_details_start_show)


        view.findViewById<View>(R.id.sns_scheduled_show_details_root)
            .setOnClickListener { viewModel.onUserClicked() }

        reportBtn.setOnClickListener { viewModel.onReportShow() }


        // Only the state half of the shared pair is forwarded, so this sheet tracks subscription
        // and favorite changes made by any screen using the shared model.
        observe(sharedShowsViewModel.showStateChanged) { (state, _) -> viewModel.onStateChanged(state) }
        // Subscription changes go through the shared model so the list and this sheet act on one
        // change.
        observe(viewModel.changeSubscription) { sharedShowsViewModel.onSubscribeToShow(it) }
        // The sheet is dismissed after navigating so it does not stay on top of the edit screen.
        observe(viewModel.openEditScreen) {
            navigationController.navigateToCreateScheduledShowsActivity(it)
            dismiss()
        }
        observe(viewModel.openLive) {
            // The pair holds the show state and the tab; the non-null assertion throws if the show
            // has no broadcastId, and tracking only runs after navigation succeeds.
            navigationController.navigateToBroadcast(it.first.show.broadcastId!!, "view_stream_shows_guide ", null, null)
            snsTracker.track(TrackingEvent.SCHEDULED_SHOWS_LIVE_OPENED, bundleOf("tab" to it.second, "subscribed" to it.first.isSubscribed))
        }
        observe(viewModel.showStateFavorite) { sharedShowsViewModel.onChangeFavoriteStatus(it, "expanded_show_view") }
        // The pair's flag is passed at the one position that is not a constant; every other option
        // is fixed to null or false, and the profile is shown with this fragment as host.
        observe(viewModel.openProfile) { (state, bool) ->
            streamerProfileManager.create(
                state.streamerNetworkId,
                state.streamerId,
                state.streamerSocialNetworkName,
                state.streamerTmgUserId,
                "ExpandedShowView ",
                null,
                null,
                null,
                false,
                false,
                false,
                false,
                false,
                bool,
                false,
                null
            ).show(this)
        }
        // Follow toggles made on the opened profile come back as a fragment result; a bundle
        // without the parcelable is ignored.
        setFragmentResultListener("com.meetme.intent.action.TOGGLE_FOLLOW") { _, bundle ->
            bundle.getParcelable<UserProfileResult>("com.meetme.intent.extra.profileIntentResult")?.also {
                viewModel.onChangeUserFavoriteStatus(it)
            }
        }
        // The report controls are hidden as soon as a report is sent, and showReportedError below
        // shows them again.
        observe(viewModel.showStateReported) {
            reportBtn.setVisible(false)
            reportLabel.setVisible(false)
            sharedShowsViewModel.onReportShow(it)
        }
        observe(sharedShowsViewModel.showReportedError) {
            reportBtn.setVisible(true)
            reportLabel.setVisible(true)
        }
        // The modal's requestKey ties its OK button to the listener registered below; both use
        // parentFragmentManager, so OK closes this sheet.
        observe(sharedShowsViewModel.showReportedSuccess) {
            ModalBuilder(requireContext()).apply {
                title = getString(R.string.sns_report_received)
                message = getString(R.string.sns_thank_you_for_report, appSpecifics.getAppDefinition().appName)
                positiveBtn = getString(sns.common.ui.R.string.sns_btn_ok)
                requestKey = REQUEST_KEY_REPORT_DIALOG
            }
                .build()
                .show(parentFragmentManager,null)
        }
        setFragmentResultListener(REQUEST_KEY_REPORT_DIALOG) { _, _ ->
            dismiss()
        }

        observe(viewModel.isStartShowVisible) {
            startBroadcastBtn.isVisible = it
        }
        // The shared start-broadcast model is asked first, then the detail model is told, and the
        // sheet closes last.
        startBroadcastBtn.setOnClickListener {
            sharedStartBroadcastViewModel.onRequestStartBroadcast()
            viewModel.onStartBroadcastClicked()
            dismiss()
        }
        addToCalendarBtn.setOnClickListener {
            viewModel.onCalendarClicked()
        }
        observe(viewModel.calendarButtonVisible) {
            addToCalendarBtn.isVisible = it
            addToCalendarLabel.isVisible = it
        }
        // The emitted pair is the show and the end time in millis passed to openCalendar.
        observe(viewModel.openCalendar) {
            openCalendar(it)
        }

        val title = view.findViewById<TextView>(R.id.sns_scheduled_show_item_title)
        val desc = view.findViewById<TextView>(R.id.sns_scheduled_show_item_description)
        val username = view.findViewById<TextView>(R.id.sns_scheduled_show_item_username)
        val userImage = view.findViewById<ImageView>(R.id.sns_scheduled_show_item_user_photo)
        // The background drawable must be a LevelListDrawable, or this cast throws
        // ClassCastException; its level switches between 1 and 2 with the favorite state.
        val userBackgroundImage =
            view.findViewById<ImageView>(R.id.sns_scheduled_show_item_user_background).drawable as LevelListDrawable
        val liveIndicator = view.findViewById<View>(R.id.sns_scheduled_show_item_live_indicator)
        val topGifterBadge = view.findViewById<ImageView>(R.id.topGifterBadge)
        val topStreamerBadge = view.findViewById<View>(R.id.topStreamerBadge)
        val editButton = view.findViewById<TextView>(R.id.sns_scheduled_show_item_edit)
        val time = view.findViewById<TextView>(R.id.sns_scheduled_show_item_time)
        val bell = view.findViewById<ToggleButton>(R.id.sns_scheduled_show_item_bell)
        val favorite = view.findViewById<View>(R.id.sns_scheduled_show_item_favorite)
        // The time stream is in epoch millis. For a show at 12:00 today the text is the today
        // label plus the noon label. When isPreviousDay(now, show) holds, the date reads as
        // tomorrow. Otherwise the date is formatted in SHORT style, followed by the SHORT time, as
        // in a short date then 3:30 PM.
        observe(viewModel.time) {
            val calendarTime = Calendar.getInstance().apply{ timeInMillis =  it}
            val date = when {
                DateUtils.isToday(calendarTime) -> getString(R.string.sns_leaderboard_slice_today)
                DateUtils.isPreviousDay(Calendar.getInstance(), calendarTime) -> getString(R.string.sns_tomorrow)
                else -> dateFormatter.format(calendarTime.time)
            }
            val formattedTime = if (isNoon(it)) {
                getString(R.string.sns_noon)
            } else timeFormatter.format(Date(it))
            time.text = "$date $formattedTime"
        }
        // isCurrentUserShow drives several views: the bell, report button and report label are
        // hidden for the viewer's own show, and the edit button is shown only there. A later
        // report event can hide the report controls again.
        observe(viewModel.isCurrentUserShow) { bell.isVisible = !it }
        observe(viewModel.isSubscribed) { bell.isChecked = it }
        bell.setOnClickListener { viewModel.onSubscribeClicked() }
        editButton.setOnClickListener { viewModel.onEditClicked() }
        observe(viewModel.isCurrentUserShow) { editButton.isVisible = it }
        observe(viewModel.title) { title.text = it }
        // Level 2 selects the favorite background and level 1 the normal one.
        observe(viewModel.isFavorite) { userBackgroundImage.level = if(it) 2 else 1 }
        // A missing image URL is passed on as null, and the error placeholder is configured in
        // userImageOption.
        observe(viewModel.imageUrl) { snsImageLoader.loadImage(it.orNull(), userImage, userImageOption) }
        observe(viewModel.isFavorite) { favorite.isVisible = it }
        observe(viewModel.isLive) { liveIndicator.isVisible = it }
        observe(viewModel.isTopStreamer) { topStreamerBadge.isVisible = it }
        observe(viewModel.isTopGifter) { topGifterBadge.isVisible = it }
        observe(viewModel.userName) { username.text = it }
        observe(viewModel.description) { desc.text = it }
        observe(viewModel.isCurrentUserShow) { reportBtn.isVisible = !it }
        observe(viewModel.isCurrentUserShow) { reportLabel.isVisible = !it }
    }

    /**
     * Only hour and minute are checked, in the default time zone, so 12:00:45 counts as noon while
     * 12:01 does not.
     */
    private fun isNoon(time: Long): Boolean {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = time
        }
        return calendar.get(Calendar.HOUR_OF_DAY) == 12 && calendar.get(Calendar.MINUTE) == 0
    }

    /**
     * The pair's first value supplies title, description and begin time, and the second supplies
     * the end time in millis. The event is marked private and free, and nothing happens when no
     * activity can handle the insert intent.
     */
    private fun openCalendar(show: Pair<ScheduledShow, Long>) {
        Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, show.first.title)
            .putExtra(CalendarContract.Events.ALL_DAY, false)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, show.first.startTimestamp)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, show.second)
            .putExtra(CalendarContract.Events.DESCRIPTION, show.first.description)
            .putExtra(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE)
            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE)
            .apply {
                if (resolveActivity(requireContext().packageManager) != null) {
                    startActivity(this)
                }
            }
    }
}
