/*
 * Shows a streamer's profile in a bottom sheet dialog that opens fully expanded. It fills in the
 * photos, about-me text, stats, top fans, social links and action buttons from data the injected
 * view model publishes. onCreate reads the arguments, subscribes to the profile and admin-config
 * streams, and then starts the loads. onViewCreated binds the views and wires clicks and the
 * remaining streams. User actions such as follow, block, report, kick, subscribe and notification
 * toggling go to the view model or to child dialogs. Their outcomes build up in resultIntent and
 * resultCode, which onDismiss hands to the target fragment.
 */
package io.wondrous.sns.streamerprofile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.meetme.util.OptionalBoolean
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.ui.TooltipHelper
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.FollowSnackbar
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.androidx.lifecycle.SkippableStartStateLifecycle
import io.wondrous.sns.block.view.SnsBlockConfirm
import io.wondrous.sns.broadcast.formatter.LiveOnlineFormatter
import io.wondrous.sns.broadcast.reportStream.ReportStreamReasonsFragment
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.ParseDelegateUserDetails
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsLeaderboardItem
import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation
import io.wondrous.sns.favorites.notifications.takeover.FavoriteNotificationsTakeoverActivity
import io.wondrous.sns.followers.notifications.NotificationsUtils
import io.wondrous.sns.fragment.SnsBottomSheetDialogDaggerFragment
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.interceptor.ActionType
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog
import io.wondrous.sns.levels.info.viewer.LevelsViewerLevelUpInfoDialog
import io.wondrous.sns.levels.view.badge.profile.ViewerLevelBadgeView
import io.wondrous.sns.miniprofile.ProfileActionButton
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.socialmedia.SocialMediaProfileLayoutManager
import io.wondrous.sns.socialmedia.adapters.SocialMediaProfileAdapter
import io.wondrous.sns.streamerprofile.notifications.FavoritesNotificationsIconData
import io.wondrous.sns.streamerprofile.stats.StreamerProfileStats
import io.wondrous.sns.streamerprofile.stats.StreamerProfileStatsView
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.BroadcastViewersFragment
import io.wondrous.sns.ui.FansTabFragment
import io.wondrous.sns.ui.adapters.NotScrollableViewPager
import io.wondrous.sns.ui.adapters.PhotosAdapter
import io.wondrous.sns.ui.views.TopStreamerBadge
import io.wondrous.sns.ui.views.VerificationBadgeView
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.PhotoPageChangeListener
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.extensions.safeLet
import io.wondrous.sns.verification.badge.VerificationBadgeExplanationDialogFragment

import it.sephiroth.android.library.tooltip.Tooltip

import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import sns.live.subs.nav.SnsStreamerSubscriptionCancelNavigatorExtension
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigatorExtension
import sns.live.subs.nav.SubscriptionCancelParams
import sns.live.subs.nav.SubscriptionParams

import unnamed.KeyboardUtils
import com.meetme.util.android.Toaster

/**
 * A bottom sheet dialog fragment that is also the listener for the overflow
 * ContextMenuBottomSheet. Through that listener it decides which menu items are visible and what
 * each selected item does.
 */
class StreamerProfileDialogFragment :
    SnsBottomSheetDialogDaggerFragment<StreamerProfileDialogFragment>(),
    ContextMenuBottomSheet.Listener {

    private lateinit var streamerName: TextView
    private lateinit var streamerUserName: TextView
    private lateinit var closeArrowIcon: ImageView
    internal lateinit var profileActionBtn: ProfileActionButton
    internal lateinit var menuOverflowIcon: ImageView
    private lateinit var actionButtonsContainerView: View
    private lateinit var topStreamerBadge: TopStreamerBadge
    private lateinit var topGifterBadge: ImageView
    private lateinit var topGradient: ImageView
    private lateinit var bottomGradient: ImageView
    private lateinit var profileStatsView: StreamerProfileStatsView
    private lateinit var aboutMeSummary: TextView
    private lateinit var aboutMeWasAgo: TextView
    private lateinit var aboutMeDescription: TextView
    private lateinit var verificationBadge: VerificationBadgeView
    private lateinit var topFansRootLayout: RelativeLayout
    private lateinit var contentLayout: LinearLayout
    private lateinit var goldLayout: RelativeLayout
    private lateinit var goldAvatar: ImageView
    private lateinit var goldName: TextView
    private lateinit var goldDiamonds: TextView
    private lateinit var silverLayout: RelativeLayout
    private lateinit var silverAvatar: ImageView
    private lateinit var silverNameView: TextView
    private lateinit var silverDiamondsView: TextView
    private lateinit var bronzeLayout: RelativeLayout
    private lateinit var bronzeAvatarView: ImageView
    private lateinit var bronzeNameView: TextView
    private lateinit var bronzeDiamondsView: TextView
    private lateinit var photoContainer: RelativeLayout
    private lateinit var loadingView: ProgressBar
    private lateinit var favoriteButton: Button
    private lateinit var photoCountDivider: TextView
    private lateinit var photoCounter: TextView
    private lateinit var photoCounterTotal: TextView
    private lateinit var photoViewPager: NotScrollableViewPager
    private lateinit var levelsBadge: ViewerLevelBadgeView
    private lateinit var socialMediaRecycleView: RecyclerView
    /**
     * Required argument. It is sent as the "Source" tracking property and is matched against fixed
     * strings in getFollowSource.
     */
    private lateinit var streamerProfileSource: String
    /**
     * Both this flag and isReportEnabled default to true when the argument is absent, so callers
     * must pass false explicitly to turn these actions off.
     */
    private var isBlockEnabled = false
    private var isReportEnabled = false
    private var isOwnProfile = false
    private var isBroadcasting = false
    private var isViewingBroadcaster = false
    private var isFromNotification = false
    /**
     * Computed in onCreate. It is true only when the argument is set and the user is neither
     * broadcasting nor viewing the broadcaster.
     */
    private var isBouncer = false
    private var broadcastSource: String? = null
    @Inject
    lateinit var features: SnsFeatures
    /**
     * Backing store for resultIntent. It stays null until the first read of resultIntent creates
     * the Intent.
     */
    private var localResultIntent: Intent? = null
    private var isHostAppProfileEnabled = false
    private lateinit var userNetworkId: String
    private lateinit var userId: String
    private lateinit var parseUserId: String
    private lateinit var socialNetwork: String
    private var broadcastId: String? = null
    private var participantId: String? = null
    private var battleId: String? = null
    /**
     * Whether the overlay labels are currently hidden. A single tap on the photo pager reads it to
     * choose between showing and hiding.
     */
    private var userDataHidden = false
    /**
     * Null until the first profile emission, which records the initial follow state once. Later
     * emissions leave it unchanged.
     */
    private var isAlreadyFollowed: Boolean? = null

    /**
     * Stays 0 unless follow, block or report-broadcaster sets RESULT_OK. It is passed, together
     * with resultIntent, to the target in onDismiss.
     */
    private var resultCode = 0

    @ViewModel
    @Inject
    internal lateinit var viewModel: StreamerProfileViewModel

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var tracker: SnsTracker

    private val onlineFormatter = LiveOnlineFormatter()
    /**
     * Created in onCreate for the default locale. It is dereferenced with !! when formatting fan
     * scores, so those scores are formatted only after onCreate has run.
     */
    private var numberFormat: NumberFormat? = null
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    private lateinit var photosAdapter: PhotosAdapter
    private lateinit var socialMediaProfileAdapter: SocialMediaProfileAdapter
    private lateinit var tapGestureDetector: GestureDetector
    /**
     * Lazy and possibly null. A null value hides the unsubscribe menu item, and the selection
     * handler calls it with a safe call.
     */
    private val streamerCancelNavigator by lazy {
        SnsStreamerSubscriptionCancelNavigatorExtension.from(requireContext())
    }

    /**
     * Rounded image options for top-fan avatars. They fall back to the default profile drawable
     * when loading fails.
     */
    private val singleFanImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_ic_default_profile_50)
        .build()

    /**
     * Creates the Intent on first read, caches it in localResultIntent, and returns that same
     * instance afterwards. This lets follow, block and report each set the action and extras on
     * one shared result.
     */
    @get:Suppress("DEPRECATION")
    val resultIntent: Intent
        get() = localResultIntent ?: Intent().also { localResultIntent = it }

    /**
     * Wraps the loaded profile together with parseUserId. It throws IllegalArgumentException when
     * no profile has been loaded yet, so callers that reach it before loading fail fast.
     */
    private val userDetails: SnsUserDetails
        get() = ParseDelegateUserDetails(
            viewModel.streamerProfile.value as SnsUserDetails?
                ?: throw IllegalArgumentException("StreamerProfile is null"),
            parseUserId
        )

    /**
     * Wraps this fragment in a SkippableStartStateLifecycle with its start state skipped, exposed
     * as a LifecycleOwner. Only the notification-icon data stream is observed with it.
     */
    private val resumedLifecycleOwner by lazy {
        SkippableStartStateLifecycle(this).apply { isStartStateSkipped = true }.let { LifecycleOwner { it } }
    }

    /**
     * Last computed push state for this streamer, or null when not yet known. isPushControlEnabled
     * fills it in, and new icon data resets it to null. The toggle menu item is configured only
     * when it is non-null.
     */
    private var remotePushControlEnabled: Boolean? = null

    /**
     * Refreshed in every onResume from the system notification setting.
     */
    private var areAppNotificationsEnabled = false

    /**
     * Set when the user taps the icon and leaves for the settings screens. The next onResume shows
     * a confirmation if notifications are now enabled, then clears the flag.
     */
    private var isNotificationsIconClicked = false

    lateinit var notificationsIcon: View

    /**
     * Read only when preparing the overflow menu. The unsubscribe item needs this flag and a
     * non-null cancel navigator.
     */
    var isSubscribed: Boolean = false

    /**
     * Injects this fragment through the streamer profile subcomponent of the fragment component.
     */
    override fun createInjector(): SnsInjector<StreamerProfileDialogFragment> =
        SnsInjector { fragment -> fragmentComponent().streamerProfileComponent().inject(fragment) }

    /**
     * Runs on each profile emission and returns early when the pair holds no profile. It fills
     * every section and then hides the spinner. Last, it requests the streamer's admin config by
     * object id, whose result arrives in onUserAdminConfigLoaded.
     */
    @CallSuper
    protected fun onStreamerProfileLoaded(streamerProfileWithGenderConfig: Pair<StreamerProfile, UserRenderConfig>) {
        val streamerProfile = streamerProfileWithGenderConfig.first ?: return
        val userRenderConfig = streamerProfileWithGenderConfig.second
        // Only the first loaded profile sets this, so later reloads after a follow toggle do not
        // overwrite the initial state.
        if (isAlreadyFollowed == null) {
            isAlreadyFollowed = streamerProfile.isFollowing
        }
        populateUserInfo(streamerProfile)
        populateUserPhotos(streamerProfile)
        populateAboutMe(streamerProfile, userRenderConfig)
        populateFavorite(streamerProfile)
        populateTopFans(streamerProfile)
        populateSocialMedia(streamerProfile)
        loadingView.visibility = View.GONE
        viewModel.fetchUserAdminConfig(streamerProfile.user.objectId)
    }

    /**
     * Logs only in debug builds, shows the error dialog on the parent fragmentManager, and then
     * closes this sheet. A dialog added to the child manager would be removed along with the
     * closing sheet.
     */
    private fun onStreamerProfileError(error: Throwable) {
        if (appSpecifics.isDebugging) {
            Log.d(TAG, "exception: " + error.localizedMessage)
        }
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_live_tools_error_dialog_title)
            .setMessage(R.string.sns_live_tools_error_dialog_message)
            .setPositiveButton(R.string.sns_btn_ok)
            .show(fragmentManager, TAG_ERROR_DIALOG)
        close()
    }

    private fun setTopGifterBadgeStyle(badgeTier: SnsBadgeTier?) {
        topGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier))
    }

    /**
     * The action button needs both the streamer's config and the current user's config. This
     * handler reads the other one from the view model and returns when it is missing, so whichever
     * config arrives last triggers setupButton.
     */
    private fun onUserAdminConfigLoaded(userAdminConfig: SnsLiveAdminConfigs) {
        val currentUserAdminConfigs = viewModel.currentUserAdminConfigs.value ?: return
        profileActionBtn.setupButton(
            isOwnProfile,
            isUserBlocked(),
            isBlockEnabled,
            isReportEnabled,
            isBroadcasting,
            isBouncer,
            userAdminConfig,
            currentUserAdminConfigs,
            participantId,
            isViewingBroadcaster
        )
    }

    /**
     * Mirror of onUserAdminConfigLoaded: it waits for the streamer's config before setting up the
     * button. The pair together guarantees setupButton receives two non-null configs.
     */
    private fun onCurrentUserAdminConfigLoaded(currentUserAdminConfigs: SnsLiveAdminConfigs) {
        val userAdminConfig = viewModel.userAdminConfigs.value ?: return
        profileActionBtn.setupButton(
            isOwnProfile,
            isUserBlocked(),
            isBlockEnabled,
            isReportEnabled,
            isBroadcasting,
            isBouncer,
            userAdminConfig,
            currentUserAdminConfigs,
            participantId,
            isViewingBroadcaster
        )
    }

    /**
     * Shared by both admin-config error streams. After the dialog it still sets up the button,
     * passing whichever configs are present, either of which may be null.
     */
    private fun onAdminError(throwable: Throwable) {
        if (appSpecifics.isDebugging) {
            Log.w(TAG, "Unable to load Admin Config", throwable)
        }
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_broadcast_mini_profile_error_dialog_title)
            .setMessage(R.string.sns_try_again)
            .setPositiveButton(R.string.sns_btn_ok)
            .show(childFragmentManager, TAG_ADMIN_ERROR_DIALOG)

        // Set up the buttons with whatever configs are currently available
        profileActionBtn.setupButton(
            isOwnProfile,
            isUserBlocked(),
            isBlockEnabled,
            isReportEnabled,
            isBroadcasting,
            isBouncer,
            viewModel.userAdminConfigs.value,
            viewModel.currentUserAdminConfigs.value,
            participantId,
            isViewingBroadcaster
        )
    }

    /**
     * Returns false when no profile is loaded or the value is not a StreamerProfile.
     */
    private fun isUserBlocked(): Boolean {
        val streamerProfile = viewModel.streamerProfile.value as? StreamerProfile
        return streamerProfile != null && streamerProfile.isBlocked
    }

    /**
     * A per-sender entry whose senderId equals the profile's tmgUserId decides the result. Without
     * one, the global setting decides, and without that the result is false. For example, a global
     * setting of enabled with a matching item disabled gives false. The result is also cached in
     * remotePushControlEnabled for the menu.
     */
    private fun isPushControlEnabled(notificationsPreferences: PushNotificationsSettingsData, profile: StreamerProfile): Boolean {
        val enabled = notificationsPreferences
            .items
            .firstOrNull { it.senderId == profile.tmgUserId }
            ?.enabled
            ?: notificationsPreferences.globalSetting?.enabled.orFalse()
        remotePushControlEnabled = enabled
        return enabled
    }

    /**
     * Does nothing on the user's own profile. When app notifications are off, the icon shows only
     * if the toggle icon is enabled, and a tap opens either the takeover screen or the system
     * settings. When they are on, it requests push settings instead, and the answer arrives
     * through notificationsControlData.
     */
    private fun setupNotificationsIcon(favoritesNotificationsIconData: FavoritesNotificationsIconData) {
        // Reads the system setting fresh here rather than using the field updated in onResume.
        val areAppNotificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        val showNotificationsIcon = favoritesNotificationsIconData.toggleIconEnabled
        val isUsersProfile = isOwnProfile
        if (!isUsersProfile) {
            notificationsIcon.visibility = if (showNotificationsIcon && !areAppNotificationsEnabled) View.VISIBLE else View.GONE
            if (!areAppNotificationsEnabled) {
                notificationsIcon.setOnClickListener {
                    if (favoritesNotificationsIconData.takeoverOffStateScreenEnabled) {
                        FavoriteNotificationsTakeoverActivity.start(
                            requireContext(),
                            NotificationsActionViewLocation.PROFILE_NOTIFICATIONS_ICON
                        )
                    } else {
                        NotificationsUtils.openAppNotificationSettings(requireContext())
                    }
                    // Lets onResume confirm that notifications were turned on after the user
                    // returns from settings.
                    isNotificationsIconClicked = true
                    trackNotificationsIconClickEvent()
                }
                // The tooltip is shown only when its flag is on and the icon is actually visible.
                if (favoritesNotificationsIconData.toggleIconDisabledStateTooltipEnabled && showNotificationsIcon) {
                    showNotificationsIconTooltip()
                }
            } else {
                viewModel.fetchPushNotificationControlSettings()
            }
        }
    }

    /**
     * Leaves the stats untouched when counts are null. The diamond count is shown only when gifts
     * are enabled, while the follower count is always set once counts exist.
     */
    private fun populateUserStats(streamerProfileStats: StreamerProfileStats) {
        val counts = streamerProfileStats.counts
        if (counts != null) {
            profileStatsView.setFollowersCount(counts.totalFollowers)
            if (streamerProfileStats.isGiftsEnabled) {
                profileStatsView.setDiamondsCount(counts.lifeTimeDiamonds)
            }
        }
    }

    /**
     * A null list hides the RecyclerView. A non-null list, even an empty one, goes to the adapter
     * and leaves visibility as it is.
     */
    private fun populateSocialMedia(streamerProfile: StreamerProfile) {
        streamerProfile.socialMedia?.let {
            socialMediaProfileAdapter.setItems(it)
        } ?: socialMediaRecycleView.setVisibility(View.GONE)
    }

    //=================
    // Actions
    //=================
    fun close() {
        val sheetFrag = childFragmentManager.findFragmentByTag(TAG_OVERFLOW_SHEET) as? ContextMenuBottomSheet
        sheetFrag?.dismiss()
        dismiss()
    }

    /**
     * Tracks the platform and then tries the deep link. Any exception from that first
     * startActivity, such as no app handling the link, makes it fall back to the web link. The
     * fallback call is not wrapped.
     */
    private fun openSocialMedia(socialMedia: SocialMediaInfo) {
        tracker.track(TrackingEvent.SOCIAL_MEDIA_CLICKS, bundleOf("platform" to socialMedia.platform))
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.deepLinkUrl))
            )
        } catch (throwable: Exception) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.httpLinkUrl))
            )
        }
    }

    /**
     * Checks in order: an active battle, then the broadcaster of the current broadcast, then a
     * chat participant. If none applies, nothing happens. The broadcaster path shows no toast
     * here, because its outcome comes back through the view model's report streams. Copying the
     * properties into locals lets the null checks smart-cast.
     */
    private fun report(details: SnsUserDetails) {
        val broadcastId = broadcastId
        val battleId = battleId
        if (!battleId.isNullOrEmpty()) {
            viewModel.reportBattlesStreamer(
                battleId,
                UserIds.getTmgUserId(userNetworkId, socialNetwork)
            )
            showReportSuccessToast()
        } else if (broadcastId != null && isViewingBroadcaster) {
            viewModel.reportBroadcaster(broadcastId, details, broadcastSource)
        } else if (broadcastId != null && participantId != null) {
            // participantId is a mutable property, so the earlier null check cannot smart-cast it
            // and !! is needed.
            viewModel.reportChatParticipant(broadcastId, participantId!!, details)
            showReportSuccessToast()
        }
    }

    /**
     * Thanks the user and closes the sheet without risking a state-loss exception.
     */
    private fun showReportSuccessToast() {
        toast(R.string.sns_report_thanks)
        dismissAllowingStateLoss()
    }

    /**
     * The host app's action interceptor may consume the block and stop here. Otherwise a
     * confirmation dialog opens with the block request code, and its answer is handled in
     * onActivityResult. userDetails requires a loaded profile.
     */
    private fun block(isSubscriber: Boolean) {
        if (appSpecifics.actionInterceptor().onAction(ActionType.BLOCK_USER)) return
        val profile = SnsBlockConfirm
            .withBuilder(requireContext(), Profiles.formatFirstName(userDetails.firstName), isSubscriber)
            .build()
        profile.show(childFragmentManager, TAG_BLOCK_DIALOG, R.id.sns_request_confirm_block)
    }

    /**
     * Shows the overflow menu in the child manager under TAG_OVERFLOW_SHEET so that close() can
     * find and dismiss it. Its items are configured by onPrepareBottomSheetContextMenu and handled
     * by onBottomSheetContextMenuSelected.
     */
    private fun onMenuClicked() {
        val sheet = ContextMenuBottomSheet.Builder(R.menu.sns_mini_profile).build()
        sheet.show(childFragmentManager, TAG_OVERFLOW_SHEET)
    }

    /**
     * Marks the result as a report, carrying whether the user is blocked, sets RESULT_OK and
     * dismisses. onDismiss then delivers the result.
     */
    private fun onReportBroadcaster(isUserBlocked: Boolean) {
        resultIntent
            .setAction("com.meetme.intent.action.REPORT")
            .putExtra("com.meetme.intent.extra.userBlockedResult", isUserBlocked)
        resultCode = Activity.RESULT_OK
        dismissAllowingStateLoss()
    }

    /**
     * Asks for confirmation using the first name, formatted by Profiles.formatFirstName. The
     * dialog carries the kick request code R.id.sns_request_confirm_kick.
     */
    private fun kick(details: SnsUserDetails) {
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_broadcast_kick_confirmation_title)
            .setMessage(
                getString(
                    R.string.sns_broadcast_kick_confirmation_message,
                    Profiles.formatFirstName(details.firstName)
                )
            )
            .setNegativeButton(R.string.sns_cancel)
            .setPositiveButton(R.string.sns_broadcast_kick_confirmation_kick_out)
            .show(
                childFragmentManager,
                TAG_KICK_DIALOG,
                R.id.sns_request_confirm_kick
            )
    }

    private fun populateUserInfo(streamerProfile: StreamerProfile) {
        if (streamerProfile.isTopStreamer) {
            topStreamerBadge.visibility = View.VISIBLE
        } else if (streamerProfile.isTopGifter) {
            topGifterBadge.visibility = View.VISIBLE
            setTopGifterBadgeStyle(
                    streamerProfile.badgeTier
            )
        }
        if (streamerProfile.displayName != null) {
            val displayName = "@" + streamerProfile.displayName
            streamerUserName.text = displayName
            streamerUserName.visibility = View.VISIBLE
        }
        streamerName.text = streamerProfile.fullName
    }

    /*
     * This function is designed to populate the top fans section of the profile
     * If we have three top fans set them up. If we do not have three top fans we will hide the top fans section.
     * */
    private fun populateTopFans(streamerProfile: StreamerProfile) {
        val topFansList = streamerProfile.leaderboardItems
        val isTopFansEnabled = viewModel.isTopFanSectionEnabled

        // Requires at least TOP_FAN_MAX_TO_SHOW entries and ignores any beyond the third. For
        // example, a list of two fans hides the whole section.
        if (isTopFansEnabled && topFansList != null && topFansList.size >= TOP_FAN_MAX_TO_SHOW) {
            topFansRootLayout.visibility = View.VISIBLE

            // Load the gold (first layer) fan section layout
            topFansList[0].also {
                populateSingleFanSection(it, goldLayout, goldAvatar, goldName, goldDiamonds)
            }

            // Load the silver (second layer) fan section layout
            topFansList[1].also {
                populateSingleFanSection(it, silverLayout, silverAvatar, silverNameView, silverDiamondsView)
            }

            // Load the bronze (third layer) fan section layout
            topFansList[2].also {
                populateSingleFanSection(it, bronzeLayout, bronzeAvatarView, bronzeNameView, bronzeDiamondsView)
            }
        } else {
            topFansRootLayout.visibility = View.GONE
        }
    }

    /**
     * Loads the first profile image's square variant; with no images the loader receives null and
     * the options supply a fallback. The score is formatted with grouping, so 12345 shows as
     * "12,345" in a US locale. Tapping the row opens that fan's mini profile.
     */
    private fun populateSingleFanSection(item: SnsLeaderboardItem, layout: RelativeLayout, imageView: ImageView, name: TextView, amount: TextView) {
        val singleFanItem = item.user.profileImages.firstOrNull()?.square
        Users.loadProfilePhoto(singleFanItem, imageLoader, imageView, singleFanImageOptions)
        name.text = item.user.fullName
        amount.text = numberFormat!!.format(item.score)
        layout.setOnClickListener { openMiniProfileForFan(item.user.userId) }
    }

    /**
     * Opens a mini profile for the fan, tagged with the top-fans tracking source, the current
     * broadcast and the broadcasting state. One flag is true when the fan's id equals this
     * profile's userNetworkId.
     */
    private fun openMiniProfileForFan(userId: String) {
        miniProfileManager.create(
            userId,
            "miniprofile_via_streamer_profile_top_fans",
            broadcastId,
            null,
            isBroadcasting,
            false,
            false,
            true,
            false,
            true,
            userId == userNetworkId,
            null,
            null,
            false,
            false,
            broadcastSource
        ).show(this)
    }

    /**
     * Needs both a parent fragment manager and a loaded profile, and otherwise does nothing.
     * Missing counts become 0L.
     */
    private fun onSeeAllFansClicked() {
        fragmentManager?.let { fragment ->
            viewModel.streamerProfile.value?.let { streamerProfile ->
                BroadcastViewersFragment.newInstance(
                    streamerProfile.tmgUserId,
                    "miniprofile_via_streamer_profile_top_fans",
                    2,
                    streamerProfile.counts?.lifeTimeDiamonds ?: 0L,
                    streamerProfile.counts?.weekDiamonds ?: 0L,
                    broadcastId,
                    isBroadcasting,
                    false,
                    isBouncer
                ).show(fragment, FansTabFragment::class.java.simpleName)
            }
        }
    }

    private fun doOnBattleWins(wins: Int) {
        profileStatsView.setWinsCount(wins)
    }

    /**
     * Keeps the pager's current page across reloads. When it sits on page 0 it moves to page 1 and
     * shows "1". For example, current item 3 with five photos shows "3" of "5". With no photos the
     * counters are hidden but their text is still updated.
     */
    private fun populateUserPhotos(streamerProfile: StreamerProfile) {
        val currentPosition = if (photoViewPager.currentItem == 0) {
            // The first page is counted as position 1
            1
        } else {
            photoViewPager.currentItem
        }
        val photos = streamerProfile.profileImages
        if (!photos.isEmpty()) {
            arrayOf<View>(photoCountDivider, photoCounter, photoCounterTotal).forEach {
                it.visibility = View.VISIBLE
            }
            photosAdapter.updatePhotoUrls(photos)
            photoCounter.text = currentPosition.toString()
            photoCounterTotal.text = photos.size.toString()
            photoViewPager.setCurrentItem(currentPosition, false)
        } else {
            arrayOf<View>(photoCountDivider, photoCounter, photoCounterTotal).forEach {
                it.visibility = View.GONE
            }
            photoCounter.text = currentPosition.toString()
            photoCounterTotal.text = photos.size.toString()
        }
    }

    /**
     * Builds the summary from age, gender and location joined by " / ", each part controlled by
     * the render config.
     */
    private fun populateAboutMe(streamerProfile: StreamerProfile, userRenderConfig: UserRenderConfig) {
        val context = aboutMeSummary.context
        // format age, gender and location as the render config allows
        val aboutMeText = Users.formatAgeGenderLocation(
            context,
            streamerProfile,
            userRenderConfig.showGender,
            userRenderConfig.showLocation,
            userRenderConfig.showAge,
            userRenderConfig.hideIfNotEnoughData,
            " / "
        )
        aboutMeSummary.text = aboutMeText
        // The "was ago" line is shown only when the formatter returns text, and it is never hidden
        // again here.
        onlineFormatter.format(requireContext(), streamerProfile)?.let {
            aboutMeWasAgo.visibility = View.VISIBLE
            aboutMeWasAgo.text = it
        }
        // A missing or empty description is replaced by a placeholder that uses the first name and
        // a muted color.
        if (streamerProfile.about.isNullOrEmpty()) {
            aboutMeDescription.setTextColor(ContextCompat.getColor(requireContext(), R.color.sns_streamer_profile_about_me_empty_description_text))
            val firstName = Profiles.formatFirstName(streamerProfile.firstName)
            aboutMeDescription.text = getString(R.string.sns_streamer_profile_no_description, firstName)
        } else {
            aboutMeDescription.text = streamerProfile.about
        }
    }

    private fun onVerificationBadgeVisible(visible: Boolean) {
        verificationBadge.isVisible = visible
    }

    /**
     * The follow button is hidden when the user already follows the streamer or is viewing their
     * own profile.
     */
    private fun populateFavorite(streamerProfile: StreamerProfile) {
        val visibility = if (streamerProfile.isFollowing || isOwnProfile) View.GONE else View.VISIBLE
        arrayOf<View>(favoriteButton).forEach {
            it.visibility = visibility
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the system setting because the user may have changed it while away, for example
        // through the notifications icon.
        areAppNotificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        if (isNotificationsIconClicked && areAppNotificationsEnabled) {
            Snackbar.make(
                requireView(),
                R.string.sns_favorite_notifications_turned_on,
                Snackbar.LENGTH_LONG
            ).show()
        }
        isNotificationsIconClicked = false
    }

    /**
     * Waits for the next layout pass so that the icon has a real on-screen position. The listener
     * removes itself, so the tooltip is requested only once per call.
     */
    private fun showNotificationsIconTooltip() {
        notificationsIcon.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                notificationsIcon.getGlobalVisibleRect(rect)
                showSnackBar(rect)
                notificationsIcon.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Anchors the tooltip at the bottom centre of the icon. For example, left 100, right 140 and
     * bottom 300 give Point(120, 300). It uses the themed style and has a close policy with a 3000
     * ms timeout.
     */
    private fun showSnackBar(rect: Rect) {
        val tooltipHelper = TooltipHelper()
        val tooltipBuilder = tooltipHelper
            .createTooltipBuilder(R.id.sns_tooltip_profile_push_notifications_icon)
            .withStyleId(requireContext().resolveAttribute(R.attr.snsFavoritesPushNotificationsTooltipStyle))
            .anchor(Point((rect.left + rect.right) / 2, rect.bottom), Tooltip.Gravity.BOTTOM)
            .withOverlay(false)
            .text(resources, R.string.sns_favorite_notifications_toast_message)
            .closePolicy(
                Tooltip.ClosePolicy().insidePolicy(true, true).outsidePolicy(true, false),
                3000L
            ).withCallback(SnackBarTooltipListener(tooltipHelper, this@StreamerProfileDialogFragment))

        TooltipHelper.showInWindow(
            Tooltip.make(requireContext(), tooltipBuilder),
            notificationsIcon
        )
    }

    /**
     * Its button result returns through the fragment result listener registered in onViewCreated
     * under KEY_REQUEST_END_STREAM_DIALOG, where the positive button calls onShowSocialMedia.
     */
    private fun showEndStreamDialog() {
        modalDialog(requireContext()) {
            title = getString(R.string.sns_report_message)
            message = getString(R.string.sns_broadcast_end_msg)
            positiveBtn = getString(R.string.sns_end_broadcast)
            negativeBtn = getString(R.string.sns_not_now)
            requestKey = KEY_REQUEST_END_STREAM_DIALOG
        }.show(childFragmentManager, null)
    }

    /**
     * Missing required arguments throw IllegalArgumentException right away. The observers use the
     * fragment as owner, so they survive view recreation. The loads start only after every
     * observer is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        userNetworkId = args.getString(KEY_USER_NETWORK_ID)
            ?: throw IllegalArgumentException("Missing userNetworkId")
        socialNetwork = args.getString(KEY_SOCIAL_NETWORK)
            ?: throw IllegalArgumentException("Missing socialNetwork")
        parseUserId = args.getString(KEY_PARSE_USER_ID)
            ?: throw IllegalArgumentException("Missing parseUserid")
        userId = args.getString(KEY_USER_ID)
            ?: throw IllegalArgumentException("Missing userId")
        streamerProfileSource = args.getString(KEY_STREAMER_PROFILE_SOURCE)
            ?: throw IllegalArgumentException("Missing streamerProfileSource")

        broadcastId = args.getString(KEY_BROADCAST_ID)
        participantId = args.getString(KEY_PARTICIPANT_ID)
        isBroadcasting = args.getBoolean(KEY_IS_BROADCASTING, false)
        isBlockEnabled = args.getBoolean(KEY_IS_BLOCK_ENABLED, true)
        isReportEnabled = args.getBoolean(KEY_IS_REPORT_ENABLED, true)
        isOwnProfile = args.getBoolean(KEY_IS_OWN_PROFILE, false)
        isFromNotification = args.getBoolean(KEY_IS_FROM_NOTIFICATION, false)
        isViewingBroadcaster = args.getBoolean(KEY_IS_VIEWING_BROADCASTER, false)
        isBouncer = (args.getBoolean(KEY_IS_BOUNCER) && !isBroadcasting && !isViewingBroadcaster)
        battleId = args.getString(KEY_BATTLE_ID)
        broadcastSource = args.getString(KEY_BROADCAST_SOURCE)

        viewModel.streamerProfileWithGenderConfig.observe(this) { streamerProfileWithGenderConfig: Pair<StreamerProfile, UserRenderConfig> ->
            onStreamerProfileLoaded(
                streamerProfileWithGenderConfig
            )
        }
        viewModel.streamerProfileError.observe(this) { error: Throwable -> onStreamerProfileError(error) }
        viewModel.userAdminConfigs.observe(this) { userAdminConfig: SnsLiveAdminConfigs -> onUserAdminConfigLoaded(userAdminConfig) }
        viewModel.userAdminConfigsError.observe(this) { throwable: Throwable -> onAdminError(throwable) }
        viewModel.currentUserAdminConfigs.observe(this) { userAdminConfig: SnsLiveAdminConfigs -> onCurrentUserAdminConfigLoaded(userAdminConfig) }
        viewModel.currentUserAdminConfigsError.observe(this) { throwable: Throwable -> onAdminError(throwable) }
        viewModel.battleWins.observe(this) { wins: Int -> doOnBattleWins(wins) }
        viewModel.shouldShowVerificationBadge().observe(this) { visible: Boolean -> onVerificationBadgeVisible(visible) }
        viewModel.showVerificationBadgeDialog.observe(this) { isVerifiedEvent: LiveDataEvent<Boolean> -> showVerificationBadgeDialog(isVerifiedEvent) }
        viewModel.showVerificationBadgeDialogError.observe(
            this
        ) { error: LiveDataEvent<Throwable> -> showVerificationBadgeDialogError(error) }
        viewModel.streamerProfileStats.observe(this) { streamerProfileStats: StreamerProfileStats -> populateUserStats(streamerProfileStats) }
        viewModel.isHostAppProfileEnabled().observe(this) { isHostAppProfileEnabled: Boolean -> this.isHostAppProfileEnabled = isHostAppProfileEnabled == true }
        observe(
            viewModel.blockAction, this
        ) { isSubscriber: Boolean ->
                    block(isSubscriber)
                }
        // Must be set before profile data arrives, because top fan scores are formatted with it.
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
        viewModel.getStreamerProfile(userNetworkId, socialNetwork)
        viewModel.fetchCurrentUserAdminConfig()
        viewModel.setViewingBroadcaster(isViewingBroadcaster)
        // Feeds single taps on the photo pager to TapGestureListener.
        tapGestureDetector = GestureDetector(requireContext(), TapGestureListener())
    }

    /**
     * When the dialog is shown, the sheet is forced into the expanded state. Otherwise it could
     * open partly collapsed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            (dialogInterface as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                    BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_fragment_streamer_profile, container, false)
    }

    /**
     * Handles only an accepted block confirmation with a loaded profile. The host app blocks
     * first; if it throws UnsupportedOperationException, the view model blocks instead. A BLOCK
     * result with RESULT_OK is then stored and the sheet dismissed. super runs in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val streamerProfile = viewModel.streamerProfile.value
        if (requestCode == R.id.sns_request_confirm_block && resultCode == Activity.RESULT_OK && streamerProfile != null) {
            try {
                appSpecifics.blockUser(requireActivity(), streamerProfile)
            } catch (e: UnsupportedOperationException) {
                viewModel.blockUser(streamerProfile)
            }
            toast(getString(R.string.sns_block_dialog_message, Profiles.formatFirstName(streamerProfile.firstName)))
            resultIntent
                .setAction("com.meetme.intent.action.BLOCK")
                .putExtra(
                    "com.meetme.intent.extra.profileIntentResult",
                    UserProfileResult(
                        streamerProfile,
                        userId,
                        userNetworkId,
                        parseUserId,
                        socialNetwork,
                        null,
                        OptionalBoolean.from(isViewingBroadcaster)
                    )
                )
            this.resultCode = Activity.RESULT_OK
            dismiss()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The event's content is taken only once, so a re-delivered event does not open the dialog
     * again.
     */
    private fun showVerificationBadgeDialog(isVerifiedEvent: LiveDataEvent<Boolean>) {
        isVerifiedEvent.getContentIfNotHandled()?.let { isVerified ->
            VerificationBadgeExplanationDialogFragment.show(requireFragmentManager(), isVerified)
        }
    }

    /**
     * The error content is taken only in debug builds. The retry toast shows either way.
     */
    private fun showVerificationBadgeDialogError(error: LiveDataEvent<Throwable>) {
        if (appSpecifics.isDebugging) {
            Log.e(TAG, "error getting verified status for current user", error.getContentIfNotHandled())
        }
        toast(R.string.sns_try_again, Toast.LENGTH_SHORT)
    }

    /**
     * Shows the report reasons on the parent manager, so the reasons dialog is not a child of this
     * sheet.
     */
    private fun showReportReasonsFragment(reportBroadcastData: ReportBroadcastData) =
        ReportStreamReasonsFragment.showDialog(
            parentFragmentManager,
            reportBroadcastData.broadcastId,
            reportBroadcastData.userParseId,
            broadcastSource = reportBroadcastData.broadcastSource
        )

    /**
     * Binds every view, creates the photo and social media adapters, and wires clicks. It then
     * subscribes to the view-scoped and action streams that need bound views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileStatsView = view.findViewById(R.id.sns_streamer_profile_stats)
        contentLayout = view.findViewById(R.id.content_layout)
        loadingView = view.findViewById(R.id.sns_streamer_profile_loading)
        photoContainer = view.findViewById(R.id.sns_streamer_profile_photo_container)
        photoCountDivider = view.findViewById(R.id.sns_streamer_profile_photo_count_divider)
        photoCounter = view.findViewById(R.id.sns_streamer_profile_photo_counter)
        photoCounterTotal = view.findViewById(R.id.sns_streamer_profile_photo_total)
        photoViewPager = view.findViewById(R.id.sns_streamer_photo_view_pager)
        topStreamerBadge = view.findViewById(R.id.sns_streamer_profile_top_streamer_badge)
        topGifterBadge = view.findViewById(R.id.sns_streamer_profile_top_gifter_badge)
        streamerName = view.findViewById(R.id.sns_streamer_profile_name_tv)
        streamerUserName = view.findViewById(R.id.sns_streamer_profile_username_tv)
        topGradient = view.findViewById(R.id.sns_streamer_profile_photo_top_gradient)
        bottomGradient = view.findViewById(R.id.sns_streamer_profile_photo_bottom_gradient)
        closeArrowIcon = view.findViewById(R.id.sns_streamer_profile_arrow_down_iv)
        profileActionBtn = view.findViewById(R.id.sns_streamer_profile_action_btn)
        menuOverflowIcon = view.findViewById(R.id.sns_streamer_profile_overflow_iv)
        notificationsIcon = view.findViewById(R.id.sns_streamer_profile_notifications_iv)
        aboutMeSummary = view.findViewById(R.id.sns_streamer_profile_about_me_summary)
        aboutMeWasAgo = view.findViewById(R.id.sns_streamer_profile_about_me_was_ago)
        aboutMeDescription = view.findViewById(R.id.sns_streamer_profile_about_me_description)
        verificationBadge = view.findViewById(R.id.sns_streamer_profile_about_verification_badge)
        topFansRootLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_root_layout)
        goldLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_layout)
        goldAvatar = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_avatar)
        goldName = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_name)
        goldDiamonds = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_diamonds)
        silverLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_layout)
        silverAvatar = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_avatar)
        silverNameView = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_name)
        silverDiamondsView = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_diamonds)
        bronzeLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_layout)
        bronzeAvatarView = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_avatar)
        bronzeNameView = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_name)
        bronzeDiamondsView = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_diamonds)
        favoriteButton = view.findViewById(R.id.sns_streamer_profile_favorite)
        socialMediaRecycleView = view.findViewById(R.id.sns_streamer_profile_social_media)
        topStreamerBadge.setBadgeFormFactor(
            forMiniProfile = true,
            horizontalPadding = R.dimen.sns_streamer_profile_top_streamer_circle_horizontal_padding,
            circleColor = 0
        )
        actionButtonsContainerView = view.findViewById(R.id.sns_streamer_profile_buttons_container)
        photosAdapter = PhotosAdapter(imageLoader)
        photoViewPager.setAdapter(photosAdapter)
        photoViewPager.addOnPageChangeListener(
            PhotoPageChangeListener(photoViewPager, photosAdapter, photoCounter)
        )
        // Touches on the pager go to the gesture detector, whose single tap toggles the overlay
        // labels.
        photoViewPager.setOnTouchListener { _: View?, event: MotionEvent -> tapGestureDetector.onTouchEvent(event) }
        closeArrowIcon.setOnClickListener(View.OnClickListener { v: View -> closeProfile(v) })
        favoriteButton.setOnClickListener { v: View? -> doFollow(getFollowSource()) }
        menuOverflowIcon.visibility = if (isOwnProfile) View.GONE else View.VISIBLE
        menuOverflowIcon.setOnClickListener { v: View? -> onMenuClicked() }
        profileActionBtn.setListener(object : ProfileActionButton.OnProfileActionButtonClick {
            override fun onClick(buttonType: ProfileActionButton.ButtonType) {
                onProfileActionViewClicked(buttonType)
            }
        })
        verificationBadge.setOnClickListener { onVerificationBadgeClicked() }
        view.findViewById<TextView>(R.id.sns_streamer_profile_top_fans_see_all).setOnClickListener { onSeeAllFansClicked() }
        // The close arrow and the action button take the same place: the arrow shows only when the
        // action button is not visible.
        closeArrowIcon.visibility = if (isProfileActionBtnVisible()) View.GONE else View.VISIBLE
        // Tracks the opening only on first creation, not when the view is restored from saved
        // state.
        if (savedInstanceState == null) {
            trackOpenStreamerProfile()
        }
        // Handle viewer levels
        if (features.isActive(SnsFeature.LEVELS)) {
            val streamerId = UserIds.getTmgUserId(userNetworkId, socialNetwork)
            // The stats view becomes clickable and shows a badge only once a non-null level
            // arrives.
            viewModel.getBadgeSource(streamerId).observe(viewLifecycleOwner) { streamerLevel ->
                if (streamerLevel != null) {
                    profileStatsView.setOnClickListener {
                        // Opens the levels info dialog only if one is not already showing, so
                        // repeated taps do not stack dialogs.
                        if (com.meetme.util.android.FragmentUtils.findFragmentsOfType(childFragmentManager, StreamerLevelsInfoDialog::class.java).isEmpty()) {
                            StreamerLevelsInfoDialog.show(childFragmentManager)
                        }
                    }
                    profileStatsView.setLevelName(streamerLevel.levelName)
                    profileStatsView.showBadge(streamerLevel.source)
                }
            }
            // levelsBadge is lateinit and bound only when the LEVELS feature is active, so any
            // other use of it must sit inside this branch.
            levelsBadge = view.findViewById(R.id.sns_mini_profile_viewer_level_badge)
            levelsBadge.setOnClickListener {
                LevelsViewerLevelUpInfoDialog.show(childFragmentManager)
            }
            viewModel.userViewerLevel.observe(viewLifecycleOwner) { currentUserLevel ->
                levelsBadge.applyLevel(currentUserLevel)
            }
        }
        // Link taps are passed to the view model along with the broadcasting state, rather than
        // opened here.
        socialMediaProfileAdapter = SocialMediaProfileAdapter(imageLoader) { socialMedia ->
            viewModel.socialMediaSelected(
                socialMedia = socialMedia,
                isBroadcasting = isBroadcasting
            )
        }
        childFragmentManager.setFragmentResultListener(
            KEY_REQUEST_END_STREAM_DIALOG, this
        ) { _, bundle ->
            when (bundle.getInt("key_modal_dialog_button")) {
                DialogInterface.BUTTON_POSITIVE -> viewModel.onShowSocialMedia()
            }
        }
        socialMediaRecycleView.layoutManager = SocialMediaProfileLayoutManager(requireContext())
        socialMediaRecycleView.adapter = socialMediaProfileAdapter
        observe(viewModel.openSocialMedia) {
            openSocialMedia(it)
        }
        observe(viewModel.showEndStreamDialog) {
            showEndStreamDialog()
        }
        observe(viewModel.reportBroadcaster) {
            onReportBroadcaster(isUserBlocked())
        }
        observe(viewModel.showReportReasons()) {
            showReportReasonsFragment(it)
        }
        // Taps are forwarded to the view model. The purchase navigation and button state are wired
        // only when the user is not broadcasting and a purchase navigator exists; otherwise the
        // button is hidden.
        view.findViewById<View>(R.id.sns_streamer_profile_subscribe).also { subscribeButton ->
            subscribeButton.setOnClickListener {
                viewModel.subscribeSelected()
            }

            val navigator = SnsStreamerSubscriptionPurchaseNavigatorExtension.from(requireContext())
            if (!isBroadcasting && navigator != null) {
                observe(viewModel.navigateToSubscribePurchase, this) { streamerProfile ->
                    val source = if (battleId != null) "battles_streamer_profile" else "streamer_profile"
                    navigator.navigateToStreamerSubscriptionPurchase(
                        fragmentManager = requireActivity().supportFragmentManager,
                        params = SubscriptionParams(
                            targetUserId = streamerProfile.tmgUserId,
                            source = source
                        ),
                        context = requireContext()
                    )
                }
                observe(viewModel.subscribeButtonState, listener = SubscribeButtonStateListener(subscribeButton, this))
            } else {
                subscribeButton.visibility = View.GONE
            }
        }
        // Clears the cached push state before rebuilding the icon, so the menu does not show a
        // stale toggle while new settings load.
        observe(viewModel.notificationsToggleIconData, resumedLifecycleOwner) { data ->
            remotePushControlEnabled = null
            setupNotificationsIcon(data)
        }

        // Unpacks settings, profile and icon data, then rebuilds the icon for a followed streamer
        // whose app notifications are on.
        observe(viewModel.notificationsControlData) { (settings, profile, iconData) ->
            setupNotificationControls(settings, profile, iconData)
        }

        // Recomputes the push state from the saved settings. A confirmation is shown only when
        // notifications ended up enabled for a streamer the user follows.
        observe(viewModel.notificationsControlUpdateSuccess, viewLifecycleOwner) { (settings, profile) ->
            val pushNotificationsEnabled = isPushControlEnabled(settings, profile)
            if (pushNotificationsEnabled && profile.isFollowing) {
                Snackbar.make(
                    view,
                    getString(R.string.sns_favorite_notifications_profile_snackbar_turned_on, profile.firstName),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        // Shows a generic error. It then passes the last known push state and the loaded profile
        // to UpdateErrorHandler through safeLet.
        observe(viewModel.notificationsControlUpdateError, viewLifecycleOwner) {
            Toaster.show(activity, R.string.sns_something_went_wrong_error)
            safeLet(
                remotePushControlEnabled,
                viewModel.streamerProfile.value,
                UpdateErrorHandler(this)
            )
        }
    }

    /**
     * The icon is visible only for a followed streamer whose push notifications are off. A tap
     * plays the bounce-out animation, whose listener gets the profile and the push state captured
     * when this method ran.
     */
    private fun setupNotificationControls(
        settings: PushNotificationsSettingsData,
        profile: StreamerProfile,
        iconData: FavoritesNotificationsIconData
    ) {
        val pushControlEnabled = isPushControlEnabled(settings, profile)
        val canShowIcon = !pushControlEnabled && profile.isFollowing
        notificationsIcon.visibility = if (canShowIcon) View.VISIBLE else View.GONE
        if (iconData.toggleIconTooltipEnabled && canShowIcon) {
            showNotificationsIconTooltip()
        }
        notificationsIcon.setOnClickListener {
            val animation: Animation =
                AnimationUtils.loadAnimation(requireContext(), R.anim.sns_notification_icon_bounce_out)
            animation.setAnimationListener(NotificationAnimationListener(it, this@StreamerProfileDialogFragment, profile, pushControlEnabled))
            it.startAnimation(animation)
        }
    }

    /**
     * Needs a loaded profile, and the host interceptor may consume the action. The same
     * TOGGLE_FOLLOW result goes both into resultIntent and to the parent manager as a fragment
     * result. The undo action on the snackbar calls this method again with the same source,
     * toggling back.
     */
    protected fun doFollow(followSource: String) {
        val streamerProfile = viewModel.streamerProfile.value ?: return
        if (appSpecifics.actionInterceptor().onAction(ActionType.FAVOURITE_STREAMER)) return

        val userProfileResult = UserProfileResult(
            streamerProfile,
            userId,
            userNetworkId,
            parseUserId,
            socialNetwork,
            followSource,
            OptionalBoolean.from(isViewingBroadcaster)
        )
        resultIntent
            .setAction("com.meetme.intent.action.TOGGLE_FOLLOW")
            .putExtra("com.meetme.intent.extra.profileIntentResult", userProfileResult)
        viewModel.toggleFollowing()
        // Reads isFollowing from the profile captured before toggleFollowing was called.
        favoriteButton.visibility = if (streamerProfile.isFollowing) View.GONE else View.VISIBLE
        resultCode = Activity.RESULT_OK
        parentFragmentManager
            .setFragmentResult(
                "com.meetme.intent.action.TOGGLE_FOLLOW",
                bundleOf(
                    "com.meetme.intent.extra.profileIntentResult" to userProfileResult
                )
            )
        val view = requireView()
        FollowSnackbar.show(view, streamerProfile.isFollowing, userDetails.firstName) { doFollow(followSource) }
    }

    override fun onBottomSheetDismissed(view: ContextMenuBottomSheet) {
        // Do nothing.
    }

    /**
     * Returns false before anything else when no profile is loaded. Block, follow and notification
     * toggling return true. Host profile and unsubscribe are acted on but fall through to return
     * false.
     */
    override fun onBottomSheetContextMenuSelected(
        bottomSheet: ContextMenuBottomSheet,
        item: MenuItem
    ): Boolean {
        val streamerProfile = viewModel.streamerProfile.value ?: return false
        if (item.itemId == R.id.menu_block) {
            viewModel.onBlockAction()
            return true
        }
        if (item.itemId == R.id.menu_follow_unfollow) {
            isAlreadyFollowed = false
            doFollow("streamer_miniprofile_overflow")
            return true
        }
        if (item.itemId == R.id.sns_menu_host_app_profile) {
            appSpecifics.openProfile(requireContext(), userDetails)
        } else if (item.itemId == R.id.sns_menu_streamer_unsubscribe) {
            streamerCancelNavigator?.navigateToStreamerSubscriptionCancel(
                fragmentManager = childFragmentManager,
                params = SubscriptionCancelParams(
                    targetUserId = streamerProfile.tmgUserId,
                ),
                context = requireContext()
            )
            // The cancel flow is started on the child manager, and the overflow sheet is closed
            // without risking a state-loss exception.
            bottomSheet.dismissAllowingStateLoss()
        } else if (item.itemId == R.id.sns_menu_toggle_notifications) {
            viewModel.updateFavoriteNotificationsState(
                tmgUserId = streamerProfile.tmgUserId,
                enabled = !remotePushControlEnabled.orFalse()
            )
            return true
        }
        return false
    }

    /**
     * Sets visibility and titles for each item in the menu, and hides any item not listed. Nothing
     * changes when no profile is loaded.
     */
    override fun onPrepareBottomSheetContextMenu(view: ContextMenuBottomSheet, menu: Menu) {
        val profile = viewModel.streamerProfile.value ?: return
        val formattedUserName = Profiles.formatFirstName(profile.firstName)

        // Configure the overflow menu items
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            when (menuItem.itemId) {
                R.id.menu_block -> {
                    // Hidden when the primary action button already offers block, so the action is
                    // not shown twice.
                    menuItem.isVisible = isBlockEnabled && !isPrimaryActionBlock()
                    menuItem.title = getString(R.string.sns_broadcast_block_user, formattedUserName)
                }
                R.id.menu_follow_unfollow -> {
                    menuItem.isVisible = !isOwnProfile
                    menuItem.title = getString(
                        if (profile.isFollowing) {
                            R.string.sns_broadcast_unfollow_name
                        } else {
                            R.string.sns_broadcast_follow_name
                        },
                        formattedUserName
                    )
                }
                R.id.sns_menu_host_app_profile -> {
                    menuItem.title =
                        getString(R.string.sns_view_host_app_profile, appSpecifics.appDefinition.appName)
                    menuItem.isVisible = isHostAppProfileEnabled
                }
                R.id.sns_menu_streamer_unsubscribe -> {
                    menuItem.isVisible = isSubscribed &&
                            streamerCancelNavigator != null
                }
                R.id.sns_menu_toggle_notifications -> {
                    val pushControlEnabled = remotePushControlEnabled
                    // With an unknown push state the item keeps its default visibility and title.
                    pushControlEnabled?.let {
                        menuItem.isVisible = profile.isFollowing
                        menuItem.title = getString(
                            if (it)
                                R.string.sns_favorite_notifications_profile_overflow_menu_enabled
                            else
                                R.string.sns_favorite_notifications_profile_overflow_menu_disabled
                        )
                    }
                }
                else -> menuItem.isVisible = false
            }
        }
    }

    /**
     * Hides the keyboard and delivers resultCode and resultIntent before the dialog finishes
     * dismissing. With no action taken, the delivered code is 0.
     */
    override fun onDismiss(dialog: DialogInterface) {
        KeyboardUtils.hideKeyboard(activity)
        com.meetme.util.android.FragmentUtils.deliverResult(this, resultCode, resultIntent)
        super.onDismiss(dialog)
    }

    /**
     * Always dismisses allowing state loss, so calls made after the state is saved do not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    /**
     * Keeps the current target fragment and only replaces the request code, then returns this for
     * chaining.
     */
    fun setRequestCode(requestCode: Int): StreamerProfileDialogFragment {
        setTargetFragment(targetFragment, requestCode)
        return this
    }

    /**
     * Visible only on someone else's profile when report or block is allowed.
     */
    private fun isProfileActionBtnVisible(): Boolean {
        return !isOwnProfile && (isReportEnabled || isBlockEnabled)
    }

    /**
     * Fades the labels in over 200 ms. The views are made visible at the start so the fade can be
     * seen, and the hidden flag is cleared right away.
     */
    private fun showUserInfoLabels() {
        val openLabelAnimator = ValueAnimator.ofFloat(0f, 1f)
        openLabelAnimator.duration = 200
        openLabelAnimator.addUpdateListener {
            showUserInfoLabelsUpdate(it.animatedValue as Float)
        }
        openLabelAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                arrayOf<View>(
                    menuOverflowIcon,
                    streamerName,
                    streamerUserName,
                    topGradient,
                    bottomGradient
                ).forEach {
                    it.visibility = View.VISIBLE
                }
                actionButtonsContainerView.visibility = View.VISIBLE
                // Re-applies the rule that the overflow icon stays hidden on the user's own
                // profile, after the loop above made it visible.
                menuOverflowIcon.visibility = if (isOwnProfile) View.GONE else View.VISIBLE
                userDataHidden = false
                // Shows either the action button or the close arrow, matching the choice made in
                // onViewCreated.
                if (isProfileActionBtnVisible()) {
                    profileActionBtn.visibility = View.VISIBLE
                } else {
                    closeArrowIcon.visibility = View.VISIBLE
                }
            }
        })
        openLabelAnimator.start()
    }

    /**
     * Fades the labels out over 200 ms and sets them to GONE only when the fade ends. The hidden
     * flag is also set only then, so a tap during the fade starts another hide.
     */
    private fun hideUserInfoLabels() {
        val openLabelAnimator = ValueAnimator.ofFloat(1f, 0f)
        openLabelAnimator.duration = 200
        openLabelAnimator.addUpdateListener {
            hideUserInfoLabelsUpdate(it.animatedValue as Float)
        }
        openLabelAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                arrayOf<View>(
                    menuOverflowIcon,
                    closeArrowIcon,
                    profileActionBtn,
                    streamerName,
                    streamerUserName,
                    topGradient,
                    bottomGradient,
                    actionButtonsContainerView
                ).forEach {
                    it.visibility = View.GONE
                }
                userDataHidden = true
            }
        })
        openLabelAnimator.start()
    }

    private fun hideOrShowUserDataLabels() {
        if (userDataHidden) {
            showUserInfoLabels()
        } else {
            hideUserInfoLabels()
        }
    }

    private fun closeProfile(view: View) {
        close()
    }

    /**
     * Applies the same alpha to every overlay view. The badges and the notifications icon change
     * only their alpha here, never their visibility.
     */
    private fun showUserInfoLabelsUpdate(value: Float) {
        menuOverflowIcon.alpha = value
        closeArrowIcon.alpha = value
        profileActionBtn.alpha = value
        actionButtonsContainerView.alpha = value
        topStreamerBadge.alpha = value
        topGifterBadge.alpha = value
        streamerName.alpha = value
        streamerUserName.alpha = value
        topGradient.alpha = value
        bottomGradient.alpha = value
        notificationsIcon.alpha = value
    }

    /**
     * Uses the same set of views as showUserInfoLabelsUpdate, driven from 1 down to 0.
     */
    private fun hideUserInfoLabelsUpdate(value: Float) {
        menuOverflowIcon.alpha = value
        closeArrowIcon.alpha = value
        profileActionBtn.alpha = value
        actionButtonsContainerView.alpha = value
        topStreamerBadge.alpha = value
        topGifterBadge.alpha = value
        streamerName.alpha = value
        streamerUserName.alpha = value
        topGradient.alpha = value
        bottomGradient.alpha = value
        notificationsIcon.alpha = value
    }

    /**
     * Reads userDetails first, which throws if no profile is loaded. Block goes through the view
     * model's block action. Other button types are ignored.
     */
    private fun onProfileActionViewClicked(buttonType: ProfileActionButton.ButtonType) {
        val currentUser = userDetails
        when (buttonType) {
            ProfileActionButton.ButtonType.KICK -> kick(currentUser)
            ProfileActionButton.ButtonType.REPORT -> report(currentUser)
            ProfileActionButton.ButtonType.BLOCK -> viewModel.onBlockAction()
            else -> Unit
        }
    }

    private fun onVerificationBadgeClicked() {
        viewModel.clickVerificationBadge()
    }

    /**
     * Checks run in order, so a battle wins over every source. For example, battle id "b1" with
     * source "Streamer Search" gives "streamer_profile_via_active_battle". An unmatched source
     * without a notification gives the active-stream value.
     */
    private fun getFollowSource(): String {
        return when {
            battleId.isNullOrEmpty().not() -> "streamer_profile_via_active_battle"
            streamerProfileSource == "Streamer Search" -> "searchresults_streamerprofile"
            streamerProfileSource == "Inactive Stream" -> "streamer_profile_via_inactive_stream"
            streamerProfileSource == "In App Notifications" -> "in_app_notifications"
            streamerProfileSource == "event_ribbon" -> "event_ribbon"
            isFromNotification -> "streamer_profile_via_shared_link"
            else -> "streamer_profile_via_active_stream"
        }
    }

    /**
     * Compares the button type currently set on the action button, which depends on the admin
     * configs having loaded.
     */
    private fun isPrimaryActionBlock(): Boolean {
        return profileActionBtn.buttonType == ProfileActionButton.ButtonType.BLOCK
    }

    /**
     * Records where the profile was opened from and whether users opened their own profile.
     */
    private fun trackOpenStreamerProfile() {
        val bundle = Bundle()
        bundle.putString("Source", streamerProfileSource)
        bundle.putString("Opening User", if (isOwnProfile) "Self" else "Other")
        tracker.track(TrackingEvent.OPENED_STREAMER_PROFILE, bundle)
    }

    /**
     * Records the move from the mini profile's notifications icon into the notifications flow.
     */
    private fun trackNotificationsIconClickEvent() {
        val properties = bundleOf(
            "screen_view_name_current" to "notificationsFlowStart",
            "screen_view_type_current" to "icon",
            "screen_view_transition_type" to "click",
            "screen_view_name_previous" to NotificationsActionViewLocation.PROFILE_NOTIFICATIONS_ICON.locationName,
            "screen_view_type_previous" to "miniProfile"
        )
        tracker.track(TrackingEvent.SCREEN_VIEW_TRANSITION, properties)
    }

    private inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * The single-tap callback fires only once a double tap is ruled out, so double taps do not
         * toggle the labels.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            hideOrShowUserDataLabels()
            return true
        }
    }

    /**
     * Dialog tags, argument keys and the top-fan count shared by createArgs and onCreate.
     */
    companion object {
        private val TAG = StreamerProfileDialogFragment::class.java.simpleName
        const val TAG_KICK_DIALOG = "streamerprofile-kick"
        const val TAG_BLOCK_DIALOG = "streamerprofile-block"
        const val TAG_OVERFLOW_SHEET = "streamerprofile-overflow"
        const val TAG_ERROR_DIALOG = "streamerprofile-loadError"
        const val TAG_ADMIN_ERROR_DIALOG = "streamerprofile-adminError"
        private const val KEY_BROADCAST_SOURCE = "broadcast_source"
        const val KEY_USER_NETWORK_ID = "KEY_USER_NETWORK_ID"
        const val KEY_USER_ID = "KEY_USER_ID"
        const val KEY_SOCIAL_NETWORK = "KEY_SOCIAL_NETWORK"
        const val KEY_PARSE_USER_ID = "KEY_PARSE_USER_ID"
        const val KEY_BROADCAST_ID = "KEY_BROADCAST_ID"
        const val KEY_PARTICIPANT_ID = "KEY_PARTICIPANT_ID"
        private const val KEY_STREAMER_PROFILE_SOURCE = "streamer_profile_source"
        private const val KEY_IS_BROADCASTING = "is_broadcasting"
        private const val KEY_IS_BLOCK_ENABLED = "is_block_enabled"
        private const val KEY_IS_REPORT_ENABLED = "is_report_enabled"
        private const val KEY_IS_OWN_PROFILE = "is_own_profile"
        private const val KEY_IS_FROM_NOTIFICATION = "is_from_notification"
        private const val KEY_IS_VIEWING_BROADCASTER = "is_viewing_broadcaster"
        private const val KEY_IS_BOUNCER = "is_bouncer"
        private const val KEY_BATTLE_ID = "battle_id"
        private const val KEY_REQUEST_END_STREAM_DIALOG = "key_request_end_stream_dialog"
        /**
         * The exact number of podium slots. Fewer fans than this hides the section.
         */
        private const val TOP_FAN_MAX_TO_SHOW = 3

        /**
         * Writes every argument under the keys onCreate reads. Nullable strings are stored as
         * null, and the required ones cause onCreate to throw if they are null.
         */
        @JvmStatic
        fun createArgs(
            userNetworkId: String,
            userId: String,
            socialNetwork: String,
            parseUserId: String,
            streamerProfileSource: String,
            broadcastId: String?,
            participantId: String?,
            battleId: String?,
            isBroadcasting: Boolean,
            isViewingBroadcaster: Boolean,
            isBouncer: Boolean,
            isBlockEnabled: Boolean,
            isReportEnabled: Boolean,
            isOwnProfile: Boolean,
            isFromNotification: Boolean,
            broadcastSource: String?
        ): Bundle {
            val args = Bundle()
            args.putString(KEY_USER_NETWORK_ID, userNetworkId)
            args.putString(KEY_USER_ID, userId)
            args.putString(KEY_SOCIAL_NETWORK, socialNetwork)
            args.putString(KEY_PARSE_USER_ID, parseUserId)
            args.putString(KEY_STREAMER_PROFILE_SOURCE, streamerProfileSource)
            args.putString(KEY_BROADCAST_ID, broadcastId)
            args.putString(KEY_PARTICIPANT_ID, participantId)
            args.putString(KEY_BATTLE_ID, battleId)
            args.putBoolean(KEY_IS_BROADCASTING, isBroadcasting)
            args.putBoolean(KEY_IS_VIEWING_BROADCASTER, isViewingBroadcaster)
            args.putBoolean(KEY_IS_BOUNCER, isBouncer)
            args.putBoolean(KEY_IS_BLOCK_ENABLED, isBlockEnabled)
            args.putBoolean(KEY_IS_REPORT_ENABLED, isReportEnabled)
            args.putBoolean(KEY_IS_OWN_PROFILE, isOwnProfile)
            args.putBoolean(KEY_IS_FROM_NOTIFICATION, isFromNotification)
            args.putString(KEY_BROADCAST_SOURCE, broadcastSource)
            return args
        }
    }
}
