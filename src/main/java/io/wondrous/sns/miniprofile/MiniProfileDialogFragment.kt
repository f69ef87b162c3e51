package io.wondrous.sns.miniprofile

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meetme.util.OptionalBoolean
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.os.toParcelableDataArgs
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.FollowSnackbar
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.levels.view.badge.profile.ViewerLevelBadgeView
import io.wondrous.sns.nav.findOrInitNavController
import io.wondrous.sns.photo.PhotoIdParams
import io.wondrous.sns.photo.PhotoParams
import io.wondrous.sns.photo.PhotoPositionParams
import io.wondrous.sns.profileresult.UserProfileActionSource
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.socialmedia.adapters.SocialMediaProfileAdapter
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.BroadcastTracker
import io.wondrous.sns.ui.views.FollowingBadge
import io.wondrous.sns.util.KeyboardChangeListener
import io.wondrous.sns.verification.ui.PhotoVerificationBadgeView
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min
import sns.live.navigator.SnsMiniProfileNavigator
import unnamed.BundleHelper
import unnamed.DimensionUtils
import unnamed.StringUtils
import unnamed.ToastHelper

open class MiniProfileDialogFragment : BaseMiniProfileDialogFragment<MiniProfileDialogFragment>(),
    ContextMenuBottomSheet.Listener {

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    lateinit var broadcastTracker: BroadcastTracker

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var features: SnsFeatures

    @Inject
    lateinit var args: MiniProfileArgs


    private lateinit var tapGestureDetector: GestureDetector
    private lateinit var decorView: View
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbarLayout: View
    private lateinit var contentLayout: View
    private lateinit var buttonContainer: View
    private lateinit var notScrollableBottomLayout: View
    private lateinit var scrollView: NestedScrollView
    private lateinit var socialMediaRecycleView: RecyclerView
    private lateinit var noPhotoView: ImageView
    private lateinit var reportBtn: ImageView
    private lateinit var displayNameView: TextView
    private lateinit var lastActiveTextView: TextView
    private lateinit var bottomSheet: FrameLayout
    private lateinit var menuOverflowIcon: ImageView
    private lateinit var loadingView: ProgressBar
    private lateinit var followingBadge: FollowingBadge
    private lateinit var subscriberBadge: ImageView
    private lateinit var topGifterBadge: ImageView
    private lateinit var topStreamerBadge: ImageView
    private lateinit var photoCounterLayout: LinearLayout
    private lateinit var photoVerificationBadgeView: PhotoVerificationBadgeView
    private lateinit var photoCounterView: TextView
    private lateinit var photoTotalCounterView: TextView
    private lateinit var behavior: BottomSheetBehavior<*>
    private lateinit var bouncerBadge: ImageView
    private lateinit var levelsBadge: ViewerLevelBadgeView
    private lateinit var botwBanner: ViewGroup
    private lateinit var botwBannerCrown: ImageView
    private lateinit var botwBannerStars: ImageView
    private lateinit var botwBannerBackground: ImageView
    private lateinit var userDoesNotAcceptMessagesView: TextView
    private lateinit var vipBannerBg: ImageView
    private lateinit var vipPill: ImageView
    private lateinit var vipLayoutAnchor: View
    private lateinit var aboutMeHeader: TextView
    private lateinit var aboutMeContainer: ViewGroup
    private lateinit var aboutMeDescriptionView: TextView
    private lateinit var aboutMeSummaryView: TextView
    private lateinit var nameView: TextView
    private lateinit var socialMediaProfileAdapter: SocialMediaProfileAdapter

    override fun dismiss() {
        super.dismiss()
        // Duration is the time in milliseconds since mCreationTimestamp, sent back with a copy of
        // the launch args so the listener knows how long the profile stayed open.
        val bundle = toParcelableDataArgs(args.copy(duration = (System.currentTimeMillis() - mCreationTimestamp)))
        setFragmentResult(RESULT_KEY_MINI_PROFILE_DISMISS, bundle)
    }

    private var invisiblePartContentHeight = 0
    private var minToolbarHeight1 = 0

    private var userDataHidden = false
    /**
     * Held in one field so the same Runnable instance can be posted and later removed.
     */
    private val setUpBottomSheetRunnable = Runnable { runSetUpBottomSheet(this) }

    private var isHostAppProfileEnabled = false
    private var isBouncerEnabled = false
    private var isReportButtonVisible = false


    private lateinit var visibilityAnimator: ValueAnimator

    private val inputTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val isInputNotEmpty = !StringUtils.isEmpty(editable.toString())
            val btn = sendBtn
            // While broadcasting with photo messages allowed, the button stays enabled even with
            // empty input: empty shows the camera icon, typed text shows the send icon. Otherwise
            // it is enabled only when the input holds text.
            if (args.isBroadcasting && mViewModel.canStreamerSendPhotoMessages()) {
                btn!!.setImageResource(
                    if (isInputNotEmpty) sns.common.ui.R.drawable.sns_ic_action_send
                    else sns.core.R.drawable.sns_ic_camera
                )
                btn.isEnabled = true
            } else {
                btn!!.isEnabled = isInputNotEmpty
            }
        }
    }

    private fun attemptToViewPhoto(): Boolean {
        val miniProfileNavigator = photoNavigator
        if (miniProfileNavigator == null) {
            return false
        }
        val miniProfile = mViewModel.miniProfile.getValue()
        val user = getUserDetails(miniProfile)
        val uId = if (user != null) TmgUserId.from(user.getTmgUserId()) else null
        var offsetIndex: Int = mPhotoViewPager.getCurrentItem()
        // The pager position is shifted down by one to get the photo index, so pager item 3 maps
        // to photo 2.
        offsetIndex -= 1
        if (uId != null) {
            val photo = mPhotosAdapter.getPhoto(offsetIndex)
            val photoId = if (photo != null) photo.id else null
            // Prefer addressing the photo by its id; fall back to its position when the adapter
            // has no photo or no id at that index.
            val params: PhotoParams = if (photoId != null) PhotoIdParams(uId, photoId, null)
            else PhotoPositionParams(uId, offsetIndex, null)
            miniProfileNavigator.navigateToPhoto(requireContext(), findOrInitNavController(this), params)
            return true
        }
        return false
    }

    private fun doFollow(followSource: String) {
        val miniProfile = mViewModel.miniProfile.value ?: return
        var userId = args.userId

        // hide the follow button once the user is followed
        favoriteButton.visibility = if (miniProfile.isFollowing || args.isOwnProfile) View.GONE else View.VISIBLE

        // A TmgUserId in the args is replaced by the user's objectId once user details are loaded.
        if (UserIds.isTmgUserId(args.userId) && miniProfile.userDetails != null) {
            userId = miniProfile.userDetails!!.user.objectId
        }
        val result = UserProfileResult(
            miniProfile, userId, OptionalBoolean.from(
                args.isViewingBroadcaster
            ), followSource
        )
        mViewModel.toggleFollowing()

        // The result is built before toggleFollowing, so the new follow state is the inverse of
        // result.following.
        val followResult = SnsMiniProfileNavigator.UserFollowStatus(result.tmgUserId, !result.following)
        parentFragmentManager.setFragmentResult("sns.intent.action.TOGGLE_FOLLOW",  BundleHelper.builder()
            .putParcelable("sns.intent.extra.userFollowStatusIntentResult", followResult)
            .build())

        // user details may not be filled yet
        val firstName = if (miniProfile.userDetails != null) miniProfile.userDetails?.firstName else null
        // Display follow snackbar
        val view: View = requireView()
        // The snackbar action calls doFollow again with the same source, toggling the follow back.
        FollowSnackbar.show(view, !miniProfile.isFollowing, firstName) { doFollow(followSource) }


        val data = BundleHelper.Builder()
            .putSerializable("com.meetme.intent.extra.source", UserProfileActionSource.MINI_PROFILE)
            .putParcelable("com.meetme.intent.extra.profileIntentResult", result)
            .build()
        // Hosts listen under two keys: the navigator status above and this profile result.
        setFragmentResult("com.meetme.intent.action.TOGGLE_FOLLOW", data)
    }

    private fun doOnConfirmDeleteUser(result: Bundle) {

        // Only the positive button deletes; any other button does nothing.
        if (result.getInt("key_modal_dialog_button") == DialogInterface.BUTTON_POSITIVE) {
            mViewModel.deleteUser(args.userId)
        }
    }

    private fun doOnConfirmAdminKick(result: Bundle) {
        if (result.getInt("key_modal_dialog_button") == DialogInterface.BUTTON_POSITIVE) {
            // Only the positive button removes the user, with "admin" passed as the removal
            // source.
            mViewModel.removeUserFromStream("admin")
        }
    }

    private fun doOnConfirmBlock(result: Bundle) {
        val which = result.getInt("key_modal_dialog_button")
        val miniProfile = mViewModel.miniProfile.value
        val userDetails = getUserDetails(miniProfile)
        // Any button other than positive, or a missing profile, falls through to the dismiss at
        // the end.
        if (which == DialogInterface.BUTTON_POSITIVE && miniProfile != null) {
            // Without user details there is nothing to block, so the dialog just closes.
            if (userDetails == null) {
                dismiss()
                return
            }
            val extras = result.getBundle("key_modal_dialog_extras")
            // The block duration dialog may leave no date, in which case a null time is passed on.
            val blockUntilDate = extras?.getSerializable("key:blockUntilDate") as Date?
            try {
                // The app-specific block handles it when supported; UnsupportedOperationException
                // routes the block through the view model.
                mAppSpecifics.blockUser(requireActivity(), userDetails, blockUntilDate?.time)
            } catch (e: UnsupportedOperationException) {
                mViewModel.blockUser(userDetails, blockUntilDate)
            }
            val message = getString(
                sns.common.ui.R.string.sns_block_dialog_message, Profiles.formatFirstName(
                    userDetails.firstName
                )
            )
            ToastHelper.show(activity, message)
            // While broadcasting, a block is also reported.
            if (args.isBroadcasting) {
                report(userDetails, false)
            }

            val blockResult = UserProfileResult(miniProfile, args.userId, OptionalBoolean.from(args.isViewingBroadcaster))
            val data = BundleHelper.Builder()
                .putSerializable("com.meetme.intent.extra.source", UserProfileActionSource.MINI_PROFILE)
                .putParcelable("com.meetme.intent.extra.profileIntentResult", blockResult)
                .build()
            setFragmentResult("com.meetme.intent.action.BLOCK", data)
        }
        dismiss()
    }

    private fun doOnConfirmKick(result: Bundle) {
        val which = result.getInt("key_modal_dialog_button")
        val userDetails = getUserDetails(mViewModel.miniProfile.value)
        // Only the positive button acts or dismisses; other buttons leave the profile open.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (userDetails == null) {
                dismiss()
                return
            }
            val broadcast = mViewModel.broadcast
            val broadcaster = broadcast?.userDetails
            val intentResult = result.getBundle("key_modal_dialog_extras")
            val blockUntil = intentResult?.getSerializable("key:blockUntilDate") as Date?
            if (broadcaster != null) {
                mViewModel.kickUser(
                    userDetails.user.objectId, broadcaster.user.objectId,
                    broadcast!!.objectId, blockUntil?.time
                )
                broadcastTracker.onBouncerKickedUser(userDetails)
                ToastHelper.show(
                    activity, getString(
                        sns.core.R.string.sns_broadcast_kicked_confirmation, Profiles.formatFirstName(
                            userDetails.firstName
                        )
                    )
                )
            }
            dismiss()
        }
    }

    private lateinit var inputContainer: View
    protected var sendBtn: ImageButton? = null
    private lateinit var sayHiButton: Button
    private lateinit var profileActionBtn: ProfileActionButton
    private lateinit var favoriteButton: Button
    private lateinit var input: EditText
    private lateinit var closeArrowIcon: ImageView
    private lateinit var tagsContainer: LinearLayout
    private lateinit var topGradientView: ImageView
    private lateinit var bottomGradientView: ImageView

    private val mOnKeyboardListener: KeyboardChangeListener.OnKeyboardChangedListener =
        object : KeyboardChangeListener.OnKeyboardChangedListener {
        private val r = Rect()
        override fun onKeyboardChanged(isOpen: Boolean) {
            // The coordinator must sit in a LinearLayout, or this cast fails.
            val toolbarContainerParams =
                coordinatorLayout.layoutParams as LinearLayout.LayoutParams
            if (isOpen) {
                decorView.getWindowVisibleDisplayFrame(r)
                val statusBarHeight = DimensionUtils.getStatusBarHeight(resources)
                // Margin is how far the keyboard reaches into the coordinator, clamped at zero.
                // Example: status bar 24, coordinator bottom 1900, visible frame bottom 1100 gives
                // 824.
                val bottomMargin = max(0, statusBarHeight + coordinatorLayout.bottom - r.bottom)
                toolbarContainerParams.bottomMargin = bottomMargin
                // The toolbar never shrinks below minToolbarHeight1; at that floor, extra bottom
                // padding, capped at invisiblePartContentHeight, is added to the content.
                if (toolbarLayout.layoutParams.height - bottomMargin < minToolbarHeight1) {
                    toolbarLayout.layoutParams.height = minToolbarHeight1
                    val paddingBottom =
                        contentLayout.paddingBottom + min(bottomMargin, invisiblePartContentHeight)
                    contentLayout.setPadding(0, 0, 0, paddingBottom)
                } else {
                    toolbarLayout.layoutParams.height -= bottomMargin
                }
                toolbarLayout.requestLayout()
                // Collapse the app bar so the input stays visible above the keyboard.
                appBarLayout.setExpanded(false)
            } else {
                toolbarContainerParams.bottomMargin = 0
                // On close the margin is cleared and the bottom sheet setup is run again.
                setUpBottomSheet()
                appBarLayout.setExpanded(true)
            }
            coordinatorLayout.requestLayout()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(args: MiniProfileArgs): MiniProfileDialogFragment {
            return MiniProfileDialogFragment().apply {
                // Args travel in the fragment arguments bundle.
                arguments = toParcelableDataArgs(args)
            }
        }

        /**
         * These tags and request keys must match the ones used when the dialogs and sheets are
         * shown and their results are read.
         */
        private const val FRAGMENT_TAG_LEADERBOARD = "fragments:leaderboard"
        private const val FRAGMENT_TAG_BLOCK_DURATION = "fragments:blockDuration"
        private val TAG = MiniProfileDialogFragment::class.java.simpleName
        const val TAG_OVERFLOW_SHEET = "miniprofile-overflow"
        private const val TAG_BLOCK_DIALOG = "miniprofile-block"
        private const val TAG_KICK_DIALOG = "miniprofile-kick"
        private const val TAG_ADMIN_KICK_DIALOG = "miniprofile-admin-kick"
        const val TAG_ERROR_DIALOG = "miniprofile-loadError"
        const val TAG_ADMIN_ERROR_DIALOG = "miniprofile-adminError"
        private const val TAG_DELETE_USER_DIALOG = "miniprofile-deleteUser"
        private const val KEY_REQUEST_KICK_DURATION_DIALOG = "key_request_kick_duration_dialog"
        private const val KEY_REQUEST_BLOCK_DURATION_DIALOG = "key_request_block_duration_dialog"
        private const val KEY_REQUEST_END_STREAM_DIALOG = "key_request_end_stream_dialog"
        private const val KEY_REQUEST_ADMIN_KICK_DURATION_DIALOG = "key_request_admin_kick_duration_dialog"

        private const val VIEW_ANIM_DURATION = 250L
    }
}
