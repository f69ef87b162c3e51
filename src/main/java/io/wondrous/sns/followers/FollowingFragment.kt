/*
 * Shows the list of users the current user follows, with long-press multi-select for unfollowing
 * through an action mode and a per-user push-notification toggle on each row. onViewCreated
 * observes the view model's LiveData, which drives the adapter's notification state, the nag-card
 * header decoration, tooltips and dialogs. Per-user toggles collect in
 * changedUserNotificationsSettingsList and go to the view model on each pause. Fetched server
 * settings, pending edits and the global setting are merged into the adapter items whenever
 * settings or a new page arrive. The overflow-menu tooltip is deferred while the menu is hidden or
 * an action mode is open, and setMenuVisibility or onDestroyActionMode shows it later.
 */
package io.wondrous.sns.followers

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import com.google.android.material.snackbar.Snackbar
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.ui.TooltipCallbackAdapter
import com.meetme.util.androidx.lifecycle.LiveDataUtils

import io.wondrous.sns.android.app.SnsAlertDialogBuilder
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.favorites.SnsFollowersUserListItem
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSenderControl
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsUserSetting
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation
import io.wondrous.sns.favorites.notifications.takeover.FavoriteNotificationsTakeoverActivity
import io.wondrous.sns.followers.notifications.FavoritesNotificationsTooltips
import io.wondrous.sns.followers.notifications.NotificationsUtils
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.theme.resolveColor
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.FavoriteNagHeaderItemDecoration
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.extensions.orFalse

import it.sephiroth.android.library.tooltip.Tooltip

import javax.inject.Inject

import sns.core.R
import sns.live.ext.tooltip.TooltipRequest

import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.ActionMode.Callback
import unnamed.AppNotificationManager
import unnamed.DimensionUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.paging.PagedList

/**
 * Implements ActionMode.Callback so that updateActionMode can pass this fragment to
 * startSupportActionMode.
 */
class FollowingFragment : AbsFollowersFragment(), ActionMode.Callback {

    /**
     * Injected in onAttach and used only by trackNagPromptClickEvent.
     */
    @Inject
    lateinit var snsTracker: SnsTracker

    override val viewModelClass: Class<out AbsFollowersViewModel> get() = FollowingViewModel::class.java
    /**
     * The cast throws if the base supplies any other view model type, so it must agree with
     * viewModelClass.
     */
    override fun getViewModel(): FollowingViewModel {
        return super.getViewModel() as FollowingViewModel
    }

    /**
     * Local per-user edits not yet saved, keyed by senderId with at most one entry per user. It is
     * cleared only when fresh settings arrive and is sent to the view model on each pause.
     */
    private val changedUserNotificationsSettingsList = mutableListOf<PushNotificationsUserSetting>()

    /**
     * Last fetched settings, null until pushNotificationsSettings emits; while null,
     * setItemsNotificationsState does nothing.
     */
    private var originalUserNotificationsSettingsData: PushNotificationsSettingsData? = null
    /**
     * Non-null exactly while this fragment's nag card decoration is attached to the recycler view.
     */
    private var nagCardDecoration: FavoriteNagHeaderItemDecoration? = null
    /**
     * Non-null while multi-select is active; taps toggle selection instead of opening the user.
     */
    private var actionMode: ActionMode? = null
    private var onCountsChangedListener: OnCountsChangedListener? = null
    private var confirmNotificationsStateUpdateDialog: Dialog? = null
    /**
     * Only ever set to true, so the menu tooltip is queued at most once per fragment instance.
     */
    private var isPushNotificationsMenuTooltipShown = false
    /**
     * Holds a menu tooltip request that could not be shown yet because the menu was hidden or an
     * action mode was open.
     */
    private var pushNotificationsMenuTooltipPendingRequest: TooltipRequest.TooltipShowRequest? = null
    /**
     * Starts as a default instance until the view model emits; onUserNotificationIconTooltipHidden
     * reads showMenuTooltip from it.
     */
    private var pushNotificationsTooltips: FavoritesNotificationsTooltips = FavoritesNotificationsTooltips()

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so that snsTracker is set before any base-class
        // lifecycle work runs.
        snsFragmentComponent().followingComponent().inject(this)
        super.onAttach(context)
        // May be null, in which case onFollowResults skips the counts notification.
        onCountsChangedListener = FragmentUtils.findTargetOfType(this, OnCountsChangedListener::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cloned inflater uses the fragment's context instead of the one the inflater was
        // created with.
        val contextWrapper = inflater.cloneInContext(requireContext())
        return super.onCreateView(contextWrapper, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called at all.
        setHasOptionsMenu(true)

        // The click listener is replaced on each emission so the empty-state button opens the tab
        // value from that emission.
        LiveDataUtils.observe(getViewModel().emptyShown, viewLifecycleOwner) { tab ->
            multiStateView.setActionBtnOnClickListener {
                navigator.navigateToBrowseBroadcastsTab(tab)
            }
        }

        LiveDataUtils.observe(getViewModel().unfollowCompleted, viewLifecycleOwner) {
            onRemovalComplete()
        }
        LiveDataUtils.observe(getViewModel().unfollowError, viewLifecycleOwner) {
            onRemoveError()
        }

        // With system notifications on, settings are fetched first, and their arrival enables
        // management. With them off, management is enabled at once and the adapter is told app
        // notifications are disabled.
        LiveDataUtils.observe(getViewModel().managePushNotificationsEnabled, viewLifecycleOwner) {
            if (it) {
                if (areNotificationsEnabled()) {
                    getViewModel().fetchPushNotificationsSettings()
                } else {
                    onManagePushNotificationsEnabled(true)
                }
            }
        }

        LiveDataUtils.observe(getViewModel().pushNotificationsMenuEnabled, viewLifecycleOwner) {
            // Menu items appear only when the view model allows them and the system allows
            // notifications; onPrepareOptionsMenu reads this flag.
            notificationsOverflowMenuEnabled = (it && areNotificationsEnabled())
        }
        LiveDataUtils.observe(getViewModel().pushNotificationsNagCardEnabled, viewLifecycleOwner) {
            // The nag card is requested only while system notifications are off, because it
            // prompts the user to turn them on.
            onPushNotificationsNagCardEnabled(
                enabled = (it.isEnabled && !areNotificationsEnabled()),
                isCloseButtonEnabled = it.isCloseButtonEnabled,
                copyVersion = it.copyVersion
            )
        }
        // Tooltip priority: with notifications on, the active-icon tooltip wins over the menu
        // tooltip, which then follows once the icon tooltip hides. With notifications off, only
        // the disabled-icon tooltip can show.
        LiveDataUtils.observe(getViewModel().pushNotificationsTooltips, viewLifecycleOwner) {
            pushNotificationsTooltips = it
            if (areNotificationsEnabled()) {
                if (it.showIconActiveTooltip) {
                    showPushNotificationsIconTooltip(
                        TooltipRequest.TooltipShowRequest(
                            NOTIFICATIONS_ICON_ACTIVE_TOOLTIP_ID,
                            getString(sns.favorite.res.R.string.sns_push_notifications_following_icon_tooltip),
                            TOOLTIP_DURATION_IN_MILLIS
                        )
                    )
                } else if (it.showMenuTooltip) {
                    showPushNotificationsMenuTooltip()
                }
            } else {
                if (it.showIconDisabledTooltip) {
                    showPushNotificationsIconTooltip(
                        TooltipRequest.TooltipShowRequest(
                            NOTIFICATIONS_ICON_DISABLED_TOOLTIP_ID,
                            getString(sns.favorite.res.R.string.sns_push_notifications_following_icon_disabled_tooltip),
                            TOOLTIP_DURATION_IN_MILLIS
                        )
                    )
                }
            }
        }
        LiveDataUtils.observe(getViewModel().pushNotificationsSettings, viewLifecycleOwner) {
            // Fresh server settings replace the baseline, so unsaved local edits are dropped
            // before every loaded item is reconciled.
            changedUserNotificationsSettingsList.clear()
            originalUserNotificationsSettingsData = it

            onManagePushNotificationsEnabled(true)
            setItemsNotificationsState()
        }
        LiveDataUtils.observe(getViewModel().fetchPushNotificationsSettingsError, viewLifecycleOwner) {
            // A fetch failure turns off the menu items, row management and the nag card;
            // copyVersion does not matter because enabled is false.
            notificationsOverflowMenuEnabled = false
            showPushNotificationsErrorToast()
            onManagePushNotificationsEnabled(false)
            onPushNotificationsNagCardEnabled(
                enabled = false,
                isCloseButtonEnabled = false,
                copyVersion = 1
            )
        }
        LiveDataUtils.observe(getViewModel().savePushNotificationsSettingsError, viewLifecycleOwner) {
            showPushNotificationsErrorToast()
        }
        LiveDataUtils.observe(getViewModel().toggleAllPushNotificationsError, viewLifecycleOwner) {
            // A modal error dialog, shown in the parent fragment manager under TAG.
            val dialog = ModalBuilder(requireContext()).apply {
                title = getString(sns.common.ui.R.string.sns_error_we_are_sorry)
                message = getString(sns.common.ui.R.string.sns_error_unable_save_updates)
                positiveBtn = getString(sns.common.ui.R.string.sns_btn_ok)
            }.build()
            dialog.show(parentFragmentManager, TAG)
        }
        LiveDataUtils.observe(getViewModel().openNotificationsOffStateScreen, viewLifecycleOwner) {
            // true opens the takeover screen for the favorites list; false goes straight to the
            // app's notification settings.
            if (it) {
                FavoriteNotificationsTakeoverActivity.start(requireContext(), NotificationsActionViewLocation.FAVORITES_LIST)
            } else {
                NotificationsUtils.openAppNotificationSettings(requireContext())
            }
        }

        // Each newly loaded list is merged again, so rows paged in after the settings fetch also
        // show the right state.
        adapter.onListUpdatedListener = { items ->
            setItemsNotificationsState(items)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_favorites_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // A null result is treated as the search view being hidden.
        val isSearchViewVisible = isSearchViewVisible() ?: false
        // findItem may return null, so each visibility update is null-safe.
        menu.findItem(R.id.menu_notifications_turn_on_all)?.isVisible =
            notificationsOverflowMenuEnabled && !isSearchViewVisible
        menu.findItem(R.id.menu_notifications_turn_off_all)?.isVisible =
            notificationsOverflowMenuEnabled && !isSearchViewVisible
        menu.findItem(R.id.menu_search)?.isVisible = !isSearchViewVisible && searchOptionsMenuItemEnabled
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both bulk actions go through a confirmation dialog; returning true consumes the
            // selection.
            R.id.menu_notifications_turn_on_all -> {
                showAllNotificationsUpdateConfirmationDialog(isChecked = true)
                true
            }
            R.id.menu_notifications_turn_off_all -> {
                showAllNotificationsUpdateConfirmationDialog(isChecked = false)
                true
            }
            R.id.menu_search -> {
                showSearch()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDetach() {
        super.onDetach()
        onCountsChangedListener = null
        // Clearing the deferred request stops the menu tooltip from being replayed after detach.
        pushNotificationsMenuTooltipPendingRequest = null
    }

    override fun onResume() {
        super.onResume()
        setSearchHint(getString(R.string.sns_following_users_search_hint))
    }

    override fun onPause() {
        // Pending per-user edits are flushed with isRefreshing false on every pause, and shown
        // tooltips are cleared from the queue and the adapter.
        saveUserNotificationsSettingsIfNeeded(false)
        queueTooltipsHelper.hideAllTooltips()
        adapter.resetTooltipStates()
        super.onPause()
    }

    override fun onDestroyView() {
        // Dismissed here so the dialog does not outlive the view it was opened from.
        confirmNotificationsStateUpdateDialog?.dismiss()
        confirmNotificationsStateUpdateDialog = null
        super.onDestroyView()
    }

    override fun onUserClicked(position: Int) {
        if (actionMode != null) {
            toggleItemSelection(position)
        } else {
            super.onUserClicked(position)
        }
    }

    override fun onUserLongClicked(position: Int): Boolean {
        // A long press always selects or deselects the row and starts or ends the action mode
        // through updateActionMode; returning true consumes the event.
        toggleItemSelection(position)
        return true
    }

    override fun onUserNotificationIconClicked(position: Int, isActivated: Boolean) {
        // An active icon flips this user's setting locally. An inactive icon means app
        // notifications are off, so it starts the nag flow and tracks an "icon" prompt click.
        if (isActivated) {
            toggleUserPushNotificationState(position)
        } else {
            getViewModel().onNotificationsNagCardClicked(NotificationsActionViewLocation.FAVORITES_LIST)
            trackNagPromptClickEvent("icon")
        }
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Refreshing is off while rows are selected and is turned back on in onDestroyActionMode.
        multiStateView.enableRefreshing(false)
        mode.menuInflater.inflate(R.menu.sns_followers_context, menu)

        // Recolor icons
        val iconTint = requireContext().resolveColor(R.attr.snsFollowersActionModeIconTint, 0)
        // resolveColor falls back to 0, which equals Color.TRANSPARENT, so a theme without this
        // attribute leaves the icons untinted.
        if (iconTint != Color.TRANSPARENT) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                item.icon?.let { DrawableCompat.setTint(it, iconTint) }
            }
        }
        // Hiding also clears any pending request, so the menu tooltip is replayed after the action
        // mode only if it is requested again meanwhile.
        hidePushNotificationsMenuTooltip()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // false reports that the menu was not changed.
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId == R.id.sns_menu_unfollow) {
            // The count picks the plural strings; for example, 3 selected gives the multiple-user
            // message with 3.
            val count = adapter.selectedCount

            val builder = SimpleDialogFragment.Builder().apply {
                setTitle(resources.getQuantityString(R.plurals.sns_unfollow_dialog_title, count, count))
                setPositiveButton(sns.common.ui.R.string.sns_btn_yes)
                setNegativeButton(sns.common.ui.R.string.sns_btn_no)

                val msg = if (count == 1) {
                    // With exactly one selection, the message names that user, relying on
                    // firstSelectedItem being non-null when the count is 1.
                    val item = adapter.firstSelectedItem!!
                    val firstName = Profiles.formatFirstName(item.details.firstName)
                    getString(R.string.sns_unfollow_dialog_message_one, firstName)
                } else {
                    resources.getQuantityString(R.plurals.sns_unfollow_dialog_message_multiple, count, count)
                }
                setMessage(msg)
            }

            val dialog = builder.create()
            // onActivityResult matches the request code R.id.sns_request_unfollow_user to handle
            // this dialog's answer.
            dialog.setTargetFragment(null, R.id.sns_request_unfollow_user)
            dialog.show(childFragmentManager, "unfollow")

            return true
        }

        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        multiStateView.enableRefreshing(true)
        actionMode = null
        // Clears selection flags and rebinds only the rows that were selected.
        adapter.currentList?.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                adapter.notifyItemChanged(index)
            }
        }

        // Replays a menu tooltip that was deferred while the action mode was open.
        if (isMenuVisible && pushNotificationsMenuTooltipPendingRequest != null) {
            showPushNotificationsMenuTooltip()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == R.id.sns_request_unfollow_user) {
            if (resultCode == Activity.RESULT_OK) {
                // The selected users must be read before actionMode.finish() below, because
                // onDestroyActionMode clears every isSelected flag.
                val users = adapter.currentList
                    ?.filter { it.isSelected }
                if (users != null) {
                    getViewModel().unfollowUsers(users)
                }
            }

            // Any answer, confirm or cancel, ends multi-select.
            actionMode?.finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun onRemovalComplete() {
        // Logs only when appSpecifics reports debugging; otherwise completion has no visible
        // effect here.
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "Users were removed from the list")
        }
    }

    private fun onRemoveError() {
        // Stays until dismissed; the retry action asks the view model to refresh the list.
        Snackbar.make(requireView(), R.string.sns_generic_error, Snackbar.LENGTH_INDEFINITE)
            .setAction(sns.common.ui.R.string.sns_try_again) {
                getViewModel().requestRefresh()
            }
            .show()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Hiding the menu ends an open action mode. Otherwise, once added, it hides the menu
        // tooltip or shows a deferred one; isAdded guards the requireContext calls along that
        // path.
        if (actionMode != null) {
            if (!menuVisible) {
                actionMode?.finish()
            }
        } else if (isAdded) {
            if (!menuVisible) {
                hidePushNotificationsMenuTooltip()
            } else if (pushNotificationsMenuTooltipPendingRequest != null) {
                showPushNotificationsMenuTooltip()
            }
        }
    }

    override fun onFollowResults(items: PagedList<SnsFollowersUserListItem>) {
        super.onFollowResults(items)
        onCountsChangedListener?.onCountsChanged()
        // The nag-card-shown event is tracked only when rows exist and the card decoration is
        // attached.
        if (items.isNotEmpty() && nagCardDecoration != null) {
            getViewModel().trackNagCardShownEvent()
        }
    }

    override fun doOnToggledFollow(result: UserProfileResult) {
        // When the result reports following, the matching loaded item is passed to unfollowUsers;
        // if that user is not in the loaded list, nothing happens.
        if (result.following) {
            val item = adapter.currentList?.find { result.tmgUserId == it.details.tmgUserId }
            if (item != null) {
                getViewModel().unfollowUsers(listOf(item))
            }
        } else {
            super.doOnToggledFollow(result)
        }
    }

    override fun saveUserNotificationsSettingsIfNeeded(isRefreshing: Boolean) {
        // No call is made when there are no pending edits.
        if (changedUserNotificationsSettingsList.isNotEmpty()) {
            getViewModel().saveUserPushNotificationsSettings(changedUserNotificationsSettingsList, isRefreshing)
        }
    }

    private fun onPushNotificationsNagCardEnabled(
        enabled: Boolean,
        isCloseButtonEnabled: Boolean,
        copyVersion: Int
    ) {
        // Scans every decoration so that a nag card is never added twice, even one not tracked in
        // nagCardDecoration.
        if (enabled) {
            var isDecorationSet = false
            repeat(recyclerView.itemDecorationCount) {
                if (recyclerView.getItemDecorationAt(it) is FavoriteNagHeaderItemDecoration) {
                    isDecorationSet = true
                    // return@repeat only ends this iteration; the loop still visits the rest,
                    // which leaves the flag true.
                    return@repeat
                }
            }
            if (!isDecorationSet) {
                val nagCardDecoration = FavoriteNagHeaderItemDecoration(
                    object : FavoriteNagHeaderItemDecoration.NagCardCallback {
                        override fun getSectionHeader(position: Int): CharSequence {
                            // copyVersion selects which header and message string resources the
                            // card shows.
                            return getString(FavoriteNagHeaderItemDecoration.getSectionHeaderRes(copyVersion))
                        }

                        override fun getSectionMessage(): CharSequence {
                            return getString(FavoriteNagHeaderItemDecoration.getSectionMessageRes(copyVersion))
                        }

                        override fun isHeader(position: Int): Boolean {
                            // The card is drawn as the header of the first row only.
                            return position == 0
                        }

                        override fun onDismissed() {
                            // Closing removes the card and tells the view model, which is separate
                            // from the disabled path that may reset the timer.
                            removeNagCardDecoration()
                            getViewModel().onPushNotificationNagCardClosed()
                        }

                        override fun onViewClicked() {
                            getViewModel().onNotificationsNagCardClicked(NotificationsActionViewLocation.FAVORITES_LIST)
                            // Tracked as a "card" prompt click, which sets it apart from the row
                            // icon's "icon".
                            trackNagPromptClickEvent("card")
                        }
                    },
                    recyclerView,
                    isCloseButtonEnabled
                )
                recyclerView.addItemDecoration(nagCardDecoration)
                this.nagCardDecoration = nagCardDecoration
            }
        } else {
            // Removing is a no-op when no card is attached; the nag timer resets only when system
            // notifications are now on.
            removeNagCardDecoration()
            if (areNotificationsEnabled()) {
                getViewModel().resetNagCardTimer()
            }
        }
    }

    override fun onUserNotificationIconTooltipHidden(tooltipRequestId: String) {
        // Chains tooltips: after the active-icon tooltip hides, the menu tooltip follows if the
        // last tooltip flags asked for it.
        if (areNotificationsEnabled() &&
            tooltipRequestId == NOTIFICATIONS_ICON_ACTIVE_TOOLTIP_ID &&
            pushNotificationsTooltips.showMenuTooltip
        ) {
            showPushNotificationsMenuTooltip()
        }
    }

    override fun onUserNotificationIconTooltipShown() {
        super.onUserNotificationIconTooltipShown()
        // Reports whether the active or disabled icon variant was shown.
        getViewModel().onNotificationIconTooltipShown(areNotificationsEnabled())
    }

    private fun onManagePushNotificationsEnabled(enabled: Boolean) {
        adapter.setManagePushNotificationsEnabled(enabled)
        // The app-level flag is pushed to the adapter only when enabling; disabling leaves it as
        // it was.
        if (enabled) {
            adapter.setAppPushNotificationsEnabled(areNotificationsEnabled())
        }
    }

    private fun showPushNotificationsErrorToast() {
        requireContext().toast(getString(sns.common.ui.R.string.sns_something_went_wrong_error))
    }

    private fun toggleItemSelection(position: Int) {
        // Positions with no item are ignored; otherwise the row is rebound and the action mode is
        // updated to the new count.
        adapter.getItemAtPosition(position)?.let {
            it.isSelected = !it.isSelected
            adapter.notifyItemChanged(position)
            updateActionMode()
        }
    }

    private fun toggleUserPushNotificationState(position: Int) {
        adapter.getItemAtPosition(position)?.let {
            // Flips the row locally, and the change is saved only later as a pending edit.
            it.areNotificationsEnabled = !it.areNotificationsEnabled
            adapter.notifyItemChanged(position)
            preSaveUserPushNotificationState(it)
        }
    }

    private fun preSaveUserPushNotificationState(item: SnsFollowersUserListItem) {
        // Built with the FOLLOWING sender name, the row's new state and the user's id, which
        // becomes senderId for later matching.
        val changedUserNotificationState = PushNotificationsUserSetting(
            PushNotificationsSenderControl.FOLLOWING.senderName,
            item.areNotificationsEnabled,
            item.details.tmgUserId
        )

        // Replaces any earlier edit for this user so the last toggle wins; for example, on then
        // off leaves one entry with false.
        val previousState =
            changedUserNotificationsSettingsList.find {
                it.senderId == item.details.tmgUserId
            }
        if (previousState != null) {
            changedUserNotificationsSettingsList.remove(previousState)
        }
        changedUserNotificationsSettingsList.add(changedUserNotificationState)
    }

    private fun removeNagCardDecoration() {
        nagCardDecoration?.let {
            // The card's touch listener is removed together with the decoration itself.
            it.removeOnItemTouchListener()
            recyclerView.removeItemDecoration(it)
            nagCardDecoration = null
        }
    }

    private fun updateActionMode() {
        val count = adapter.selectedCount

        // The first selection starts the mode, the title shows the count (for example "2"), and
        // reaching 0 finishes the mode.
        if (count > 0) {
            if (actionMode == null) {
                if (activity != null) {
                    // Assumes the host is an AppCompatActivity; the cast throws otherwise.
                    actionMode = (activity as AppCompatActivity).startSupportActionMode(this)
                }
            }
            actionMode?.title = "$count"
        } else {
            actionMode?.finish()
        }
    }

    private fun setItemsNotificationsState() {
        // Nothing to reconcile before the adapter has a list.
        val item = adapter.currentList ?: return
        setItemsNotificationsState(item)
    }

    private fun setItemsNotificationsState(collection: Collection<SnsFollowersUserListItem>) {
        // Does nothing until settings were fetched or when they carry no per-user items.
        val originalSettings = originalUserNotificationsSettingsData ?: return
        originalSettings.items?.let { originalUsersNotificationSettings ->
            collection
                .forEachIndexed { index, item ->
                    val changedUserNotificationState =
                        changedUserNotificationsSettingsList.firstOrNull {
                            it.senderId == item.details.tmgUserId
                        }

                    val originalUserNotificationState =
                        originalUsersNotificationSettings.firstOrNull {
                            it.senderId == item.details.tmgUserId
                        }

                    // Precedence is local edit, then the server's per-user value, then the global
                    // setting, then false. For example, a user with no entries and a global
                    // setting of true resolves to true; with no global setting, false.
                    val enabledState =
                        changedUserNotificationState?.enabled
                            ?: originalUserNotificationState?.enabled
                            ?: originalUserNotificationsSettingsData?.globalSetting?.enabled.orFalse()

                    // Only rows whose state actually changes are rebound.
                    if (item.areNotificationsEnabled != enabledState) {
                        item.areNotificationsEnabled = enabledState
                        adapter.notifyItemChanged(index)
                    }
                }
        }
    }

    private fun showAllNotificationsUpdateConfirmationDialog(isChecked: Boolean) {
        // Keeps a second confirmation from stacking on one already showing.
        if (confirmNotificationsStateUpdateDialog != null &&
            confirmNotificationsStateUpdateDialog!!.isShowing
        ) {
            return
        }

        val confirmDialogTitle =
            when (isChecked) {
                true -> sns.favorite.res.R.string.sns_push_notifications_confirmation_dialog_turn_on_title
                else -> sns.favorite.res.R.string.sns_push_notifications_confirmation_dialog_turn_off_title
            }

        // Confirm asks the view model to turn all settings on or off; cancel only closes the
        // dialog.
        val dialog = SnsAlertDialogBuilder.create(requireContext())
            .setTitle(getString(confirmDialogTitle) + "?")
            .setMessage(sns.favorite.res.R.string.sns_push_notifications_confirmation_dialog_message)
            .setPositiveButton(sns.common.ui.R.string.sns_confirm) { _, _ ->
                getViewModel().toggleAllNotificationSettings(isChecked)
            }
            .setNegativeButton(sns.common.ui.R.string.sns_cancel, null)
            .create()

        dialog.show()
        confirmNotificationsStateUpdateDialog = dialog
    }

    private fun showPushNotificationsIconTooltip(request: TooltipRequest.TooltipShowRequest) {
        // The adapter decides which row's icon shows the tooltip.
        adapter.setShouldShowPushNotificationsIconTooltip(true, request)
    }

    private fun showPushNotificationsMenuTooltip() {
        val request = TooltipRequest.TooltipShowRequest(
            NOTIFICATIONS_MENU_TOOLTIP_ID,
            "",
            TOOLTIP_DURATION_IN_MILLIS
        )
        // While the menu is hidden or an action mode is open, the request is stored and replayed
        // by setMenuVisibility or onDestroyActionMode.
        if (!isMenuVisible || actionMode != null) {
            pushNotificationsMenuTooltipPendingRequest = request
            return
        }
        if (isPushNotificationsMenuTooltipShown) {
            return
        }
        isPushNotificationsMenuTooltipShown = true
        pushNotificationsMenuTooltipPendingRequest = null

        // Queued under the menu tooltip id so hidePushNotificationsMenuTooltip can remove it. The
        // builder is created lazily by the lambda, and onShown notifies the view model.
        queueTooltipsHelper.addTooltipToQueue(
            R.id.sns_tooltip_favorite_push_notifications_menu,
            requireContext(),
            {
                createPushNotificationsMenuTooltipBuilder(request)
            },
            TooltipCallbackAdapter(onShown = {
                getViewModel().onNotificationsMenuTooltipShown()
            })
        )
    }

    private fun hidePushNotificationsMenuTooltip() {
        pushNotificationsMenuTooltipPendingRequest = null
        queueTooltipsHelper.hideTooltip(R.id.sns_tooltip_favorite_push_notifications_menu)
    }

    private fun areNotificationsEnabled(): Boolean {
        // Checked on every call without caching, so changes made in system settings are seen on
        // the next check.
        return AppNotificationManager.from(requireContext()).areNotificationsEnabled()
    }

    private fun createPushNotificationsMenuTooltipBuilder(
        request: TooltipRequest.TooltipShowRequest
    ): Tooltip.Builder {
        // Converts the theme's action bar size attribute into pixels.
        val actionBarItemHeight =
            TypedValue.complexToDimensionPixelSize(
                SnsTheme.resolveAttribute(requireContext(), android.R.attr.actionBarSize).data,
                resources.displayMetrics
            )
        // Anchors at the screen's right edge, just under the action bar. For example, a status bar
        // of 63, an action bar of 147 and a margin of 10 give y = 200.
        val point = Point().apply {
            x = DimensionUtils.getScreenWidth()
            y = DimensionUtils.getStatusBarHeight(resources) +
                actionBarItemHeight -
                resources.getDimensionPixelSize(R.dimen.sns_overflow_menu_item_bottom_margin)
        }
        // Touches inside or outside neither close the tooltip nor are consumed, so it goes away
        // only after request.autoDismissMs.
        val displayInfo = Tooltip.ClosePolicy()
            .insidePolicy(false, false)
            .outsidePolicy(false, false)

        return queueTooltipsHelper.createTooltipBuilder(R.id.sns_tooltip_favorite_push_notifications_menu)
            .withStyleId(
                requireContext().resolveAttribute(
                    R.attr.snsFavoritesPushNotificationsTooltipStyle
                )
            )
            .anchor(point, Tooltip.Gravity.BOTTOM)
            .text(getString(sns.favorite.res.R.string.sns_push_notifications_following_menu_tooltip))
            .withArrow(false)
            .fitToScreen(true)
            .closePolicy(displayInfo, request.autoDismissMs)
    }

    private fun trackNagPromptClickEvent(promptType: String) {
        // Records a click transition from the favorites list into the notifications flow, with
        // promptType "icon" or "card".
        snsTracker.track(
            TrackingEvent.SCREEN_VIEW_TRANSITION,
            bundleOf(
                "screen_view_name_current" to "notificationsFlowStart",
                "screen_view_type_current" to promptType,
                "screen_view_transition_type" to "click",
                "screen_view_type_previous" to "list",
                "screen_view_name_previous" to NotificationsActionViewLocation.FAVORITES_LIST.locationName
            )
        )
    }

    /**
     * Implemented by the target that onAttach looks up; called after each follow list result.
     */
    interface OnCountsChangedListener {
        fun onCountsChanged()
    }

    companion object {
        const val NOTIFICATIONS_ICON_ACTIVE_TOOLTIP_ID = "push-notifications-icon-active-tooltip"
        const val NOTIFICATIONS_ICON_DISABLED_TOOLTIP_ID = "push-notifications-icon-disabled-tooltip"
        const val NOTIFICATIONS_MENU_TOOLTIP_ID = "push-notifications-menu-tooltip"
        /**
         * Auto-dismiss time, 5000 ms, shared by the icon and menu tooltips.
         */
        const val TOOLTIP_DURATION_IN_MILLIS = 5000L
    }
}
