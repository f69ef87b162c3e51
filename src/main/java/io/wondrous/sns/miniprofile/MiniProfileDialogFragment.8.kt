package io.wondrous.sns.miniprofile

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.TextViews
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.sns.features.SnsFeature
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.levels.view.badge.profile.ViewerLevelBadgeView
import io.wondrous.sns.profile.ProfilePhotoTapDestinationHelper
import io.wondrous.sns.socialmedia.SocialMediaProfileLayoutManager
import io.wondrous.sns.socialmedia.adapters.SocialMediaProfileAdapter
import io.wondrous.sns.ui.BroadcastViewersFragment
import io.wondrous.sns.ui.adapters.PhotosAdapter
import io.wondrous.sns.ui.views.FollowingBadge
import io.wondrous.sns.util.KeyboardChangeListener
import io.wondrous.sns.util.PhotoPageChangeListener
import io.wondrous.sns.verification.ui.PhotoVerificationBadgeView
import sns.core.R
import unnamed.ViewVisibility

/**
 * Mini profile dialog. Binds every view in onViewCreated, then drives them from the view model's
 * LiveData and from results returned by child dialogs.
 */
class MiniProfileDialogFragment :
    BaseMiniProfileDialogFragment<MiniProfileDialogFragment>(),
    ContextMenuBottomSheet.Listener {

    private lateinit var coordinatorLayout: CoordinatorLayout

    private lateinit var contentLayout: View
    private lateinit var notScrollableBottomLayout: View
    private var inputContainer: View? = null
    private var input: EditText? = null
    private var sendBtn: ImageButton? = null
    private var userDoesNotAcceptMessagesView: TextView? = null
    private lateinit var decorView: View
    private lateinit var vipPill: ImageView
    private lateinit var vipLayoutAnchor: View
    private lateinit var vipBannerBg: ImageView

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbarLayout: View
    private lateinit var loadingView: ProgressBar
    private lateinit var noPhotoView: ImageView
    private lateinit var photoCounterLayout: LinearLayout
    private lateinit var photoCounterView: TextView
    private lateinit var photoTotalCounterView: TextView
    private lateinit var photoVerificationBadgeView: PhotoVerificationBadgeView
    private lateinit var topStreamerBadge: ImageView
    private lateinit var topGifterBadge: ImageView
    private var levelsBadge: ViewerLevelBadgeView? = null
    private lateinit var subscriberBadge: ImageView
    private lateinit var nameView: TextView
    private lateinit var displayNameView: TextView
    private lateinit var topGradientView: ImageView
    private lateinit var bottomGradientView: ImageView
    private lateinit var closeArrowIcon: ImageView
    private lateinit var menuOverflowIcon: ImageView
    private lateinit var profileActionBtn: ProfileActionButton
    private lateinit var aboutMeContainer: ViewGroup
    private lateinit var aboutMeHeader: TextView
    private lateinit var aboutMeSummaryView: TextView
    private lateinit var lastActiveTextView: TextView
    private lateinit var aboutMeDescriptionView: TextView
    private lateinit var tagsContainer: LinearLayout
    private lateinit var followingBadge: FollowingBadge
    private lateinit var sayHiButton: Button
    private lateinit var favoriteButton: Button
    private lateinit var buttonContainer: View
    private lateinit var bouncerBadge: ImageView
    private lateinit var reportBtn: ImageView
    private lateinit var scrollView: NestedScrollView
    private lateinit var socialMediaRecycleView: RecyclerView
    private lateinit var socialMediaProfileAdapter: SocialMediaProfileAdapter

    private lateinit var tapGestureDetector: GestureDetector

    private lateinit var botwBanner: ViewGroup
    private lateinit var botwBannerBackground: ImageView
    private lateinit var botwBannerStars: ImageView
    private lateinit var botwBannerCrown: ImageView

    private var minToolbarHeight: Int = 0

    /**
     * Uses onSingleTapConfirmed rather than onSingleTapUp, so the first tap of a double tap does
     * not count as a photo tap.
     */
    private inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            mViewModel.onProfilePhotoTapped(args.isBroadcasting)
            return true
        }
    }

    private val mOnKeyboardListener: KeyboardChangeListener.OnKeyboardChangedListener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resizes the dialog window when the soft keyboard opens, so the message input is not
        // covered.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Must exist before the pager's touch listener below forwards events to it.
        tapGestureDetector = GestureDetector(context, TapGestureListener())

        decorView = requireActivity().window.decorView
        coordinatorLayout = view.findViewById(R.id.sns_mini_profile_coordinatorLayout)

        appBarLayout = view.findViewById(R.id.sns_mini_profile_app_bar)
        toolbarLayout = view.findViewById(R.id.sns_mini_profile_toolbar_layout)
        contentLayout = view.findViewById(R.id.content_layout)
        notScrollableBottomLayout = view.findViewById(R.id.sns_mini_profile_bottom_container)
        loadingView = view.findViewById(R.id.sns_mini_profile_loading)
        noPhotoView = view.findViewById(R.id.sns_mini_profile_no_photo_view)
        photoCounterLayout = view.findViewById(R.id.sns_mini_profile_photo_counter_layout)
        photoCounterView = view.findViewById(R.id.sns_mini_profile_photo_counter)
        photoTotalCounterView = view.findViewById(R.id.sns_mini_profile_photo_total)
        mPhotoViewPager = view.findViewById(R.id.sns_mini_profile_photo_view_pager)
        topStreamerBadge = view.findViewById(R.id.sns_mini_profile_top_streamer_badge)
        topGifterBadge = view.findViewById(R.id.sns_mini_profile_top_gifter_badge)

        vipPill = view.findViewById(R.id.sns_mini_profile_vip_pill)
        vipLayoutAnchor = view.findViewById(R.id.sns_mini_profile_vip_banner_anchor)
        aboutMeContainer = view.findViewById(R.id.sns_mini_profile_about_me_container)
        aboutMeHeader = view.findViewById(R.id.sns_mini_profile_section_header_about_me)
        vipBannerBg = view.findViewById(R.id.sns_mini_profile_bg_vip_banner)
        subscriberBadge = view.findViewById(R.id.sns_mini_profile_subscriber_badge)
        bouncerBadge = view.findViewById(R.id.sns_mini_profile_bouncer_icon)
        nameView = view.findViewById(R.id.sns_mini_profile_name_tv)
        displayNameView = view.findViewById(R.id.sns_mini_profile_username_tv)
        topGradientView = view.findViewById(R.id.sns_mini_profile_photo_top_gradient)
        bottomGradientView = view.findViewById(R.id.sns_mini_profile_photo_bottom_gradient)
        closeArrowIcon = view.findViewById(R.id.sns_mini_profile_arrow_down_iv)
        profileActionBtn = view.findViewById(R.id.sns_mini_profile_action_btn)
        reportBtn = view.findViewById(R.id.sns_mini_profile_report_iv)
        menuOverflowIcon = view.findViewById(R.id.sns_mini_profile_overflow_iv)
        aboutMeSummaryView = view.findViewById(R.id.sns_streamer_profile_about_me_summary)
        lastActiveTextView = view.findViewById(R.id.sns_streamer_profile_about_me_was_ago)
        aboutMeDescriptionView = view.findViewById(R.id.sns_streamer_profile_about_me_description)
        photoVerificationBadgeView =
            view.findViewById(R.id.sns_streamer_profile_about_photo_verification_badge)
        tagsContainer = view.findViewById(R.id.sns_streamer_profile_about_interests_container)
        followingBadge = view.findViewById(R.id.sns_mini_profile_followers_count_badge)
        sayHiButton = view.findViewById(R.id.sns_streamer_profile_say_hi)
        favoriteButton = view.findViewById(R.id.sns_streamer_profile_favorite)
        buttonContainer = view.findViewById(R.id.sns_streamer_profile_button_container)
        scrollView = view.findViewById(R.id.sns_mini_profile_scrollView)
        socialMediaRecycleView = view.findViewById(R.id.sns_mini_profile_social_media)

        botwBanner = view.findViewById(R.id.sns_botw_banner)
        // Looked up inside the banner rather than the whole view, so these ids resolve to the
        // banner's own children.
        botwBannerBackground = botwBanner.findViewById(R.id.sns_botw_banner_bg)
        botwBannerStars = botwBanner.findViewById(R.id.sns_botw_banner_stars)
        botwBannerCrown = botwBanner.findViewById(R.id.sns_botw_banner_crown)
        botwBanner.setOnClickListener { onBotwBannerClick() }

        mPhotosAdapter = PhotosAdapter(imageLoader)
        mPhotoViewPager.adapter = mPhotosAdapter
        mPhotoViewPager.addOnPageChangeListener(
            PhotoPageChangeListener(mPhotoViewPager, mPhotosAdapter, photoCounterView)
        )
        // Returns the detector's result, so ACTION_DOWN reports false because onDown is not
        // overridden. The pager then still gets the gesture and can swipe, while a confirmed
        // single tap reaches TapGestureListener.
        mPhotoViewPager.setOnTouchListener { _, event -> tapGestureDetector.onTouchEvent(event) }

        closeArrowIcon.setOnClickListener { dismiss() }
        favoriteButton.setOnClickListener {
            mViewModel.onSubscriptionButtonClicked()
        }
        menuOverflowIcon.setOnClickListener { showContextMenuBottomSheet() }
        reportBtn.setOnClickListener { launchChatActivityToReport() }
        profileActionBtn.setListener(object: ProfileActionButton.OnProfileActionButtonClick {
            override fun onClick(buttonType: ProfileActionButton.ButtonType) {
                onProfileActionBtnClick(buttonType)
            }
        })

        topStreamerBadge.setOnClickListener { mViewModel.onTopStreamerBadgeClick() }
        topGifterBadge.setOnClickListener { mViewModel.onTopGifterBadgeClick() }
        vipPill.setOnClickListener { mViewModel.onVipBadgeClick() }
        // The empty photo placeholder routes through the same handler as photo taps, with
        // ProfilePhoto as the destination.
        noPhotoView.setOnClickListener { openGalleryOrHideLabels(ProfilePhotoTapDestinationHelper.PhotoTapDestination.ProfilePhoto) }
        sayHiButton.setOnClickListener { mViewModel.onSayHi() }

        mGiftBtn = view.findViewById(R.id.giftBtn)
        mGiftBtn?.setOnClickListener {
            mViewModel.onGiftButtonClick()
        }

        displayNameView.setOnClickListener {
            // Tapping the display name does nothing unless the arguments allow opening the
            // profile.
            if (args.allowOpeningProfile) {
                mViewModel.onDisplayNameClick()
            }
        }

        socialMediaProfileAdapter = SocialMediaProfileAdapter(imageLoader) { socialMediaInfo ->
            mViewModel.onSocialMediaSelected(socialMediaInfo, args.isBroadcasting)
        }
        // Acts only when the end stream dialog actually put a confirmation in the bundle. A result
        // without that key is ignored.
        childFragmentManager.setFragmentResultListener(
            "key_request_end_stream_dialog", this) { _, bundle ->
            if (bundle.containsKey(EndStreamDialogFragment.KEY_CONFIRMATION)) {
                // Reuses the deleted confirmation message for the end stream result.
                onUserStateChanged(bundle.getBoolean(EndStreamDialogFragment.KEY_CONFIRMATION), R.string.sns_mini_profile_deleted_confirmation)
            }
        }
        socialMediaRecycleView.layoutManager = SocialMediaProfileLayoutManager(requireContext())
        socialMediaRecycleView.adapter = socialMediaProfileAdapter

        // The close arrow is hidden only on another user's profile where blocking or reporting is
        // enabled. Viewing one's own profile always shows it.
        val hideCloseIcon = (!args.isOwnProfile && (args.isBlockEnabled || args.isReportEnabled))
        closeArrowIcon.isVisible = !hideCloseIcon
        // The overflow menu never appears on one's own profile.
        menuOverflowIcon.isVisible = !args.isOwnProfile && args.isMenuEnabled

        // levelsBadge stays null unless the LEVELS feature is active, so nothing else may assume
        // it is bound.
        if (features.isActive(SnsFeature.LEVELS)) {
            levelsBadge = view.findViewById(R.id.sns_mini_profile_viewer_level_badge)
            levelsBadge!!.setOnClickListener { mViewModel.onLevelsBadgeClick() }
            mViewModel.userViewerLevel.observe(viewLifecycleOwner) { viewerLevel ->
                levelsBadge!!.applyLevel(viewerLevel)
            }
        }

        // The chat views are nullable because they are looked up only when chat is supported.
        // Otherwise they stay null and minToolbarHeight stays 0.
        if (isChatSupported()) {
            input = view.findViewById(R.id.msgInput)
            input!!.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        sendMessage()
                        true
                    }
                    else -> false
                }
            }
            sendBtn = view.findViewById(R.id.sendBtn)
            // Send starts disabled. Both the IME send action and this button call sendMessage.
            sendBtn!!.isEnabled = false
            sendBtn!!.setOnClickListener {
                sendMessage()
            }

            inputContainer = view.findViewById(R.id.inputContainer)
            userDoesNotAcceptMessagesView = view.findViewById(R.id.sns_mini_profile_does_not_accept_messages_view)
            minToolbarHeight = resources.getDimension(R.dimen.sns_mini_min_toolbar_height).toInt()

            // The keyboard listener is attached to the activity's decor view, and only when the
            // input container exists in this layout and the helper says the soft input needs
            // watching.
            if (inputContainer != null && KeyboardChangeListener.shouldWatchForSoftInputMethod(
                    context
                )
            ) {
                KeyboardChangeListener.addOnKeyboardChangeListener(
                    mOnKeyboardListener,
                    decorView
                )
            }
        }

        // Maps the rank to a drawable level: BRONZE = 1, SILVER = 2, GOLD = 3, and anything else
        // (including null) = 0. The same level is set on all three banner layers, and the banner
        // is shown only for levels above 0.
        mViewModel.lastWeeksTopFans.observe(viewLifecycleOwner) { rank ->
            val rankId = when (rank) {
                BotwRank.BRONZE -> 1
                BotwRank.SILVER -> 2
                BotwRank.GOLD -> 3
                else -> 0
            }
            botwBannerBackground.setImageLevel(rankId)
            botwBannerStars.setImageLevel(rankId)
            botwBannerCrown.setImageLevel(rankId)

            ViewVisibility.setVisible(rankId > 0, botwBanner)
            // Banner visibility just changed, so the bottom sheet runnable is restarted, as after
            // the social media list change below.
            restartBottomSheetRunnable()
        }

        // contentIfNotHandled yields the user once, so a re-delivered event after a configuration
        // change does not open a second leaderboard.
        mViewModel.openLeaderboard().observe(viewLifecycleOwner) { event ->
            val user = event.contentIfNotHandled ?: return@observe
            // If this profile was opened from a top fans list, closing the dialog returns to that
            // list instead of stacking another leaderboard on it.
            when (args.followSource) {
                "miniprofile_via_stream_top_fans_list",
                "miniprofile_via_streamer_profile_top_fans",
                "miniprofile_via_streamer_tools_top_fans" -> dismiss()
                else ->
                    BroadcastViewersFragment.newInstance(
                        user.tmgUserId,
                        "miniprofile_via_stream_top_fans_list",
                        1, 0L, 0L,
                        args.broadcastId,
                        args.isBroadcasting,
                        false,
                        isCurrentUserBouncer
                    )
                    .show(requireFragmentManager(), "fragments:leaderboard")
            }
        }

        // deleted is asserted non-null; a null value throws here.
        mViewModel.deleteUserResult.observe(viewLifecycleOwner) { deleted ->
            onUserStateChanged(deleted!!, R.string.sns_mini_profile_deleted_confirmation)
        }

        mViewModel.deleteUserError.observe(viewLifecycleOwner) { error -> onGeneralError(error) }

        // A setting of "admin" picks the admin kick message. Any other setting, including null,
        // gets the removed from stream message.
        mViewModel.removeFromStreamResult.observe(viewLifecycleOwner) { (success, setting) ->
            onUserStateChanged(
                success,
                if ("admin" == setting)
                    R.string.sns_mini_profile_admin_kick_confirmation
                else
                    R.string.sns_mini_profile_removed_from_stream_confirmation
            )
        }

        mViewModel.removeFromStreamError.observe(viewLifecycleOwner) { error -> onGeneralError(error) }

        observe(mViewModel.reportBroadcaster) { show ->
            onReportBroadcaster(show)
        }

        // The list is hidden when empty, and the adapter still receives the empty list so stale
        // items are cleared.
        observe(mViewModel.socialMediaInfo) {
            ViewVisibility.setVisible(it.isNotEmpty(), socialMediaRecycleView)
            socialMediaProfileAdapter.items = it
            restartBottomSheetRunnable()
        }

        observe(mViewModel.openSocialMedia) {
            openSocialMedia(it)
        }

        observe(mViewModel.showEndStreamDialog) {
            showEndStreamDialog()
        }

        val customContainer =
            view.findViewById<FrameLayout>(R.id.sns_mini_profile_custom_container)
        observe(mViewModel.customContentVisible) { visible ->
            ViewVisibility.setVisible(visible, customContainer)
        }
        // user is asserted non-null before it is handed to the custom content hook.
        observe(mViewModel.customContent) { user ->
            mAppSpecifics.addCustomContentToMiniProfile(customContainer, user!!)
        }

        // The banner background, pill and anchor show for every tier except TIER_NONE, but the
        // style is applied for every tier.
        observe(mViewModel.vipDecoration) { tier ->
            val shouldShow = tier != SnsBadgeTier.TIER_NONE
            ViewVisibility.setVisible(shouldShow, vipBannerBg, vipPill, vipLayoutAnchor)

            setVipDecorationStyle(tier)
        }

        observe(mViewModel.userFullName) {
            nameView.text = it
        }

        observe(mViewModel.userDisplayName) { displayName ->
            TextViews.setTextAndHideIfEmpty(displayNameView, displayName.orNull()?.format(requireContext()))
        }

        observe(mViewModel.userDisplayNameVisibility) { displayNameVisible ->
            ViewVisibility.setVisible(displayNameVisible, displayNameView)
        }

        observe(mViewModel.openStreamerProfile) {
            openStreamerProfile(it)
        }

        // The badge is shown and loaded only when the option holds an image. Otherwise it is
        // hidden without touching the previous image.
        observe(mViewModel.subscriberBadgeOption) {
            if (it.isDefined) {
                ViewVisibility.setVisible(true, subscriberBadge)
                imageLoader.loadImage(it.get(), subscriberBadge)
            } else {
                ViewVisibility.setVisible(false, subscriberBadge)
            }
        }

        // Despite the parameter name, the value only decides whether the photo verification badge
        // is visible.
        observe(mViewModel.showPhotoVerifiedBadge) { isWrapperUser ->
            ViewVisibility.setVisible(isWrapperUser, photoVerificationBadgeView)
        }

        observe(mViewModel.photoTapDestination) {
            openGalleryOrHideLabels(it)
        }

        observe(mViewModel.adminConfigsError) {
            onAdminError(it)
        }

        observe(mViewModel.adminConfigs) {
            onAdminConfigs(it)
        }

        observe(mViewModel.showBlockDurationMenu) {
            showBlockDurationMenuOrBlockAction()
        }

        observe(mViewModel.showKickDurationMenu) {
            showKickDurationMenuOrKickAction()
        }

        observe(mViewModel.showAdminKickDurationMenu) {
            showAdminKickDurationMenuOrAdminKickAction()
        }

        observe(mViewModel.blockAction) {
            showUserConfirmationDialog(UserConfirmationAction.Block(it.blockUntilDate, it.isSubscribed))
        }

        // The observer ignores the value. Registering it keeps hiSent active for the view's
        // lifetime.
        LiveDataUtils.observe(mViewModel.hiSent, viewLifecycleOwner) { }


        //Listeners
        childFragmentManager.setFragmentResultListener("key_request_block_duration_dialog", this) { _, bundle ->
            onBlockDurationMinutesSelected(bundle.getInt(SetDurationDialogFragment.KEY_DURATION_MINUTES))
        }

        // The duration listeners use the fragment itself as lifecycle owner, while the
        // confirmation listeners below use the view's lifecycle.
        childFragmentManager.setFragmentResultListener("key_request_kick_duration_dialog", this) { _, bundle ->
            onKickDurationMinutesSelected(bundle.getInt(SetDurationDialogFragment.KEY_DURATION_MINUTES))
        }

        childFragmentManager.setFragmentResultListener("key_request_admin_kick_duration_dialog", this) { _, bundle ->
            onAdminKickDurationMinutesSelected(bundle.getInt(SetDurationDialogFragment.KEY_DURATION_MINUTES))
        }

        // A declined block is still reported to the view model, and only a confirmed block closes
        // the dialog. This path closes through safeDismiss rather than dismiss.
        childFragmentManager.setFragmentResultListener("action_confirm_block", viewLifecycleOwner) { _, bundle ->
            val confirmed = bundle.getBoolean(UserActionConfirmationDialogFragment.KEY_CONFIRMATION)
            mViewModel.onBlockUserConfirmed(confirmed)
            if (confirmed) {
                safeDismiss()
            }
        }

        // As with block, only a confirmed kick closes the dialog.
        childFragmentManager.setFragmentResultListener("action_confirm_kick", viewLifecycleOwner) { _, bundle ->
            val confirmed = bundle.getBoolean(UserActionConfirmationDialogFragment.KEY_CONFIRMATION)
            mViewModel.onKickUserConfirmed(confirmed)
            if (confirmed) {
                dismiss()
            }
        }

        childFragmentManager.setFragmentResultListener("action_confirm_admin_kick", viewLifecycleOwner) { _, bundle ->
            val confirmed = bundle.getBoolean(UserActionConfirmationDialogFragment.KEY_CONFIRMATION)
            mViewModel.onAdminKickUserConfirmed(confirmed)
            if (confirmed) {
                dismiss()
            }
        }

        // Delete closes the dialog whether or not it was confirmed. The view model still receives
        // the answer first.
        childFragmentManager.setFragmentResultListener("action_confirm_delete_user", viewLifecycleOwner) { _, bundle ->
            val confirmed = bundle.getBoolean(UserActionConfirmationDialogFragment.KEY_CONFIRMATION)
            mViewModel.onDeleteUserConfirmed(confirmed)
            dismiss()
        }
    }

}
