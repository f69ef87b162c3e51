/*
 * Shows a streamer's profile screen: a photo pager, name and about-me rows, stats and level badge,
 * the top three fans, social media links, a subscribe button and notification controls, plus
 * report, block, kick and follow actions. Most state arrives on LiveData streams from the injected
 * view model. onCreate binds the profile, admin-config and stats streams to the fragment itself.
 * onViewCreated looks up views, wires click listeners and binds the remaining streams to the view
 * lifecycle. User actions call the view model, and this class turns the streams it observes into
 * dialogs, navigation or fragment results for the parent, keyed by intent-style action strings.
 */
package io.wondrous.sns.streamerprofile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.meetme.util.OptionalBoolean
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.android.ui.TooltipHelper
import com.meetme.util.androidx.fragment.findOrAdd
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.FollowSnackbar
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.androidx.core.toast
import io.wondrous.sns.androidx.lifecycle.SkippableStartStateLifecycle
import io.wondrous.sns.block.BlockDurationMenuFragment
import io.wondrous.sns.block.view.SnsBlockConfirm
import io.wondrous.sns.broadcast.formatter.LiveOnlineFormatter
import io.wondrous.sns.broadcast.reportStream.ReportStreamReasonsFragment
import io.wondrous.sns.data.model.ImageId
import io.wondrous.sns.data.model.ParseDelegateUserDetails
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsLeaderboardItem
import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.data.model.broadcast.report.ReportBroadcastData
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.pushnotifications.PushNotificationsSettingsData
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.di.snsFragmentComponent
import io.wondrous.sns.favorites.notifications.NotificationsActionViewLocation
import io.wondrous.sns.favorites.notifications.takeover.FavoriteNotificationsTakeoverActivity
import io.wondrous.sns.followers.notifications.NotificationsUtils
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.interceptor.ActionType
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog
import io.wondrous.sns.levels.info.viewer.LevelsViewerLevelUpInfoDialog
import io.wondrous.sns.levels.view.badge.profile.ViewerLevelBadgeView
import io.wondrous.sns.miniprofile.ProfileActionButton
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.nav.findOrInitNavController
import io.wondrous.sns.photo.PhotoIdParams
import io.wondrous.sns.photo.PhotoPositionParams
import io.wondrous.sns.photo.SnsPhotoNavigator
import io.wondrous.sns.photo.SnsPhotoNavigatorExtension
import io.wondrous.sns.profile.ProfilePhotoTapDestinationHelper
import io.wondrous.sns.profileresult.UserProfileActionSource
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.socialmedia.SocialMediaProfileLayoutManager
import io.wondrous.sns.socialmedia.adapters.SocialMediaProfileAdapter
import io.wondrous.sns.streamerprofile.notifications.FavoritesNotificationsIconData
import io.wondrous.sns.streamerprofile.stats.StreamerProfileStats
import io.wondrous.sns.streamerprofile.stats.StreamerProfileStatsView
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.BroadcastViewersFragment
import io.wondrous.sns.ui.FansTabFragment
import io.wondrous.sns.ui.adapters.NotScrollableViewPager
import io.wondrous.sns.ui.adapters.PhotosAdapter
import io.wondrous.sns.util.MiniProfileViewManager
import io.wondrous.sns.util.PhotoPageChangeListener
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.util.extensions.setTextOrHideIfEmpty

import it.sephiroth.android.library.tooltip.Tooltip

import java.text.NumberFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import sns.core.R
import sns.live.subs.nav.SnsStreamerSubscriptionCancelNavigatorExtension
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigatorExtension
import sns.live.subs.nav.SubscriptionParams
import sns.moments.ext.MomentsMarqueeExtension
import sns.plugins.requirePluginRegistry
import sns.plugins.withExtensions

import unnamed.BundleHelper
import unnamed.ComponentLocator
import androidx.core.content.ContextCompat
import unnamed.NotificationStatus
import unnamed.ToastHelper
import unnamed.ViewVisibility

/**
 * Implements ContextMenuBottomSheet.Listener, so the overflow sheet opened by onMenuClicked calls
 * back into onPrepareBottomSheetContextMenu and onBottomSheetContextMenuSelected. The lateinit
 * view fields below are assigned only in onViewCreated, so any handler that touches them must run
 * after the view exists.
 */
class StreamerProfileFragment : SnsMaterialFragment(), SnsInjectable<StreamerProfileFragment>, ContextMenuBottomSheet.Listener {

    private lateinit var profileStatsView: StreamerProfileStatsView
    /**
     * Kept internal and shared with the action-button setup calls; its current buttonType also
     * decides whether the overflow menu offers block.
     */
    internal lateinit var profileActionBtn: ProfileActionButton
    internal lateinit var menuOverflowIcon: ImageView
    private lateinit var reportBtn: ImageView
    /**
     * Created in onCreate with the default locale. populateSingleFanSection dereferences it with
     * !!, so it must be set before any top-fans data is shown.
     */
    private var numberFormat: NumberFormat? = null

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    @Inject
    lateinit var features: SnsFeatures

    @ViewModel
    @Inject
    internal lateinit var viewModel: StreamerProfileViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var tracker: SnsTracker

    /**
     * Launch options read throughout: own-profile, broadcasting, battle, report and block flags
     * and ids decide which controls appear and which branches report and getFollowSource take.
     */
    @Inject
    lateinit var args: StreamerProfileArgs

    @Inject
    lateinit var miniProfileManager: MiniProfileViewManager

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * The viewer's admin config and the profiled user's config arrive on separate streams, so both
     * are cached. profileActionBtn.setupButton needs both, so each loader stores its own config
     * and proceeds only when the other is already present.
     */
    private var currentUserAdminConfigs: SnsLiveAdminConfigs? = null
    private var userAdminConfigs: SnsLiveAdminConfigs? = null
    private lateinit var contentLayout: LinearLayout
    private lateinit var loadingView: ProgressBar
    private lateinit var photoCountDivider: TextView
    private lateinit var photoCounter: TextView
    private lateinit var photoCounterTotal: TextView
    private lateinit var photoViewPager: NotScrollableViewPager
    private lateinit var topStreamerBadge: ImageView
    private lateinit var topGifterBadge: ImageView
    private lateinit var streamerName: TextView
    private lateinit var streamerUserName: TextView
    private lateinit var topGradient: ImageView
    private lateinit var bottomGradient: ImageView
    private lateinit var closeArrowIcon: ImageView
    private lateinit var photosAdapter: PhotosAdapter
    /**
     * Captures isFollowing from the first profile load only; later loads leave it alone, and the
     * overflow follow item resets it to false.
     */
    private var isAlreadyFollowed: Boolean? = null
    private lateinit var tapGestureDetector: GestureDetector
    /**
     * Becomes true only when the hide fade has finished; hideOrShowUserDataLabels reads it to
     * choose the direction of the next tap's animation.
     */
    private var userDataHidden = false

    private lateinit var aboutMeSummary: TextView
    private lateinit var aboutMeWasAgo: TextView
    private lateinit var aboutMeDescription: TextView
    private lateinit var aboutMeUsernameView: TextView

    private lateinit var topFansRootLayout: RelativeLayout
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

    /**
     * Hidden by populateFavorite when already following or on one's own profile, and again by
     * doFollow after a toggle.
     */
    private lateinit var favoriteButton: Button

    private lateinit var socialMediaRecycleView: RecyclerView

    /**
     * First name and following state for the overflow sheet. While this is null,
     * onPrepareBottomSheetContextMenu leaves the inflated menu untouched.
     */
    private var contextMenuArgs: Pair<String, Boolean>? = null

    private lateinit var actionButtonsContainerView: View

    /**
     * Cached result of isReportButtonVisible for the latest admin config, so showUserInfoLabels
     * can restore the report icon to its proper state after a fade.
     */
    private var isReportButtonVisible = false

    /**
     * Assigned only when the LEVELS feature is active; every use of it sits inside that same
     * feature check in onViewCreated.
     */
    private lateinit var levelsBadge: ViewerLevelBadgeView

    /**
     * Mirrors subscribeButtonState; the unsubscribe overflow item is offered only while this is
     * true.
     */
    internal var isSubscribed = false

    private lateinit var socialMediaProfileAdapter: SocialMediaProfileAdapter

    /**
     * Refreshed in onResume from NotificationStatus.
     */
    private var areAppNotificationsEnabled = false

    /**
     * Set when the disabled-state notifications icon is tapped. onResume shows the turned-on
     * snackbar if app notifications are now enabled and then clears the flag, so the message
     * appears at most once per tap.
     */
    private var isNotificationsIconClicked: Boolean = false

    /**
     * Decides whether the host app profile item is visible in the overflow menu.
     */
    private var isHostAppProfileEnabled = false

    /**
     * Shared by two flows: setupNotificationsIcon handles app-level notifications being off,
     * setupNotificationControls handles per-streamer push control.
     */
    private lateinit var notificationsIcon: View

    /**
     * Last result of isPushControlEnabled. Null means unknown: the overflow toggle item is then
     * left untouched and the error path skips restoring the icon. Reset to null whenever new icon
     * data arrives.
     */
    private var remotePushControlEnabled: Boolean? = null

    /**
     * Resolved lazily from the context on first access, so it must not be read before the fragment
     * is attached. A null navigator makes attemptToViewPhoto return false.
     */
    val photoNavigator: SnsPhotoNavigator? by lazy {
        SnsPhotoNavigatorExtension.from(requireContext())
    }

    private val onlineFormatter = LiveOnlineFormatter()

    /**
     * Also lazy and nullable. When null, the unsubscribe menu item stays hidden and the
     * unsubscribe stream's ?. call does nothing.
     */
    private val streamerCancelNavigator by lazy {
        SnsStreamerSubscriptionCancelNavigatorExtension.from(requireContext())
    }

    /**
     * Rounded image options whose error drawable is the default profile icon; all three top-fan
     * avatars use them.
     */
    private val singleFanImageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(sns.common.ui.R.drawable.sns_ic_default_profile_50)
        .build()

    /**
     * Owner used only for the notifications icon data stream: a ResumedLifecycleOwner around a
     * SkippableStartStateLifecycle of this fragment with setStartStateSkipped(true), rather than
     * the view lifecycle.
     */
    private val resumedLifecycleOwner by lazy {
        ResumedLifecycleOwner(
            SkippableStartStateLifecycle(this).apply {
                setStartStateSkipped(true)
            }
        )
    }

    override var injector: SnsInjector<StreamerProfileFragment> = SnsInjector {
        snsFragmentComponent()
            .streamerProfileComponent()
            .inject(it)
    }

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_streamer_profile, container, false)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that the view model, args and the theme returned
        // by snsTheme are populated before any superclass attach code runs and before onCreate
        // registers observers.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These onCreate observers use the fragment itself as owner, not the view lifecycle, so
        // they are registered once per fragment instance. Profile and render config arrive
        // together as a pair, so onStreamerProfileLoaded receives both in one call.
        LiveDataUtils.observe(viewModel.streamerProfileWithGenderConfig, this) {
            (streamerProfile, renderConfig) ->
                onStreamerProfileLoaded(
                    streamerProfile = streamerProfile,
                    renderConfig = renderConfig
                )
        }
        // A load failure dismisses any overflow sheet and reports ACTION_LOADING_ERROR to the
        // parent.
        LiveDataUtils.observe(viewModel.streamerProfileError, this, ::onStreamerProfileError)
        // Each admin-config stream carries a blocked flag alongside its config, and the flag is
        // passed on to the action button setup.
        LiveDataUtils.observe(viewModel.userAdminConfigs, this) { (config, isHidden) ->
            onUserAdminConfigLoaded(userAdminConfig = config, isUserBlocked = isHidden)
        }
        LiveDataUtils.observe(viewModel.adminConfigError, this) { (error, isUserBlocked) ->
            onAdminError(throwable = error, isUserBlocked = isUserBlocked)
        }
        LiveDataUtils.observe(viewModel.currentUserAdminConfigs, this) { (config, isUserBlocked) ->
            onCurrentUserAdminConfigLoaded(
                currentUserAdminConfig = config,
                isUserBlocked = isUserBlocked
            )
        }
        // Battle wins and follower and diamond counts feed the same stats view.
        LiveDataUtils.observe(viewModel.battleWins, this, ::doOnBattleWins)
        LiveDataUtils.observe(viewModel.streamerProfileStats, this, ::populateUserStats)
        LiveDataUtils.observe(viewModel.isHostAppProfileEnabled, this) {
            isHostAppProfileEnabled = it
        }
        // Block flow in steps: showBlockDurationMenu opens the duration menu or calls
        // onBlockAction directly, and blockAction opens the confirmation dialog through block().
        LiveDataUtils.observe(viewModel.showBlockDurationMenu, this) { showBlockDurationMenuOrBlock() }
        LiveDataUtils.observe(viewModel.blockAction, this) { block(details = it) }
        // Formats top-fan diamond scores with locale grouping.
        numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
        viewModel.setViewingBroadcaster(args.isViewingBroadcaster)
        // Created here rather than in onViewCreated, so the same detector stays assigned across
        // view recreation; the pager's touch listener feeds it.
        tapGestureDetector = GestureDetector(requireContext(), TapGestureListener())
        // Single taps on the photo go to the view model, and the destination it emits comes back
        // here to either open the gallery or toggle the overlay labels.
        LiveDataUtils.observe(viewModel.photoTapDestination, this) { openGalleryOrHideLabels(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileStatsView = view.findViewById(R.id.sns_streamer_profile_stats)
        contentLayout = view.findViewById(R.id.content_layout)
        loadingView = view.findViewById(R.id.sns_streamer_profile_loading)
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
        reportBtn = view.findViewById(R.id.sns_streamer_profile_report_iv)
        notificationsIcon = view.findViewById(R.id.sns_streamer_profile_notifications_iv)
        aboutMeSummary = view.findViewById(R.id.sns_streamer_profile_about_me_summary)
        aboutMeWasAgo = view.findViewById(R.id.sns_streamer_profile_about_me_was_ago)
        aboutMeUsernameView = view.findViewById(R.id.sns_streamer_profile_about_me_username)
        aboutMeDescription = view.findViewById(R.id.sns_streamer_profile_about_me_description)
        topFansRootLayout =
            view.findViewById(R.id.sns_streamer_profile_top_fans_root_layout)
        goldLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_layout)
        goldAvatar = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_avatar)
        goldName = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_name)
        goldDiamonds = view.findViewById(R.id.sns_streamer_profile_top_fans_gold_diamonds)

        silverLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_layout)
        silverAvatar = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_avatar)
        silverNameView = view.findViewById(R.id.sns_streamer_profile_top_fans_silver_name)
        silverDiamondsView =
            view.findViewById(R.id.sns_streamer_profile_top_fans_silver_diamonds)
        bronzeLayout = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_layout)
        bronzeAvatarView = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_avatar)
        bronzeNameView = view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_name)
        bronzeDiamondsView =
            view.findViewById(R.id.sns_streamer_profile_top_fans_bronze_diamonds)

        favoriteButton = view.findViewById(R.id.sns_streamer_profile_favorite)
        socialMediaRecycleView = view.findViewById(R.id.sns_streamer_profile_social_media)
        actionButtonsContainerView = view.findViewById(R.id.sns_streamer_profile_buttons_container)

        // The page-change listener updates photoCounter as the user pages, while
        // populateUserPhotos sets the total and the starting page.
        photosAdapter = PhotosAdapter(imageLoader)
        photoViewPager.adapter = photosAdapter
        photoViewPager.addOnPageChangeListener(
            PhotoPageChangeListener(
                photoViewPager = photoViewPager,
                photosAdapter = photosAdapter,
                photoCounter = photoCounter
            )
        )

        // Every pager touch goes to the tap detector, and the detector's result is returned as the
        // consumed flag, which lets TapGestureListener see taps.
        photoViewPager.setOnTouchListener { _, event -> tapGestureDetector.onTouchEvent(event) }

        closeArrowIcon.setOnClickListener { close() }
        favoriteButton.setOnClickListener { viewModel.onFollow(followSource = getFollowSource()) }

        // The overflow menu is never offered on one's own profile; showUserInfoLabels reapplies
        // the same rule after a fade.
        menuOverflowIcon.isVisible = !args.isOwnProfile
        menuOverflowIcon.setOnClickListener { onMenuClicked() }
        // The standalone report icon and the action button both route through
        // onProfileActionViewClicked, so report, kick and block share one dispatch.
        reportBtn.setOnClickListener { onProfileActionViewClicked(ProfileActionButton.ButtonType.REPORT) }
        profileActionBtn.listener = object : ProfileActionButton.OnProfileActionButtonClick {
            override fun onClick(buttonType: ProfileActionButton.ButtonType) {
                onProfileActionViewClicked(buttonType)
            }
        }
        val seeAllFans =
            view.findViewById<TextView>(R.id.sns_streamer_profile_top_fans_see_all)
        // The see-all tap only notifies the view model; the fans dialog opens when seeAllFans
        // emits a profile, handled by doOnSeeAllFans.
        seeAllFans.setOnClickListener { viewModel.onSeeAllFansClicked() }
        LiveDataUtils.observe(
            viewModel.seeAllFans,
            this.viewLifecycleOwner,
            ::doOnSeeAllFans
        )

        // The close arrow and the profile action button share a slot. The arrow shows only when
        // the action button does not and args allow a back button. Example: someone else's profile
        // with report enabled hides the arrow.
        closeArrowIcon.isVisible = !isProfileActionBtnVisible() && args.isBackBtnVisible

        // Tracked only on first creation, so a recreation from saved state does not log a second
        // open.
        if (savedInstanceState == null) {
            trackOpenStreamerProfile()
        }

        // Name, user name and last-streamed time arrive together; the last-stream text is
        // formatted by onlineFormatter for the about-me 'ago' line.
        LiveDataUtils.observe(viewModel.userName, this.viewLifecycleOwner) { (name, userName, lastStreamed) ->
            showStreamerDisplayName(name.orNull()?.format(requireContext()), userName.orNull()?.format(requireContext()),
                onlineFormatter.format(requireContext(), lastStreamed.orNull()))
        }
        // The level badge and the streamer level info exist only with the LEVELS feature; without
        // it levelsBadge stays unassigned.
        if (features.isActive(SnsFeature.LEVELS)) {
            val tmgUserId = UserIds.getTmgUserId(args.userNetworkId, args.socialNetwork)
            // Until badge data arrives, the stats view has no click listener. A null emission
            // leaves any earlier listener and badge in place.
            LiveDataUtils.observe(viewModel.getBadgeSource(tmgUserId), this.viewLifecycleOwner) {
                it?.let { badgeData ->
                    profileStatsView.setOnClickListener {
                        // Checks for an existing dialog, so repeated taps show at most one
                        // StreamerLevelsInfoDialog.
                        if (FragmentUtils.findFragmentsOfType(childFragmentManager, StreamerLevelsInfoDialog::class.java).isEmpty()) {
                            StreamerLevelsInfoDialog.show(childFragmentManager)
                        }
                    }
                    profileStatsView.apply {
                        setLevelName(badgeData.levelName)
                        showBadge(source = badgeData.source)
                    }
                }
            }

            levelsBadge = view.findViewById(R.id.sns_mini_profile_viewer_level_badge)
            // The viewer's own level badge opens the level-up info dialog; its level comes from
            // userViewerLevel below.
            levelsBadge.setOnClickListener { LevelsViewerLevelUpInfoDialog.show(childFragmentManager) }
            LiveDataUtils.observe(viewModel.userViewerLevel, this.viewLifecycleOwner) {
                levelsBadge.applyLevel(it)
            }
        }

        // Tapping a social icon only notifies the view model, passing isBroadcasting; no link is
        // opened from this callback.
        socialMediaProfileAdapter = SocialMediaProfileAdapter(imageLoader) { socialMedia ->
            viewModel.socialMediaSelected(socialMedia = socialMedia, isBroadcasting = args.isBroadcasting)
        }

        // Result of the dialog from showEndStreamDialog: only the positive button calls
        // onShowSocialMedia, and any other answer does nothing.
        childFragmentManager.setFragmentResultListener(KEY_REQUEST_END_STREAM_DIALOG, this){
            _, bundle ->
            if (bundle.getInt("key_modal_dialog_button") == DialogInterface.BUTTON_POSITIVE) {
                viewModel.onShowSocialMedia()
            }
        }

        // Result of the block duration menu. The date under result_key_date, or null when the
        // bundle holds none, goes to onBlockAction.
        childFragmentManager.setFragmentResultListener(KEY_REQUEST_BLOCK_DURATION_DIALOG, this){
            _, bundle ->
            val blockUntilDate = bundle.getSerializable("result_key_date")  as Date?
            viewModel.onBlockAction(blockUntilDate)
        }

        socialMediaRecycleView.layoutManager =
            SocialMediaProfileLayoutManager(requireContext())
        socialMediaRecycleView.adapter = socialMediaProfileAdapter

        LiveDataUtils.observe(viewModel.openSocialMedia, this.viewLifecycleOwner) { socialMedia ->
            openSocialMedia(socialMedia = socialMedia)
        }

        LiveDataUtils.observe(viewModel.showEndStreamDialog, this.viewLifecycleOwner) {
            showEndStreamDialog()
        }

        LiveDataUtils.observe(viewModel.reportBroadcaster, this.viewLifecycleOwner) { isUserBlocked ->
            onReportBroadcaster(isUserBlocked = isUserBlocked)
        }

        LiveDataUtils.observe(viewModel.showReportReasons(), this.viewLifecycleOwner) { data ->
            showReportReasonsFragment(data)
        }

        // The subscribe tap goes to the view model; purchase navigation starts only when
        // navigateToSubscribePurchase emits.
        val subscribeBtn = view.findViewById<View>(R.id.sns_streamer_profile_subscribe)
        subscribeBtn.setOnClickListener { viewModel.subscribeSelected() }
        val streamerSubNavigator = SnsStreamerSubscriptionPurchaseNavigatorExtension.from(requireContext())
        // Subscribing is offered only on someone else's profile, only while not broadcasting, and
        // only if a purchase navigator is available. In every other case the button is hidden for
        // the life of this view.
        if (!args.isOwnProfile && !args.isBroadcasting && streamerSubNavigator != null) {
            LiveDataUtils.observe(viewModel.navigateToSubscribePurchase, this) {
                // The location is 'battles_streamer_profile' whenever battleId is non-null, even
                // if it is empty, and 'streamer_profile' otherwise.
                val location = args.battleId?.let { "battles_streamer_profile" } ?: "streamer_profile"
                val subParams = SubscriptionParams(it.tmgUserId, location)
                streamerSubNavigator.navigateToStreamerSubscriptionPurchase(
                     requireContext(),
                     requireActivity().supportFragmentManager,
                     subParams
                 )
             }
            // The same flag both shows the button and sets isSubscribed, which gates the
            // unsubscribe menu item.
            LiveDataUtils.observe(viewModel.subscribeButtonState, viewLifecycleOwner) { shouldShow ->
                isSubscribed = shouldShow
                subscribeBtn.isVisible = shouldShow
            }
         } else {
            subscribeBtn.isVisible = false
         }

        // New icon data clears the cached push state first, so the overflow toggle item is not
        // labelled from stale settings until setupNotificationControls recomputes it.
        LiveDataUtils.observe(viewModel.notificationsToggleIconData, resumedLifecycleOwner) { data ->
            remotePushControlEnabled = null
            setupNotificationsIcon(data = data)
        }

        // Per-streamer push settings: setupNotificationControls decides icon visibility and caches
        // the enabled state.
        LiveDataUtils.observe(viewModel.notificationsControlData, viewLifecycleOwner) { data ->
            setupNotificationControls(
                settings = data.settings,
                profile = data.profile,
                iconData = data.iconData
            )
        }

        // After a successful update, the snackbar appears only if pushes are now on for this
        // streamer and the viewer follows them; turning them off shows nothing. Calling
        // isPushControlEnabled here also refreshes the cached state.
        LiveDataUtils.observe(viewModel.notificationsControlUpdateSuccess, viewLifecycleOwner) { (settings, profile) ->
            if (isPushControlEnabled(settings = settings, profile = profile) && profile.isFollowing) {
                Snackbar.make(
                    view,
                    getString(
                        sns.favorite.res.R.string.sns_favorite_notifications_profile_snackbar_turned_on,
                        profile.firstName
                    ),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }
        // On failure a toast is shown. If a state was cached, the icon is reset by the same rule
        // as setupNotificationControls: visible only when pushes are off and the viewer follows.
        // Example: cached true and following leaves the icon hidden.
        LiveDataUtils.observe(viewModel.notificationsControlUpdateError, viewLifecycleOwner) { isFollowing ->
            ToastHelper.show(
                activity,
                sns.common.ui.R.string.sns_something_went_wrong_error
            )
            remotePushControlEnabled?.let { isPushControlEnabled ->
                notificationsIcon.isVisible = !isPushControlEnabled && isFollowing
            }
        }

        // Cached for the overflow sheet, which may be built later.
        LiveDataUtils.observe(viewModel.contextMenuArgs, this.viewLifecycleOwner) { args ->
            contextMenuArgs = args
        }
        // Pairs the confirmation bundle with the profile to block.
        LiveDataUtils.observe(viewModel.confirmBlock, this.viewLifecycleOwner) { (args, profile) ->
            doOnConfirmBlock(args, profile)
        }
        // With no cancel navigator the ?. call skips this event.
        LiveDataUtils.observe(viewModel.unsubscribe, this.viewLifecycleOwner) { args ->
            streamerCancelNavigator?.navigateToStreamerSubscriptionCancel(
                 requireContext(),
                 childFragmentManager,
                 args
             )
         }

        // Delivers a follow source and profile to doFollow.
        LiveDataUtils.observe(viewModel.follow, this.viewLifecycleOwner) { (followSource, profile) ->
            doFollow(followSource, profile)
        }

        // Opens the profile in the host app with the user details built by getUserDetails.
        LiveDataUtils.observe(viewModel.openHostAppProfile, this.viewLifecycleOwner) {
            appSpecifics.openProfile(requireContext(), getUserDetails(profile = it))
        }

        // A missing first name is passed on as null to kick.
        LiveDataUtils.observe(viewModel.kick, this.viewLifecycleOwner) { firstName ->
            kick(firstName = firstName.orNull())
        }

        // report() chooses battle, broadcaster or chat-participant reporting from args.
        LiveDataUtils.observe(viewModel.report, this.viewLifecycleOwner) { profile ->
            report(details = getUserDetails(profile = profile))
        }

        // When attemptToViewPhoto cannot navigate (no navigator or no user id), the tap falls back
        // to toggling the overlay labels.
        LiveDataUtils.observe(viewModel.attemptToViewPhoto, this.viewLifecycleOwner) {
            if (!attemptToViewPhoto(tmgUserId = it.orNull())) {
                hideOrShowUserDataLabels()
            }
        }

        // The chat-open flag and the leaderboard items together decide whether the podium shows.
        LiveDataUtils.observe(viewModel.topFans, this.viewLifecycleOwner) { (isChatOpenEnabled, leaderboardItems) ->
            populateTopFans(
                isProfileTopFansWithChatOpenEnabled = isChatOpenEnabled,
                leaderboardItems = leaderboardItems
            )
        }

        LiveDataUtils.observe(viewModel.updatePushNotificationSettings, this.viewLifecycleOwner) {
        }

        // Result of the SnsBlockConfirm dialog opened by block(). The listener is bound to the
        // view lifecycle and hands the whole bundle to viewModel.onConfirmBlock.
        childFragmentManager.setFragmentResultListener(
            ACTION_BLOCK_REQUEST_KEY,
            viewLifecycleOwner
        ) { _, bundle ->
            viewModel.onConfirmBlock(bundle)
        }

        // Adds the moments section when the stream is true; otherwise removes whatever fragment
        // sits in that container.
        LiveDataUtils.observe(viewModel.showMomentsMarquee, this.viewLifecycleOwner) { show ->
            if (show)  {
                addMomentsMarquee()
            } else {
                ComponentLocator.removeFragmentById(
                    childFragmentManager,
                    R.id.sns_streamer_profile_moments_section
                )
            }
        }
    }

    private fun addMomentsMarquee() {
        // Own profile passes the literal 'me'; other profiles pass the TMG id built from the
        // network id and social network.
        val requiredLivePlusUserId = if (args.isOwnProfile) {
            "me"
        } else {
            UserIds.getTmgUserId(args.userNetworkId, args.socialNetwork)
        }

        // Runs only if the plugin registry offers a MomentsMarqueeExtension; findOrAdd places the
        // provider's fragment in the moments container.
        requireContext()
            .requirePluginRegistry()
            .withExtensions(MomentsMarqueeExtension.Descriptor) { extension ->
                findOrAdd(
                    R.id.sns_streamer_profile_moments_section,
                    MomentsMarqueeFragmentProvider(extension, requiredLivePlusUserId)
                )
            }
    }

    /**
     * Chooses which name rows appear. Callers pass the formatted name as subsDisplayName and the
     * formatted user name as streamerDisplayName. With names allowed and both present, the top row
     * shows the first, the about row shows the second, and the 'ago' line hides. With only the
     * first present, the about row hides and 'ago' shows. With the first missing, the second moves
     * to the top row. With names hidden, both rows hide and 'ago' shows only on other people's
     * profiles.
     */
    private fun showStreamerDisplayName(
        subsDisplayName: CharSequence?,
        streamerDisplayName: CharSequence?,
        mostRecentBroadcast: String?
    ) {
        val isDisplayNameVisible =  args.isDisplayNameVisible

        if (isDisplayNameVisible) {
            if (subsDisplayName != null) {
                streamerUserName.isVisible = true
                streamerUserName.text = subsDisplayName
                if (streamerDisplayName != null) {
                    aboutMeUsernameView.isVisible = true
                    aboutMeUsernameView.text = streamerDisplayName

                    aboutMeWasAgo.isVisible = false
                } else {
                    aboutMeUsernameView.isVisible = false
                    aboutMeWasAgo.setTextOrHideIfEmpty(mostRecentBroadcast)
                }
            } else {
                aboutMeUsernameView.isVisible = false
                streamerUserName.setTextOrHideIfEmpty(streamerDisplayName)
                aboutMeWasAgo.setTextOrHideIfEmpty(mostRecentBroadcast)
            }

        } else {
            streamerUserName.isVisible = false
            aboutMeUsernameView.isVisible = false
            if (args.isOwnProfile) {
                aboutMeWasAgo.isVisible = false
            } else {
                aboutMeWasAgo.setTextOrHideIfEmpty(mostRecentBroadcast)
            }
        }
    }

    /**
     * Returns true only when navigation starts. Pager item n maps to photo position n-1, so item 1
     * is photo 0. With a user id, an image-id request is preferred when the adapter's photo at
     * that position has an id ImageId.from accepts; otherwise a position request is used. No
     * navigator or a null id returns false, and the caller then toggles the labels.
     */
    private fun attemptToViewPhoto(tmgUserId: TmgUserId?): Boolean {
        return photoNavigator?.let { navigator ->
            val position = photoViewPager.currentItem - 1
            val location = if (args.battleId != null) "battles_streamer_profile" else "streamer_profile"
            val params = tmgUserId?.let { userId ->
                ImageId.from(photosAdapter.getPhoto(position)?.id)?.let { imageId ->
                    PhotoIdParams(
                        userId = userId,
                        imageId = imageId,
                        source = location,
                    )
                } ?: PhotoPositionParams(
                    userId = userId,
                    position = position,
                    source = location,
                )
            }
            if (params != null) {
                navigator.navigateToPhoto(requireContext(), findOrInitNavController(), params)

                true
            } else {
                false
            }
        } ?: false
    }

    private fun block(details: StreamerProfileViewModel.BlockActionDetails) {
        // The host's action interceptor may take over blocking; when onAction returns true no
        // dialog is shown.
        if (appSpecifics.actionInterceptor().onAction(ActionType.BLOCK_USER)) {
            return
        }

        // The confirmation carries ACTION_BLOCK_REQUEST_KEY so its answer reaches the listener
        // registered in onViewCreated.
        SnsBlockConfirm.withBuilder(
            requireContext(),
            Profiles.formatFirstName(details.firstName),
            details.isSubscriber,
            details.blockUntilDate,
            ACTION_BLOCK_REQUEST_KEY
        ).build().show(
            childFragmentManager,
            TAG_BLOCK_DIALOG
        )
    }

    private fun close() {
        // Dismisses any open overflow sheet, then reports ACTION_CLOSE with the streamer-profile
        // source.
        dismissContextMenu()
        setFragmentResult(
            "com.meetme.intent.action.ACTION_CLOSE",
            bundleOf(
                "com.meetme.intent.extra.source" to UserProfileActionSource.STREAMER_PROFILE,
            )
        )
    }

    private fun dismissContextMenu() {
        val contextMenu =
            childFragmentManager.findFragmentByTag(ContextMenuBottomSheet::class.java.simpleName)
        if (contextMenu is ContextMenuBottomSheet) {
            contextMenu.dismiss()
        }
    }

    /**
     * Stops early when the interceptor consumes FAVOURITE_STREAMER. Otherwise it calls
     * toggleFollowing, hides the favorite button if the profile then reports following, and shows
     * a snackbar whose action calls onFollow again with the same source. The parent gets
     * TOGGLE_FOLLOW with a UserProfileResult constructed before toggleFollowing is called.
     */
    private fun doFollow(followSource: String, profile: StreamerProfile) {
        if (appSpecifics.actionInterceptor().onAction(ActionType.FAVOURITE_STREAMER)) {
            return
        }

        val profileClosedIntent = UserProfileResult(
            profile,
            args.userId,
            args.userNetworkId,
            args.parseUserId,
            args.socialNetwork,
            followSource,
            OptionalBoolean.from(args.isViewingBroadcaster))

        viewModel.toggleFollowing(profile)
        favoriteButton.isVisible = !profile.isFollowing
        FollowSnackbar.show(requireView(), profile.isFollowing, profile.firstName) {
            viewModel.onFollow(followSource = followSource)
        }
        setFragmentResult(
            "com.meetme.intent.action.TOGGLE_FOLLOW",
            bundleOf(
                "com.meetme.intent.extra.source" to UserProfileActionSource.MINI_PROFILE,
                "com.meetme.intent.extra.profileIntentResult" to profileClosedIntent,
            )
        )
    }

    private fun doOnBattleWins(wins: Int) {
        profileStatsView.setWinsCount(wins)
    }

    /**
     * Acts only on the positive button. The optional block-until date is read from the extras
     * bundle, and null is passed on as is.
     */
    private fun doOnConfirmBlock(bundle: Bundle, profile: StreamerProfile) {
        val result = bundle.getInt("key_modal_dialog_button")
        if (result == DialogInterface.BUTTON_POSITIVE) {
            val blockExtras = bundle.getBundle("key_modal_dialog_extras")
            val blockUntilDate = blockExtras?.getSerializable("key:blockUntilDate") as Date?
            try {
                appSpecifics.blockUser(requireActivity(), profile, blockUntilDate?.time)
            } catch (uoe: UnsupportedOperationException) {
                viewModel.blockUser(profile, blockUntilDate)
            }

            val toastMessage = getString(
                sns.common.ui.R.string.sns_block_dialog_message,
                Profiles.formatFirstName(profile.firstName)
            )

            toast(toastMessage)

            val profileClosedIntent = UserProfileResult(
                profile,
                args.userId,
                args.userNetworkId,
                args.parseUserId,
                args.socialNetwork,
                null,
                OptionalBoolean.from(args.isViewingBroadcaster))


            setFragmentResult(
                "com.meetme.intent.action.BLOCK",
                bundleOf(
                    "com.meetme.intent.extra.source" to UserProfileActionSource.STREAMER_PROFILE,
                    "com.meetme.intent.extra.profileIntentResult" to profileClosedIntent
                )
            )
        }
    }

    /**
     * Missing counts default both diamond totals to 0. The dialog is tagged with FansTabFragment's
     * simple name.
     */
    private fun doOnSeeAllFans(profile: StreamerProfile) {
        val lifeTimeDiamonds = profile.counts?.lifeTimeDiamonds ?: 0L
        val weekDiamonds = profile.counts?.weekDiamonds ?: 0L

        BroadcastViewersFragment.newInstance(
            profile.tmgUserId,
            "miniprofile_via_streamer_profile_top_fans",
            2,
            lifeTimeDiamonds,
            weekDiamonds,
            args.broadcastId,
            args.isBroadcasting,
            false,
            args.isBouncer,
        ).show(childFragmentManager, FansTabFragment::class.java.simpleName)
    }

    /**
     * The first matching rule wins, so a non-empty battle id overrides any source string: battle
     * id 'b1' with source 'Streamer Search' gives 'streamer_profile_via_active_battle'. Source
     * comparisons are exact. isFromNotification is checked only after every source string fails,
     * and the default is the active-stream source.
     */
    private fun getFollowSource(): String {
        val source: String = when {
            !args.battleId.isNullOrEmpty() -> {
                "streamer_profile_via_active_battle"
            }
            args.streamerProfileSource == "Streamer Search" -> {
                "searchresults_streamerprofile"
            }
            args.streamerProfileSource == "Inactive Stream" -> {
                "streamer_profile_via_inactive_stream"
            }
            args.streamerProfileSource == "In App Notifications" -> {
                "in_app_notifications"
            }
            args.streamerProfileSource == "event_ribbon" -> {
                "event_ribbon"
            }
            args.isFromNotification -> {
                "streamer_profile_via_shared_link"
            }
            else -> {
                "streamer_profile_via_active_stream"
            }
        }
        return source
    }

    private fun hideOrShowUserDataLabels() {
        if (userDataHidden) {
            showUserInfoLabels()
        } else {
            hideUserInfoLabels()
        }
    }

    /**
     * Fades twelve overlay views from 1 to 0 over 200 ms, then sets nine of them GONE; the two
     * badges and the notifications icon stay laid out at alpha 0. userDataHidden flips only when
     * the fade ends, so a tap during the fade still reads the labels as shown.
     */
    private fun hideUserInfoLabels() {
        ValueAnimator.ofFloat(1f, 0f)
            .also {
                it.duration = 200
                it.addUpdateListener {
                    val value = it.animatedValue as Float
                    menuOverflowIcon.alpha = value
                    reportBtn.alpha = value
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
                it.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        ViewVisibility.setVisibility(View.GONE,
                            menuOverflowIcon,
                            reportBtn,
                            closeArrowIcon,
                            profileActionBtn,
                            streamerName,
                            streamerUserName,
                            topGradient,
                            bottomGradient,
                            actionButtonsContainerView
                        )

                        userDataHidden = true
                    }
                })
        }.start()
    }

    /**
     * Reverse fade over 200 ms. Visibility is restored in onAnimationStart so the views are
     * present while alpha rises. Each view follows the onViewCreated rules rather than being
     * forced visible: the name follows isNameVisible, the overflow icon hides on one's own
     * profile, and the close arrow shows only when the action button does not. The badges and
     * notifications icon were never made GONE, so only their alpha returns.
     */
    private fun showUserInfoLabels() {
        ValueAnimator.ofFloat(0f, 1f)
            .also {
                it.duration = 200
                it.addUpdateListener {
                    val value = it.animatedValue as Float
                    menuOverflowIcon.alpha = value
                    reportBtn.alpha = value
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
                it.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        ViewVisibility.setVisibility(View.VISIBLE,
                            menuOverflowIcon,
                            streamerUserName,
                            topGradient,
                            bottomGradient
                        )
                        streamerName.isVisible = args.isNameVisible
                        actionButtonsContainerView.isVisible = true
                        menuOverflowIcon.isVisible = !args.isOwnProfile

                        userDataHidden = false
                        if (isProfileActionBtnVisible()) {
                            profileActionBtn.isVisible = true
                        } else {
                            closeArrowIcon.isVisible = args.isBackBtnVisible
                        }
                        reportBtn.isVisible = isReportButtonVisible
                    }
                })
        }.start()
    }

    /**
     * True for other people's profiles when report or block is enabled; this also decides whether
     * the close arrow is offered.
     */
    private fun isProfileActionBtnVisible() : Boolean {
        return !args.isOwnProfile && (args.isReportEnabled || args.isBlockEnabled)
    }

    /**
     * The per-streamer setting wins: the first item whose senderId equals the profile's TMG id
     * gives the answer. With no such item the global setting is used, and a missing global setting
     * counts as false. Example: an item for this streamer that is disabled, with the global
     * setting enabled, yields false. The result is also cached for the overflow menu and the error
     * path.
     */
    private fun isPushControlEnabled(
            settings: PushNotificationsSettingsData,
            profile: StreamerProfile
    ): Boolean {
        val isPushControlEnabled =
                settings.items.firstOrNull { it.senderId == profile.tmgUserId }?.enabled
                        ?: settings.globalSetting?.enabled.orFalse()
        remotePushControlEnabled = isPushControlEnabled
        return isPushControlEnabled
    }

    /**
     * Lets the overflow menu hide its block item when block is already the primary button.
     */
    private fun isPrimaryActionBlock() = profileActionBtn.buttonType == ProfileActionButton.ButtonType.BLOCK

    /**
     * Only shows the confirmation, with the first name formatted by Profiles and the
     * sns_request_confirm_kick request id.
     */
    private fun kick(firstName: String?) {
        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_broadcast_kick_confirmation_title)
            .setMessage(getString(
                R.string.sns_broadcast_kick_confirmation_message,
                Profiles.formatFirstName(firstName)
            ))
            .setNegativeButton(sns.common.ui.R.string.sns_cancel)
            .setPositiveButton(R.string.sns_broadcast_kick_confirmation_kick_out)
            .show(childFragmentManager, TAG_KICK_DIALOG, R.id.sns_request_confirm_kick)
    }

    /**
     * Logs only when debugging, shows an error dialog, and still sets up the action button with
     * whichever admin configs are cached, which may be null here.
     */
    private fun onAdminError(throwable: Throwable, isUserBlocked: Boolean) {
        if (appSpecifics.isDebugging) {
            Log.w(TAG, "Unable to load Admin Config", throwable)
        }

        SimpleDialogFragment.Builder()
            .setTitle(R.string.sns_broadcast_mini_profile_error_dialog_title)
            .setMessage(sns.common.ui.R.string.sns_try_again)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
            .show(childFragmentManager, TAG_ADMIN_ERROR_DIALOG)

        profileActionBtn.setupButton(
            isOwnProfile = args.isOwnProfile,
            isUserAlreadyBlocked = isUserBlocked,
            isBlockEnabled = args.isBlockEnabled,
            isReportEnabled = args.isReportEnabled,
            isBroadcasting = args.isBroadcasting,
            isBouncer = args.isBouncer,
            userAdminConfigs = userAdminConfigs,
            currentUserAdminConfigs = currentUserAdminConfigs,
            participantId = args.participantId,
            isViewingBroadcaster = args.isViewingBroadcaster
        )
    }

    /**
     * Stores the viewer's config and updates the report icon at once, so the icon follows
     * whichever config arrived last. The action button waits until the profiled user's config is
     * also known.
     */
    private fun onCurrentUserAdminConfigLoaded(
        currentUserAdminConfig: SnsLiveAdminConfigs,
        isUserBlocked: Boolean
    ) {
        this.currentUserAdminConfigs = currentUserAdminConfig
        isReportButtonVisible = isReportButtonVisible(userAdminConfig = currentUserAdminConfig)

        reportBtn.isVisible = isReportButtonVisible
        val userAdminConfigs = userAdminConfigs ?: return
        profileActionBtn.setupButton(
            isOwnProfile = args.isOwnProfile,
            isUserAlreadyBlocked = isUserBlocked,
            isBlockEnabled = args.isBlockEnabled,
            isReportEnabled = args.isReportEnabled,
            isBroadcasting = args.isBroadcasting,
            isBouncer = args.isBouncer,
            userAdminConfigs = userAdminConfigs,
            currentUserAdminConfigs = currentUserAdminConfig,
            participantId = args.participantId,
            isViewingBroadcaster = args.isViewingBroadcaster
        )
    }

    /**
     * All three must hold: the config's showBlockAndReport flag, report enabled in args, and
     * someone else's profile.
     */
    private fun isReportButtonVisible(userAdminConfig: SnsLiveAdminConfigs): Boolean {
        return userAdminConfig.showBlockAndReport && args.isReportEnabled && !args.isOwnProfile
    }

    /**
     * Inflates sns_mini_profile; which items appear is then decided by
     * onPrepareBottomSheetContextMenu.
     */
    private fun onMenuClicked() {
        ContextMenuBottomSheet
            .Builder(R.menu.sns_mini_profile)
            .build()
            .show(childFragmentManager, TAG_OVERFLOW_SHEET)
    }

    /**
     * Maps the action button type to a view model call; any other type does nothing.
     */
    private fun onProfileActionViewClicked(buttonType: ProfileActionButton.ButtonType) {
        when (buttonType) {
            ProfileActionButton.ButtonType.REPORT -> viewModel.onReport()
            ProfileActionButton.ButtonType.KICK -> viewModel.onKick()
            ProfileActionButton.ButtonType.BLOCK -> viewModel.showBlockDurationDialogOrBlockAction()
            else -> {
                //no op
            }
        }
    }

    private fun onReportBroadcaster(isUserBlocked: Boolean) {
        // Passes the blocked flag to the parent along with the report action.
        setFragmentResult(
            "com.meetme.intent.action.REPORT",
            bundleOf(
                "com.meetme.intent.extra.source" to UserProfileActionSource.STREAMER_PROFILE,
                "com.meetme.intent.extra.userBlockedResult" to isUserBlocked,
            )
        )
    }

    private fun onStreamerProfileError(error: Throwable) {
        if (appSpecifics.isDebugging) {
            Log.d(TAG, "exception: ${error.localizedMessage}")
        }
        dismissContextMenu()
        setFragmentResult(
            "com.meetme.intent.action.ACTION_LOADING_ERROR",
            bundleOf(
                "com.meetme.intent.extra.source" to UserProfileActionSource.STREAMER_PROFILE,
            )
        )
    }

    /**
     * Only the first load sets isAlreadyFollowed. Each load refreshes name, photos, about me,
     * favorite button and social links, then hides the spinner.
     */
    private fun onStreamerProfileLoaded(streamerProfile: StreamerProfile, renderConfig: UserRenderConfig) {
        if (isAlreadyFollowed == null) {
            isAlreadyFollowed = streamerProfile.isFollowing
        }
        populateUserInfo(streamerProfile)
        populateUserPhotos(streamerProfile)
        populateAboutMe(streamerProfile = streamerProfile, renderConfig = renderConfig)
        populateFavorite(streamerProfile = streamerProfile)
        populateSocialMedia(streamerProfile = streamerProfile)

        loadingView.isVisible = false
    }

    /**
     * Mirror of onCurrentUserAdminConfigLoaded: stores this user's config, updates the report
     * icon, and sets up the action button only once the viewer's config is also cached.
     */
    private fun onUserAdminConfigLoaded(userAdminConfig: SnsLiveAdminConfigs, isUserBlocked: Boolean) {
        userAdminConfigs = userAdminConfig
        isReportButtonVisible = isReportButtonVisible(userAdminConfig = userAdminConfig)

        reportBtn.isVisible = isReportButtonVisible
        val currentUserAdminConfigs = currentUserAdminConfigs ?: return
        profileActionBtn.setupButton(
            isOwnProfile = args.isOwnProfile,
            isUserAlreadyBlocked = isUserBlocked,
            isBlockEnabled = args.isBlockEnabled,
            isReportEnabled = args.isReportEnabled,
            isBroadcasting = args.isBroadcasting,
            isBouncer = args.isBouncer,
            userAdminConfigs = userAdminConfig,
            currentUserAdminConfigs = currentUserAdminConfigs,
            participantId = args.participantId,
            isViewingBroadcaster = args.isViewingBroadcaster
        )
    }

    /**
     * Tracks the tap with the platform name first. The deep link is tried, and any exception, such
     * as ActivityNotFoundException when no app handles it, falls back to the web link; a failure
     * there is not caught.
     */
    private fun openSocialMedia(socialMedia: SocialMediaInfo) {
        tracker.track(
            TrackingEvent.SOCIAL_MEDIA_CLICKS,
            BundleHelper.createStringBundle("platform", socialMedia.platform)
        )

        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.deepLinkUrl))
            startActivity(intent)
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.httpLinkUrl)))
        }
    }

    private fun openGalleryOrHideLabels(photoTapDestination: ProfilePhotoTapDestinationHelper.PhotoTapDestination) {
        // A gallery destination goes through the view model to attemptToViewPhoto; any other
        // destination toggles the labels directly.
        if (photoTapDestination == ProfilePhotoTapDestinationHelper.PhotoTapDestination.GALLERY) {
            viewModel.onAttemptToViewPhoto()
        } else {
            hideOrShowUserDataLabels()
        }
    }

    /**
     * Opens the mini profile of a top fan, passing true in the slot fed by userId ==
     * args.userNetworkId when the fan's id equals this streamer's network id.
     */
    private fun openMiniProfileForFan(userId: String) {
        miniProfileManager
            .create(
                userId,
                "miniprofile_via_streamer_profile_top_fans",
                args.broadcastId,
                null,
                args.isBroadcasting,
                false,
                false,
                true,
                false,
                true,
                userId == args.userNetworkId,
                null,
                null,
                false,
                false,
                args.broadcastSource
            )
            .show(this)
    }

    private fun populateAboutMe(streamerProfile: StreamerProfile, renderConfig: UserRenderConfig) {
        // Age, gender and location are joined with ' / ' according to the render config flags.
        val details = Users.formatAgeGenderLocation(
            aboutMeSummary.context,
            streamerProfile,
            renderConfig.showGender,
            renderConfig.showLocation,
            renderConfig.showAge,
            renderConfig.hideIfNotEnoughData,
            " / "
        )

        aboutMeSummary.text = details

        // An empty or missing about text shows a placeholder that names the streamer, in the
        // empty-description color.
        if (streamerProfile.about.isNullOrEmpty()) {
            @ColorInt val color = ContextCompat.getColor(requireContext(),
                R.color.sns_streamer_profile_about_me_empty_description_text
            )
            aboutMeDescription.setTextColor(color)
            aboutMeDescription.text = getString(
                R.string.sns_streamer_profile_no_description,
                Profiles.formatFirstName(streamerProfile.firstName)
            )
        } else {
            aboutMeDescription.text = streamerProfile.about
        }
    }

    private fun populateFavorite(streamerProfile: StreamerProfile) {
        val visibility = if (streamerProfile.isFollowing || args.isOwnProfile) View.GONE else View.VISIBLE
        ViewVisibility.setVisibility(visibility, favoriteButton)
    }

    private fun populateSingleFanSection(
        leaderboardItem: SnsLeaderboardItem,
        prizeLayout: RelativeLayout,
        avatarView: ImageView,
        nameView: TextView,
        diamondsView: TextView
    ) {
        // Takes the first profile image's square URL, or null when the fan has none.
        val url = leaderboardItem.user.profileImages.firstOrNull()?.square
        Users.loadProfilePhoto(url, imageLoader, avatarView, singleFanImageOptions)
        nameView.text = leaderboardItem.user.fullName
        // Locale-grouped score, for example 12345 becomes '12,345' in a US locale.
        diamondsView.text = numberFormat!!.format(leaderboardItem.score)
        prizeLayout.setOnClickListener {
            openMiniProfileForFan(leaderboardItem.user.userId)
        }
    }

    private fun populateSocialMedia(streamerProfile: StreamerProfile) {
        // A null list hides the social row. A non-null list, even an empty one, goes to the
        // adapter without changing visibility.
        val socialMedia = streamerProfile.socialMedia
        if (socialMedia != null) {
            socialMediaProfileAdapter.setItems(socialMedia)
        } else {
            socialMediaRecycleView.isVisible = false
        }
    }

    private fun populateTopFans(
        isProfileTopFansWithChatOpenEnabled: Boolean,
        leaderboardItems: List<SnsLeaderboardItem>?
    ) {
        // Shown only when the chat-open flag is on and at least TOP_FAN_MAX_TO_SHOW (3) items
        // exist. Items 0, 1 and 2 fill gold, silver and bronze. Two items hide the whole section,
        // and items beyond the third are ignored.
        if (isProfileTopFansWithChatOpenEnabled && leaderboardItems != null && leaderboardItems.size >= TOP_FAN_MAX_TO_SHOW) {
            topFansRootLayout.isVisible = true
            val goldFan = leaderboardItems[0]
            populateSingleFanSection(
                leaderboardItem = goldFan,
                prizeLayout = goldLayout,
                avatarView = goldAvatar,
                nameView = goldName,
                diamondsView = goldDiamonds
            )

            val silverFan = leaderboardItems[1]
            populateSingleFanSection(
                leaderboardItem = silverFan,
                prizeLayout = silverLayout,
                avatarView = silverAvatar,
                nameView = silverNameView,
                diamondsView = silverDiamondsView
            )

            val bronzeFan = leaderboardItems[2]
            populateSingleFanSection(
                leaderboardItem = bronzeFan,
                prizeLayout = bronzeLayout,
                avatarView = bronzeAvatarView,
                nameView = bronzeNameView,
                diamondsView = bronzeDiamondsView
            )
        } else {
            topFansRootLayout.isVisible = false
        }
    }

    private fun populateUserInfo(streamerProfile: StreamerProfile) {
        // Top streamer takes priority, so a profile that is both shows only the top streamer
        // badge; only the gifter badge gets a tier-specific icon.
        if (streamerProfile.isTopStreamer) {
            topStreamerBadge.visibility = View.VISIBLE
        } else if (streamerProfile.isTopGifter) {
            topGifterBadge.visibility = View.VISIBLE
            setTopGifterBadgeStyle(streamerProfile.badgeTier)
        }
        streamerName.text = streamerProfile.fullName
        streamerName.isGone = !args.isNameVisible
    }

    /**
     * Keeps the current pager position across reloads and treats item 0 as 1. Example: a first
     * load with three photos shows '1' of '3' and moves to item 1 without animation. With no
     * photos, the counter views are hidden but their texts are still set.
     */
    private fun populateUserPhotos(streamerProfile: StreamerProfile) {
        var counterNumber = photoViewPager.currentItem
        if (counterNumber == 0) {
            counterNumber = 1
        }
        val photos = streamerProfile.profileImages
        if (photos.isNotEmpty()) {
            // photos exist so show counter
            ViewVisibility.setVisibility(View.VISIBLE, photoCountDivider, photoCounter, photoCounterTotal)
            photosAdapter.updatePhotoUrls(photos)
            photoCounter.text = counterNumber.toString()
            photoCounterTotal.text = photos.size.toString()
            photoViewPager.setCurrentItem(counterNumber, false)
        } else {
            // no photos hide counter
            ViewVisibility.setVisibility(View.GONE, photoCountDivider, photoCounter, photoCounterTotal)
            photoCounter.text = counterNumber.toString()
            photoCounterTotal.text = photos.size.toString()
        }
    }

    private fun populateUserStats(profileStats: StreamerProfileStats) {
        // Nothing changes when counts are missing; diamonds are shown only if gifts are enabled.
        profileStats.counts?.let { counts ->
            profileStatsView.setFollowersCount(counts.totalFollowers)
            if (profileStats.isGiftsEnabled) {
                profileStatsView.setDiamondsCount(counts.lifeTimeDiamonds)
            }
        }
    }

    /**
     * Branches are tried in order. A battle report is followed by the success toast and close. A
     * broadcaster report is used when viewing the broadcaster and shows no toast here. A
     * chat-participant report also toasts and closes.
     */
    private fun report(details: SnsUserDetails) {
        val broadcastId = args.broadcastId
        when {
            !args.battleId.isNullOrEmpty() -> {
                viewModel.reportBattlesStreamer(
                    battleId = args.battleId!!,
                    userId = UserIds.getTmgUserId(args.userNetworkId, args.socialNetwork)
                )
                showReportSuccessToast()
            }
            (broadcastId != null && args.isViewingBroadcaster) -> {
                viewModel.reportBroadcaster(broadcastId = broadcastId, userDetails = details, broadcastSource = args.broadcastSource)
            }
            broadcastId != null && args.participantId != null -> {
                viewModel.reportChatParticipant(broadcastId, args.participantId!!, details)
                showReportSuccessToast()
            }
        }
    }

    private fun setTopGifterBadgeStyle(badgeTier: SnsBadgeTier?) {
        topGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier))
    }

    private fun setupNotificationsIcon(data: FavoritesNotificationsIconData) {
        // App notification state is read before the own-profile check, which leaves the icon as it
        // is on one's own profile.
        val areAppNotificationsEnabled = NotificationStatus.from(requireContext()).isEnabled()
        val isToggleIconEnabled = data.toggleIconEnabled
        if (args.isOwnProfile) return
        // With app notifications on, the icon is hidden and per-streamer settings are fetched.
        // With them off, the icon shows if the toggle is enabled, and a tap opens the takeover
        // screen or system settings, marks the click for onResume and is tracked.
        notificationsIcon.isVisible = isToggleIconEnabled && !areAppNotificationsEnabled
        if (areAppNotificationsEnabled) {
            viewModel.fetchPushNotificationControlSettings()
            return
        } else {
            notificationsIcon.setOnClickListener {
                if (data.takeoverOffStateScreenEnabled) {
                    FavoriteNotificationsTakeoverActivity.start(
                        context = requireContext(),
                        locationSource = NotificationsActionViewLocation.PROFILE_NOTIFICATIONS_ICON
                    )
                } else {
                    NotificationsUtils.openAppNotificationSettings(context = requireContext())
                }
                isNotificationsIconClicked = true
                trackNotificationsIconClickEvent()
            }
            // The disabled-state tooltip needs both its own flag and the toggle icon enabled.
            if (data.toggleIconDisabledStateTooltipEnabled && isToggleIconEnabled) {
                showNotificationsIconTooltip()
            }
        }
    }

    private fun showNotificationsIconTooltip() {
        // Waits for the next global layout so the icon has on-screen coordinates, then removes the
        // listener after its first call, so each call shows one tooltip.
        notificationsIcon.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val notificationsButtonCoordinates = Rect()
                notificationsIcon.getGlobalVisibleRect(notificationsButtonCoordinates)
                showSnackBar(notificationsButtonCoordinates)
                notificationsIcon.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun showSnackBar(viewRect: Rect) {
        val helper = TooltipHelper()

        with(helper.createTooltipBuilder(R.id.sns_tooltip_profile_push_notifications_icon)) {
            withStyleId(
                requireContext().resolveAttribute(
                    R.attr.snsFavoritesPushNotificationsTooltipStyle
                )
            )
            // Anchors below the icon's horizontal centre: left 100, right 160 and bottom 400 give
            // the point (130, 400).
            anchor(
                Point((viewRect.left + viewRect.right) / 2, viewRect.bottom),
                Tooltip.Gravity.BOTTOM
            )
            withOverlay(false)
            text(
                resources,
                sns.favorite.res.R.string.sns_favorite_notifications_toast_message
            )
            // Closes on touches according to this policy, with 3000 passed as the close-policy
            // duration.
            closePolicy(
                Tooltip.ClosePolicy()
                    .insidePolicy(true, true)
                    .outsidePolicy(true, false), 3000
            )
            withCallback(TooltipCallback(helper, this@StreamerProfileFragment))
            Tooltip.make(requireContext(), this)
        }.also {
            with(TooltipHelper) { it.showInWindow(notificationsIcon) }
        }
    }

    private fun setupNotificationControls(
            settings: PushNotificationsSettingsData,
            profile: StreamerProfile,
            iconData: FavoritesNotificationsIconData
    ) {
        // The icon shows only when pushes are off for this streamer and the viewer follows them.
        val isPushControlEnabled =
                isPushControlEnabled(settings = settings, profile = profile)
        val showIcon = !isPushControlEnabled && profile.isFollowing
        notificationsIcon.isGone = !showIcon
        notificationsIcon.takeIf {
                    iconData.toggleIconTooltipEnabled && showIcon
                }?.let {
            showNotificationsIconTooltip()
        }
        // A click plays the bounce-out animation. NotificationControlAnimationListener receives
        // the enabled state captured at setup, so a later change needs another call to this method
        // to refresh it.
        notificationsIcon.setOnClickListener {
            val scaleOutAnim = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.sns_notification_icon_bounce_out
            )
            scaleOutAnim.setAnimationListener(
                NotificationControlAnimationListener(
                    view = it,
                    fragment = this,
                    pushControlEnabled = isPushControlEnabled
                )
            )
            it.startAnimation(scaleOutAnim)
        }
    }

    private fun getUserDetails(profile: StreamerProfile): SnsUserDetails {
        // Pairs the profile with the Parse user id from args for host-facing calls.
        return ParseDelegateUserDetails(profile, args.parseUserId)
    }

    private fun showReportSuccessToast() {
        // Each report path that shows this toast also closes the profile.
        toast(sns.common.ui.R.string.sns_report_thanks)
        close()
    }

    private fun showBlockDurationMenuOrBlock() {
        // Only a broadcasting streamer gets the duration menu, whose choice returns under
        // KEY_REQUEST_BLOCK_DURATION_DIALOG. Anyone else goes straight to onBlockAction with a
        // null date.
        val blockUserRole = when {
            args.isBroadcasting -> {
                BlockDurationMenuFragment.UserRole.STREAMER
            }
            else -> null
        }
        if (blockUserRole != null) {
            val blockMenuArgs = BlockDurationMenuFragment.Args(
                blockUserRole,
                KEY_REQUEST_BLOCK_DURATION_DIALOG
            )
            BlockDurationMenuFragment.showSingle(
                blockMenuArgs,
                childFragmentManager,
                TAG_BLOCK_DURATION
            )
        } else {
            viewModel.onBlockAction(null)
        }
    }

    private fun showEndStreamDialog() {
        // The answer returns under KEY_REQUEST_END_STREAM_DIALOG to the child-manager listener
        // registered in onViewCreated.
        modalDialog(requireContext()) { builder ->
            builder.title = getString(R.string.sns_report_message)
            builder.message = getString(R.string.sns_broadcast_end_msg)
            builder.positiveBtn = getString(R.string.sns_end_broadcast)
            builder.negativeBtn = getString(sns.common.ui.R.string.sns_not_now)
            builder.requestKey = KEY_REQUEST_END_STREAM_DIALOG
        }
            .show(childFragmentManager, null)
    }

    private fun showReportReasonsFragment(data: ReportBroadcastData) {
        // Uses the parent fragment manager, unlike the other dialogs here, which use the child
        // manager.
        ReportStreamReasonsFragment.showDialog(
            parentFragmentManager, data.broadcastId,
            data.userParseId, data.broadcastSource
        )
    }

    private fun trackNotificationsIconClickEvent() {
        // Logs the start of the notifications flow from the profile icon as a click transition.
        tracker.track(
            TrackingEvent.SCREEN_VIEW_TRANSITION,
            bundleOf(
                "screen_view_name_current"
                        to "notificationsFlowStart",
                "screen_view_type_current"
                        to "icon",
                "screen_view_transition_type"
                        to "click",
                "screen_view_name_previous"
                        to NotificationsActionViewLocation.PROFILE_NOTIFICATIONS_ICON.locationName,
                "screen_view_type_previous" to "miniProfile"
            )
        )
    }

    override fun onResume() {
        super.onResume()

        // Rechecked on every resume, because the user may have changed notification settings
        // outside the app.
        areAppNotificationsEnabled = NotificationStatus.from(
            requireContext()
        ).isEnabled()
        if (isNotificationsIconClicked && areAppNotificationsEnabled) {
            Snackbar.make(
                requireView(),
                sns.favorite.res.R.string.sns_favorite_notifications_turned_on,
                Snackbar.LENGTH_LONG
            ).show()
        }
        isNotificationsIconClicked = false
    }

    private fun trackOpenStreamerProfile() {
        // The source comes straight from args, and the opener is labelled 'Self' or 'Other'.
        val bundle = Bundle().apply {
            putString("Source", args.streamerProfileSource)
            putString("Opening User", if (args.isOwnProfile) "Self" else "Other")
        }

        tracker.track(TrackingEvent.OPENED_STREAMER_PROFILE, bundle)
    }

    override fun onPrepareBottomSheetContextMenu(view: ContextMenuBottomSheet, menu: Menu) {
        // Returns early while contextMenuArgs is null. Otherwise every item is visited, and any
        // item not matched below is hidden, so a new menu entry must be handled here to appear.
        val (firstName, isFollowing) = contextMenuArgs ?: return

        var item: MenuItem
        var i = 0
        val size = menu.size()
        while (i < size) {
            item = menu.getItem(i)
            when (item.itemId) {
                R.id.menu_follow_unfollow -> {
                    item.isVisible = !args.isOwnProfile
                    // The title switches between unfollow and follow and includes the first name.
                    item.title = getString(
                            if (isFollowing) R.string.sns_broadcast_unfollow_name
                            else R.string.sns_broadcast_follow_name,
                            firstName
                    )
                }
                R.id.menu_block -> {
                    // Offered only when block is enabled and is not already the primary button.
                    item.isVisible = args.isBlockEnabled && !isPrimaryActionBlock()
                    item.title = getString(R.string.sns_broadcast_block_user, firstName)
                }
                R.id.sns_menu_host_app_profile -> {
                    item.title = getString(
                            R.string.sns_view_host_app_profile,
                            appSpecifics.getAppDefinition().appName
                    )
                    item.isVisible = isHostAppProfileEnabled
                }
                R.id.sns_menu_streamer_unsubscribe -> {
                    // Needs both an active subscription and a cancel navigator.
                    item.isVisible = isSubscribed && streamerCancelNavigator != null
                }
                R.id.sns_menu_toggle_notifications -> {
                    // Left untouched while the push state is unknown. Once known, it is visible
                    // only to followers and titled by the current state.
                    remotePushControlEnabled
                            ?.let {
                                item.isVisible = isFollowing
                                item.setTitle(
                                    if (it)
                                        sns.favorite.res.R.string.sns_favorite_notifications_profile_overflow_menu_enabled
                                    else
                                        sns.favorite.res.R.string.sns_favorite_notifications_profile_overflow_menu_disabled
                                )
                            }
                }
                else -> item.isVisible = false
            }
            i++
        }
    }

    override fun onBottomSheetDismissed(view: ContextMenuBottomSheet) {
    }

    /**
     * Returns true for block, follow and the notification toggle. The host profile and unsubscribe
     * branches fall through to false, and unsubscribe dismisses the sheet itself.
     */
    override fun onBottomSheetContextMenuSelected(view: ContextMenuBottomSheet, item: MenuItem): Boolean {
        when {
            item.itemId == R.id.menu_block -> {
                viewModel.showBlockDurationDialogOrBlockAction()
                return true
            }
            item.itemId == R.id.menu_follow_unfollow -> {
                // Resets isAlreadyFollowed and uses the overflow-specific source instead of
                // getFollowSource.
                isAlreadyFollowed = false
                viewModel.onFollow(followSource = "streamer_miniprofile_overflow")
                return true
            }
            item.itemId == R.id.sns_menu_host_app_profile -> {
                viewModel.onOpenHostAppProfile()
            }
            item.itemId == R.id.sns_menu_streamer_unsubscribe -> {
                viewModel.onUnsubscribe()
                view.dismissAllowingStateLoss()
            }
            item.itemId == R.id.sns_menu_toggle_notifications -> {
                // Requests the opposite of the cached state, with unknown treated as off, so an
                // unknown state requests enabling.
                viewModel.updateFavoriteNotificationsState(!remotePushControlEnabled.orFalse())
                return true
            }
        }
        return false
    }

    private inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * GestureDetector confirms a single tap only after ruling out a double tap; the view model
         * also receives isBroadcasting.
         */
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            viewModel.onProfilePhotoTapped(args.isBroadcasting)
            return true
        }
    }

    companion object {

        private val TAG = StreamerProfileFragment::class.java.simpleName
        /**
         * Number of podium slots; populateTopFans needs at least this many items.
         */
        private const val TOP_FAN_MAX_TO_SHOW = 3

        const val TAG_BLOCK_DIALOG = "streamerprofile-block"
        const val TAG_KICK_DIALOG = "streamerprofile-kick"
        const val TAG_ERROR_DIALOG = "streamerprofile-loadError"
        const val TAG_ADMIN_ERROR_DIALOG = "streamerprofile-adminError"
        const val TAG_OVERFLOW_SHEET = "streamerprofile-overflow"
        const val TAG_BLOCK_DURATION = "streamerprofile-blockDuration"
        /**
         * Result keys for the end-stream and block-duration dialogs, registered on
         * childFragmentManager.
         */
        private const val KEY_REQUEST_END_STREAM_DIALOG = "key_request_end_stream_dialog"
        private const val KEY_REQUEST_BLOCK_DURATION_DIALOG = "key_request_block_duration_dialog"
        /**
         * Shared with SnsBlockConfirm so its answer reaches the listener in onViewCreated.
         */
        const val ACTION_BLOCK_REQUEST_KEY = "action_block_request_key"

        @JvmStatic
        fun newInstance(args: StreamerProfileArgs): StreamerProfileFragment =
                StreamerProfileFragment().apply {
                    arguments = args.toParcelableDataArgs()
                }
    }
}
