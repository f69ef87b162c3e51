/*
 * Shows another user's profile in a bottom-sheet dialog. The sheet holds a photo pager, badges, an
 * about-me section, social links, follow and say-hi buttons, chat input and moderation actions.
 * onCreate and onViewCreated register observers on the view model's LiveData streams, and those
 * observers update the views. Clicks go back to the view model, which answers through further
 * events; results leave the dialog as fragment results on the parent fragment manager. Block, kick
 * and admin-kick run in stages: a view-model event, then an optional duration menu whose result
 * key is handled here, then a confirmation modal whose request key routes to a doOnConfirm
 * handler. The sheet's heights are recomputed by setUpBottomSheet whenever content changes, and
 * the keyboard listener relies on the values it stores.
 */
package io.wondrous.sns.miniprofile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Pair
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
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
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.OptionalBoolean
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.CustomTabs
import com.meetme.util.android.FragmentUtils
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.TextViews
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.sns.features.SnsFeature
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.BroadcastCallback
import io.wondrous.sns.FollowSnackbar
import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.block.BlockDurationMenuFragment
import io.wondrous.sns.block.view.SnsBlockConfirm
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.exception.OperationForbiddenException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.ImageId
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsLiveAdminConfigs
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SocialMediaInfo
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.fragment.SnsModalDialogFragment
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.interceptor.ActionType
import io.wondrous.sns.levels.info.viewer.LevelsViewerLevelUpInfoDialog
import io.wondrous.sns.levels.view.badge.profile.ViewerLevelBadgeView
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.nav.findOrInitNavController
import io.wondrous.sns.objects.SnsAppUser
import io.wondrous.sns.photo.PhotoIdParams
import io.wondrous.sns.photo.PhotoParams
import io.wondrous.sns.photo.PhotoPositionParams
import io.wondrous.sns.profile.ProfilePhotoTapDestinationHelper
import io.wondrous.sns.profileresult.UserProfileActionSource
import io.wondrous.sns.profileresult.UserProfileResult
import io.wondrous.sns.socialmedia.SocialMediaProfileLayoutManager
import io.wondrous.sns.socialmedia.adapters.SocialMediaProfileAdapter
import io.wondrous.sns.streamerprofile.StreamerProfileFragmentManager
import io.wondrous.sns.theme.obtainStyledAttribute
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.BroadcastTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.BroadcastViewersFragment
import io.wondrous.sns.ui.PhotoPickerFragment
import io.wondrous.sns.ui.adapters.PhotosAdapter
import io.wondrous.sns.ui.views.FollowingBadge
import io.wondrous.sns.util.KeyboardChangeListener
import io.wondrous.sns.util.PhotoPageChangeListener
import io.wondrous.sns.util.Users
import io.wondrous.sns.verification.ui.PhotoVerificationBadgeView
import java.text.NumberFormat
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min
import sns.core.R
import sns.live.navigator.SnsMiniProfileNavigator
import sns.vip.nav.SnsVipSettingsNavigatorExtension
import sns.vip.nav.VipSettingsParams
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BundleHelper
import androidx.core.content.ContextCompat
import unnamed.DimensionUtils
import androidx.core.content.res.ResourcesCompat
import unnamed.KeyboardUtils
import unnamed.MiniProfileDialogInjector
import io.reactivex.schedulers.Schedulers
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.ToastHelper
import unnamed.ViewVisibility

/**
 * Mini profile dialog. Binds every view in onViewCreated, then drives them from the view model's
 * LiveData and from results returned by child dialogs.
 *
 * Mini profile shown as a dialog; it renders whatever the view model publishes and also listens
 * for context menu choices from the bottom sheet.
 */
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

    /**
     * Created in onViewCreated and fed every touch on the photo pager, so that only confirmed
     * single taps reach TapGestureListener and scrolling between photos still works.
     */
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
    /**
     * The dialog's design_bottom_sheet container, found once the dialog is shown; it stays null
     * until then, and setUpBottomSheet returns early while it is null.
     */
    private var bottomSheet: FrameLayout? = null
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
    /**
     * Behavior attached to bottomSheet in onCreateDialogShown; setUpBottomSheet writes its peek
     * height, so it must be set before the sheet can be sized.
     */
    private var behavior: BottomSheetBehavior<*>? = null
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

    /**
     * Sends a result only after the dialog is dismissed; the args are copied with duration set to
     * the time elapsed since mCreationTimestamp, e.g. created at 10,000 ms and dismissed at 13,500
     * ms gives 3,500. dismissAllowingStateLoss, used by close, report and onReportBroadcaster,
     * goes through DialogFragment's own path and does not run this override.
     */
    override fun dismiss() {
        super.dismiss()
        val bundle = args.copy(duration = (System.currentTimeMillis() - mCreationTimestamp)).toParcelableDataArgs()
        setFragmentResult(RESULT_KEY_MINI_PROFILE_DISMISS, bundle)
    }

    /**
     * Part of the content that does not fit in the visible scroll area, in pixels; written by
     * setUpBottomSheet and read by the keyboard listener to decide how much bottom padding to add
     * while the keyboard is open.
     */
    private var invisiblePartContentHeight = 0
    /**
     * Minimum toolbar height copied from the dimension resource in setUpBottomSheet; it stays 0
     * until that method has run once, so the keyboard listener's clamp has no effect before then.
     */
    private var minToolbarHeight1 = 0

    /**
     * True once the hide animation has finished and false as soon as a show animation starts;
     * hideOrShowUserDataLabels reads it to choose the direction of the toggle.
     */
    private var userDataHidden = false

    /**
     * One shared Runnable instance, so that restartBottomSheetRunnable and onDestroyView can
     * remove a pending post before adding another or when the view goes away.
     */
    private val setUpBottomSheetRunnable = Runnable { setUpBottomSheet() }

    /**
     * These three flags are copied from LiveData or admin configs and read later, when the
     * overflow menu is prepared or the labels are shown again; they start false until their source
     * emits.
     */
    private var isHostAppProfileEnabled = false
    private var isBouncerEnabled = false
    private var isReportButtonVisible = false

    /**
     * Only one label fade runs at a time; each new fade and onStop cancel the one held here first.
     */
    private var visibilityAnimator: ValueAnimator? = null

    /**
     * Attached to the chat input in setupMiniProfile. When a broadcaster may send photo messages,
     * the send button stays enabled and its icon switches between send (text typed) and camera
     * (empty input), which onSendButtonClick turns into the photo picker. Otherwise the button is
     * enabled only while the input has text.
     */
    private val inputTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val isInputNotEmpty = !StringUtils.isEmpty(editable.toString())
            val btn = sendBtn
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

    /**
     * Opens the photo viewer for the page shown in the pager. The pager position is shifted down
     * by one to get the photo index, so pager page 3 asks for photo 2. When the adapter has a
     * photo there, the viewer gets its id; otherwise it gets the index. Returns false when
     * photoNavigator is null or no user details are loaded, and openGalleryOrHideLabels then
     * toggles the labels instead.
     */
    private fun attemptToViewPhoto(): Boolean {
        val miniProfileNavigator = photoNavigator
        if (miniProfileNavigator == null) {
            return false
        }
        val miniProfile = mViewModel.getMiniProfile().getValue()
        val user = getUserDetails(miniProfile)
        val uId = if (user != null) TmgUserId.from(user.tmgUserId) else null
        var offsetIndex: Int = mPhotoViewPager.getCurrentItem()
        offsetIndex -= 1
        if (uId != null) {
            val photo = mPhotosAdapter.getPhoto(offsetIndex)
            val photoId = if (photo != null) ImageId.from(photo.id) else null
            val params: PhotoParams = if (photoId != null) PhotoIdParams(uId, photoId, null)
            else PhotoPositionParams(uId, offsetIndex, null)
            miniProfileNavigator.navigateToPhoto(requireContext(), findOrInitNavController(), params)
            return true
        }
        return false
    }

    /**
     * Toggles following for the shown user and reports it in two ways. The parent fragment manager
     * receives a UserFollowStatus under sns.intent.action.TOGGLE_FOLLOW, and a UserProfileResult
     * under com.meetme.intent.action.TOGGLE_FOLLOW. Both setFragmentResult calls target the parent
     * fragment manager. Returns early when no profile is loaded.
     */
    private fun doFollow(followSource: String?) {
        val miniProfile = mViewModel.getMiniProfile().value ?: return
        var userId = args.userId

        // hide the follow button once the user is followed
        favoriteButton.visibility = if (miniProfile.isFollowing || args.isOwnProfile) View.GONE else View.VISIBLE

        // When the args carry a TMG-style id and the details are loaded, the user object's id
        // replaces it, so the result names the user by the same id that the loaded details use.
        if (UserIds.isTmgUserId(args.userId) && miniProfile.userDetails != null) {
            userId = miniProfile.userDetails!!.user.objectId
        }
        val result = UserProfileResult(
            miniProfile, userId, OptionalBoolean.from(
                args.isViewingBroadcaster
            ), followSource
        )
        // The follow button visibility above and the snackbar below use miniProfile.isFollowing as
        // read from the snapshot taken at the top of this method.
        mViewModel.toggleFollowing()

        // The status sent is the negation of result.following, paired with the result's TMG user
        // id.
        val followResult = SnsMiniProfileNavigator.UserFollowStatus(result.tmgUserId, !result.following)
        parentFragmentManager.setFragmentResult("sns.intent.action.TOGGLE_FOLLOW",  BundleHelper.builder()
            .putParcelable("sns.intent.extra.userFollowStatusIntentResult", followResult)
            .build())

        // user details may not be filled yet
        val firstName = if (miniProfile.userDetails != null) miniProfile.userDetails?.firstName else null
        // Display follow snackbar
        val view: View = requireView()
        // The snackbar's action calls doFollow again with the same source, toggling the follow a
        // second time.
        FollowSnackbar.show(view, !miniProfile.isFollowing, firstName) { doFollow(followSource) }


        val data = BundleHelper.Builder()
            .putSerializable("com.meetme.intent.extra.source", UserProfileActionSource.MINI_PROFILE)
            .putParcelable("com.meetme.intent.extra.profileIntentResult", result)
            .build()
        setFragmentResult("com.meetme.intent.action.TOGGLE_FOLLOW", data)
    }

    /**
     * Deletes the user only when the positive button was pressed. The outcome comes back through
     * getDeleteUserResult and getDeleteUserError, observed in onViewCreated.
     */
    private fun doOnConfirmDeleteUser(result: Bundle) {

        if (result.getInt("key_modal_dialog_button") == DialogInterface.BUTTON_POSITIVE) {
            mViewModel.deleteUser(args.userId)
        }
    }

    /**
     * Only the pressed button is read. A positive answer removes the user with setting "admin",
     * which the getRemoveFromStreamResult observer maps to the admin-kick confirmation text.
     */
    private fun doOnConfirmAdminKick(result: Bundle) {
        if (result.getInt("key_modal_dialog_button") == DialogInterface.BUTTON_POSITIVE) {
            mViewModel.removeUserFromStream("admin")
        }
    }

    /**
     * Handles the block confirmation modal. On a positive answer with a loaded profile, the user
     * is blocked until the optional date from the modal's extras, a toast is shown, a BLOCK result
     * is sent to the parent, and the dialog closes. A negative answer or a missing profile also
     * reaches the final dismiss.
     */
    private fun doOnConfirmBlock(result: Bundle) {
        val which = result.getInt("key_modal_dialog_button")
        val miniProfile = mViewModel.getMiniProfile().value
        val userDetails = getUserDetails(miniProfile)
        if (which == DialogInterface.BUTTON_POSITIVE && miniProfile != null) {
            // The profile is loaded but has no details, so there is nothing to block; close
            // without sending a result.
            if (userDetails == null) {
                dismiss()
                return
            }
            // The date travels from showUserConfirmationDialog through the modal's extras bundle
            // under key:blockUntilDate; null means no end date was chosen.
            val extras = result.getBundle("key_modal_dialog_extras")
            val blockUntilDate = extras?.getSerializable("key:blockUntilDate") as Date?
            try {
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
            // When the current user is broadcasting, the block is followed by a report without a
            // toast. report may itself dismiss the dialog before the dismiss below.
            if (args.isBroadcasting) {
                report(userDetails, false)
            }

            // The result names the user by args.userId, unlike doFollow, which may swap in the
            // loaded user's object id.
            val blockResult = UserProfileResult(miniProfile, args.userId, OptionalBoolean.from(args.isViewingBroadcaster))
            val data = BundleHelper.Builder()
                .putSerializable("com.meetme.intent.extra.source", UserProfileActionSource.MINI_PROFILE)
                .putParcelable("com.meetme.intent.extra.profileIntentResult", blockResult)
                .build()
            setFragmentResult("com.meetme.intent.action.BLOCK", data)
        }
        // Reached on every path that did not return early, including a negative answer, so the
        // mini profile closes whenever the block modal is answered.
        dismiss()
    }

    /**
     * Handles the kick confirmation modal. Only a positive answer does anything, and it closes the
     * dialog; a negative answer leaves the mini profile open.
     */
    private fun doOnConfirmKick(result: Bundle) {
        val which = result.getInt("key_modal_dialog_button")
        val userDetails = getUserDetails(mViewModel.getMiniProfile().value)
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (userDetails == null) {
                dismiss()
                return
            }
            // The kick needs the broadcast and its broadcaster. Without a broadcaster there is no
            // kick, no tracking and no toast, but the dialog still closes.
            val broadcast = mViewModel.getBroadcast()
            val broadcaster = broadcast?.userDetails
            val intentResult = result.getBundle("key_modal_dialog_extras")
            val blockUntil = intentResult?.getSerializable("key:blockUntilDate") as Date?
            if (broadcaster != null) {
                // Passes the kicked user's id, the broadcaster's id, the broadcast id and the
                // optional end time in milliseconds; e.g. no duration chosen gives a null end
                // time.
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
            // Runs after any positive answer, whether or not the kick was sent.
            dismiss()
        }
    }

    private lateinit var inputContainer: View
    /**
     * Nullable, and set only in onViewCreated when chat is supported; the text watcher and
     * toggleChatInput dereference it with !!.
     */
    protected var sendBtn: ImageButton? = null
    private lateinit var sayHiButton: Button
    private lateinit var profileActionBtn: ProfileActionButton
    private lateinit var favoriteButton: Button
    private lateinit var input: EditText
    private lateinit var closeArrowIcon: ImageView
    private lateinit var tagsContainer: LinearLayout
    private lateinit var topGradientView: ImageView
    private lateinit var bottomGradientView: ImageView

    /**
     * Shrinks the header while the soft keyboard is open and restores it when the keyboard closes.
     * Registered in onViewCreated only when chat is supported and KeyboardChangeListener says to
     * watch the input method; removed in onDestroyView.
     */
    private val mOnKeyboardListener: KeyboardChangeListener.OnKeyboardChangedListener =
        object : KeyboardChangeListener.OnKeyboardChangedListener {
        // Reused for every keyboard change instead of allocating a Rect on each call.
        private val r = Rect()
        override fun onKeyboardChanged(isOpen: Boolean) {
            val toolbarContainerParams =
                coordinatorLayout.layoutParams as LinearLayout.LayoutParams
            // The bottom margin is the part of the coordinator hidden by the keyboard. For
            // example, a status bar of 60, a coordinator bottom of 1800 and a visible frame bottom
            // of 1100 give 60 + 1800 - 1100 = 760; max keeps the margin at 0 or more when nothing
            // is covered.
            if (isOpen) {
                decorView.getWindowVisibleDisplayFrame(r)
                val statusBarHeight = DimensionUtils.getStatusBarHeight(resources)
                val bottomMargin = max(0, statusBarHeight + coordinatorLayout.bottom - r.bottom)
                toolbarContainerParams.bottomMargin = bottomMargin
                // When shrinking the toolbar by the margin would go below minToolbarHeight1, the
                // toolbar is clamped to that minimum and the content gets extra bottom padding
                // instead, capped at invisiblePartContentHeight. For example, a 600 toolbar, a 760
                // margin and a 200 minimum clamp to 200 and add min(760, invisible part) of
                // padding.
                if (toolbarLayout.layoutParams.height - bottomMargin < minToolbarHeight1) {
                    toolbarLayout.layoutParams.height = minToolbarHeight1
                    val paddingBottom =
                        contentLayout.paddingBottom + min(bottomMargin, invisiblePartContentHeight)
                    contentLayout.setPadding(0, 0, 0, paddingBottom)
                } else {
                    toolbarLayout.layoutParams.height -= bottomMargin
                }
                toolbarLayout.requestLayout()
                appBarLayout.setExpanded(false)
            } else {
                toolbarContainerParams.bottomMargin = 0
                setUpBottomSheet()
                appBarLayout.setExpanded(true)
            }
            // Applies the changed bottom margin; the toolbar was requested separately in the open
            // branch.
            coordinatorLayout.requestLayout()
        }
    }

    companion object {

        /**
         * Stores args as the fragment's arguments bundle, so the dialog can be recreated by the
         * fragment manager with the same arguments.
         */
        @JvmStatic
        fun newInstance(args: MiniProfileArgs): MiniProfileDialogFragment {
            return MiniProfileDialogFragment().apply {
                arguments = args.toParcelableDataArgs()
            }
        }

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

        /**
         * Tracks the banner open before asking the view model; the view model answers through
         * openLeaderboard, observed in onViewCreated.
         */
        private fun onLastWeeksTopFanClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.tracker.track(TrackingEvent.BOTW_OPENED_MINIPROFILE_SCREEN)
            fragment.mViewModel.onLastWeeksTopFanClick()
        }

        /**
         * The duration menu returns an optional date under result_key_date; null becomes a kick
         * with no end date. The confirmation modal shown next answers through onKickConfirmResult.
         */
        private fun onKickDateResult(fragment: MiniProfileDialogFragment, requestKey: String, result: Bundle) {
            val kickDate = result.getSerializable("result_key_date") as Date?
            fragment.showUserConfirmationDialog(UserConfirmationAction.Kick(kickDate))
        }

        /**
         * Same flow as onKickDateResult, but leads to the admin-kick confirmation, whose answer
         * reaches doOnConfirmAdminKick.
         */
        private fun onAdminKickDateResult(fragment: MiniProfileDialogFragment, requestKey: String, result: Bundle) {
            val kickDate = result.getSerializable("result_key_date") as Date?
            fragment.showUserConfirmationDialog(UserConfirmationAction.AdminKick(kickDate))
        }

        /**
         * These four routers connect the confirmation modals' request keys, registered at the end
         * of onViewCreated, to the matching doOnConfirm handlers.
         */
        private fun onBlockConfirmResult(fragment: MiniProfileDialogFragment, requestKey: String, bundle: Bundle) {
            fragment.doOnConfirmBlock(bundle)
        }

        private fun onKickConfirmResult(fragment: MiniProfileDialogFragment, requestKey: String, bundle: Bundle) {
            fragment.doOnConfirmKick(bundle)
        }

        private fun onAdminKickConfirmResult(fragment: MiniProfileDialogFragment, requestKey: String, bundle: Bundle) {
            fragment.doOnConfirmAdminKick(bundle)
        }

        private fun onDeleteUserConfirmResult(fragment: MiniProfileDialogFragment, requestKey: String, bundle: Bundle) {
            fragment.doOnConfirmDeleteUser(bundle)
        }

        private fun onTapGesture(fragment: MiniProfileDialogFragment, view: View, event: MotionEvent): Boolean {
            return fragment.tapGestureDetector.onTouchEvent(event)
        }

        private fun onCloseClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.close()
        }

        /**
         * Uses the follow source from the launch args, whereas the overflow menu passes its own
         * source string.
         */
        private fun onFollowClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.doFollow(fragment.args.followSource)
        }

        private fun onOverflowClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.showOverflow()
        }

        private fun onReportClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.onProfileActionBtnClick(ProfileActionButton.ButtonType.REPORT)
        }

        private fun onTopStreamerBadgeClicked(fragment: MiniProfileDialogFragment, view: View) {
            fragment.mViewModel.clickTopStreamerBadge()
        }

        private fun onTopGifterBadgeTapped(fragment: MiniProfileDialogFragment, view: View) {
            fragment.onTopGifterBadgeClick()
        }
        private const val REQUEST_KEY_END_STREAM_DIALOG = "key_request_end_stream_dialog"
        private const val ANIMATION_DURATION = 200L
        private const val KEY_BLOCK_UNTIL_DATE = "key:blockUntilDate"
        private const val REQUEST_KEY_REQUEST_BLOCK_DURATION_DIALOG = "key_request_block_duration_dialog"
        private const val REQUEST_KEY_REQUEST_KICK_DURATION_DIALOG = "key_request_kick_duration_dialog"
        private const val REQUEST_KEY_REQUEST_ADMIN_KICK_DURATION_DIALOG = "key_request_admin_kick_duration_dialog"
    }

    /**
     * Resolves attrRes inside the current theme through obtainStyledAttribute, falling back to
     * defaultAttrRes; at the call sites a null result leaves the view unchanged.
     */
    private fun getAttributeResId(@AttrRes attrRes: Int, @AttrRes defaultAttrRes: Int): Int? {
        val context = requireContext()
        return context.obtainStyledAttribute(attrRes, defaultAttrRes)
    }

    /**
     * Read by onPrepareBottomSheetContextMenu to hide overflow entries that duplicate the primary
     * action button.
     */
    private fun getPrimaryActionButtonType() = profileActionBtn.buttonType

    /**
     * Toggles the header overlay, used when a photo tap resolves to anything other than opening
     * the gallery.
     */
    private fun hideOrShowUserDataLabels() {
        if (userDataHidden) {
            showUserInfoLabels()
        } else {
            hideUserInfoLabels()
        }
    }

    /**
     * Fades the overlay out over 200 ms, then hides it. The badges only fade to alpha 0 and keep
     * their visibility, so showUserInfoLabels restores them just by animating alpha back.
     */
    private fun hideUserInfoLabels() {
        // Cancelling first keeps a running show fade from continuing to write alpha values
        // alongside this one.
        visibilityAnimator?.cancel()
        visibilityAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200
            addUpdateListener {
                val value = it.animatedValue as Float

                menuOverflowIcon.alpha = value
                reportBtn.alpha = value
                closeArrowIcon.alpha = value
                profileActionBtn.alpha = value
                buttonContainer.alpha = value
                topStreamerBadge.alpha = value
                topGifterBadge.alpha = value
                bouncerBadge.alpha = value
                subscriberBadge.alpha = value
                nameView.alpha = value
                displayNameView.alpha = value
                topGradientView.alpha = value
                bottomGradientView.alpha = value
            }
            // The end handler applies the hidden state and sets userDataHidden, so the flag flips
            // only after the fade completes.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    ViewVisibility.setVisibility(
                        View.GONE,
                        menuOverflowIcon,
                        reportBtn,
                        closeArrowIcon,
                        profileActionBtn,
                        nameView,
                        displayNameView,
                        topGradientView,
                        bottomGradientView
                    )
                    // INVISIBLE rather than GONE keeps the button container's space in the layout
                    // while it is hidden.
                    buttonContainer.visibility = View.INVISIBLE
                    userDataHidden = true
                }

                // Removing the listeners during cancel stops the end handler from hiding the views
                // when a show fade replaces this one midway.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animation.removeAllListeners()
                }
            })
            start()
        }
    }

    // Brings the user info labels and action buttons back into view
    private fun showUserInfoLabels() {
        // Cancels a running hide fade, whose cancel handler removes its listeners so the views are
        // not hidden after this fade makes them visible.
        visibilityAnimator?.cancel()
        visibilityAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_DURATION
            addUpdateListener { animation ->
                applyLabelAlpha(animation)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animation.removeAllListeners()
                }

                // Visibility is restored when the fade starts, so the views are seen growing from
                // transparent. userDataHidden goes false at once, so a second tap during the fade
                // starts a hide.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    ViewVisibility.setVisibility(
                        View.VISIBLE,
                        nameView,
                        displayNameView,
                        topGradientView,
                        bottomGradientView,
                        buttonContainer
                    )
                    userDataHidden = false
                    // On the user's own profile the overflow icon and action button stay hidden,
                    // the button container stays INVISIBLE, and only the close arrow shows,
                    // matching the state set in onViewCreated and setupMiniProfile.
                    if (args.isOwnProfile) {
                        menuOverflowIcon.visibility = View.GONE
                        profileActionBtn.visibility = View.GONE
                        buttonContainer.visibility = View.INVISIBLE
                        closeArrowIcon.visibility = View.VISIBLE
                    } else {
                        if (args.isMenuEnabled) {
                            menuOverflowIcon.visibility = View.VISIBLE
                        }
                        // The close arrow and the action button share one place: the arrow shows
                        // only when neither report nor block is enabled, otherwise the action
                        // button shows.
                        if (!args.isReportEnabled && !args.isBlockEnabled) {
                            closeArrowIcon.visibility = View.VISIBLE
                        } else {
                            profileActionBtn.visibility = View.VISIBLE
                        }
                    }
                    ViewVisibility.setVisible(isReportButtonVisible, reportBtn)
                }
            })
            start()
        }
    }

    /**
     * Removes the pending sheet-layout runnable and the keyboard listener, so neither runs against
     * views that are being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().removeCallbacks(setUpBottomSheetRunnable)
        KeyboardChangeListener.removeOnKeyboardChangeListener(mOnKeyboardListener)
    }

    /**
     * True only when the admin config allows block-and-report, the args enable reporting, and the
     * profile is not the user's own.
     */
    private fun isReportButtonVisible(userAdminConfig: SnsLiveAdminConfigs?): Boolean =
        userAdminConfig?.showBlockAndReport == true && args.isReportEnabled && !args.isOwnProfile

    private fun isUserBlocked(): Boolean {
        val miniProfile = mViewModel.getMiniProfile().value
        return miniProfile?.userDetails?.relations?.blocked == true
    }

    /**
     * The report icon is shown when either admin config allows it. The action button is then
     * rebuilt from the args, the blocked relation, the bouncer flag and both configs.
     */
    private fun onAdminConfigs(configs: CombinedAdminConfigs) {
        isReportButtonVisible = isReportButtonVisible(configs.adminConfig) ||
                isReportButtonVisible(configs.adminCurrentConfig)
        ViewVisibility.setVisible(isReportButtonVisible, reportBtn)
        profileActionBtn.setupButton(
            args.isOwnProfile,
            isUserBlocked(),
            args.isBlockEnabled,
            args.isReportEnabled,
            args.isBroadcasting,
            isCurrentUserBouncer,
            configs.adminConfig,
            configs.adminCurrentConfig,
            args.participantId,
            false,
            isViewingBouncer = configs.isViewingBouncer
        )
    }

    /**
     * Shows an error dialog under miniprofile-adminError and still sets up the action button from
     * whatever configs came with the error. Unlike onAdminConfigs, it leaves the report icon
     * unchanged.
     */
    private fun onAdminError(configs: CombinedAdminConfigs) {
        val mMessageDialogBuilder = SimpleDialogFragment.Builder()
            .setTitle(sns.core.R.string.sns_broadcast_mini_profile_error_dialog_title)
            .setMessage(sns.common.ui.R.string.sns_try_again)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)

        mMessageDialogBuilder.show(childFragmentManager, "miniprofile-adminError")
        profileActionBtn.setupButton(
            args.isOwnProfile,
            isUserBlocked(),
            args.isBlockEnabled,
            args.isReportEnabled,
            args.isBroadcasting,
            isCurrentUserBouncer,
            configs.adminConfig,
            configs.adminCurrentConfig,
            participantId = args.participantId
        )
    }

    private fun configureBounceErrorDialog(builder: ModalBuilder) {
        builder.title = getString(sns.core.R.string.sns_error)
        builder.message = getString(sns.core.R.string.sns_bouncer_dialog_add_bouncer_not_allowed_message)
        builder.positiveBtn = getString(sns.common.ui.R.string.sns_btn_ok)
    }

    /**
     * The dialog from the base class is cast to BottomSheetDialog here, and its sheet container
     * and behavior are captured for setUpBottomSheet.
     */
    private fun onCreateDialogShown(dialog: Dialog, di: DialogInterface) {
        bottomSheet = (dialog as BottomSheetDialog)
            .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            behavior = BottomSheetBehavior.from(it)
            behavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    /**
     * Shows the follower count badge with the default locale's grouping; for example, 12345
     * becomes "12,345" in a US locale.
     */
    private fun onFavoritesCanBeShown(totalFavorites: Int) {
        followingBadge.visibility = View.VISIBLE
        followingBadge.text = NumberFormat.getInstance().format(totalFavorites.toLong())
    }

    /**
     * Block, admin kick and kick go to the view model, which decides whether to show a duration
     * menu through the matching events observed in onViewCreated. Report calls report directly
     * with a toast when details are loaded. Other button types do nothing.
     */
    private fun onProfileActionBtnClick(buttonType: ProfileActionButton.ButtonType) {
        when (buttonType) {
            ProfileActionButton.ButtonType.BLOCK -> mViewModel.showBlockDurationDialogOrBlockAction()
            ProfileActionButton.ButtonType.ADMIN_KICK -> mViewModel.showAdminKickDurationDialogOrAdminKickAction()
            ProfileActionButton.ButtonType.KICK -> mViewModel.showKickDurationDialogOrKickAction()
            ProfileActionButton.ButtonType.REPORT -> {
                val details = getUserDetails(mViewModel.getMiniProfile().value)

                if (details != null) {
                    report(details, true)
                }
            }
            else -> return
        }
    }

    /**
     * Sends the REPORT result with the blocked flag from the view model and closes the dialog. It
     * is the follow-up to report's broadcaster branch, which keeps the dialog open until this
     * runs.
     */
    private fun onReportBroadcaster(isUserBlocked: Boolean) {
        val bundle = BundleHelper.Builder()
            .putSerializable("com.meetme.intent.extra.source", UserProfileActionSource.MINI_PROFILE)
            .putBoolean("com.meetme.intent.extra.userBlockedResult", isUserBlocked)
            .build()

        setFragmentResult("com.meetme.intent.action.REPORT", bundle)

        dismissAllowingStateLoss()
    }

    /**
     * Loads the live config on the IO scheduler and shows the top gifter dialog on the main
     * thread. The learn-more option is enabled only when the config has a non-empty URL; the
     * subscription is tracked with addDisposable.
     */
    private fun onTopGifterBadgeClick() {
        addDisposable(mConfigRepository.liveConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { config: LiveConfig ->
                val learnMoreUrl = config.topGifterConfig.learnMoreUrl
                val dialog = LiveUtils.createTopGifterDialog(
                    learnMoreUrl,
                    !StringUtils3.isEmpty(learnMoreUrl),
                    args.isBroadcasting
                )
                dialog.show(childFragmentManager, null)
            })
    }

    /**
     * The dialog's broadcasting flag is true when the user is broadcasting, or when the host
     * activity is a BroadcastCallback that reports a guest broadcaster.
     */
    private fun onTopStreamerBadgeUrl(url: String) {
        val activity = activity
        val dialog = LiveUtils.createTopStreamerDialog(
            context,
            url,
            args.isBroadcasting || activity is BroadcastCallback && activity.isGuestBroadcaster
        )
        dialog.show(childFragmentManager, null)
    }

    /**
     * An empty URL is ignored; any other URL opens in a custom tab.
     */
    private fun onTopStreamerDialogUrl(url: String) {
        if (!StringUtils3.isEmpty(url)) {
            CustomTabs.openInCustomTab(activity, Uri.parse(url))
        }
    }

    private fun onTopGifterBadgeViewClick(view: View) {
        onTopGifterBadgeClick()
    }

    private fun onToggleUserDataClick(view: View) {
        hideOrShowUserDataLabels()
    }

    private fun onSayHiClick(view: View) {
        sendSayHiMessage()
    }

    private fun onGiftClick(view: View) {
        openGiftMenu()
    }

    private fun onDisplayNameClick(view: View) {
        mViewModel.onDisplayNameClicked()
    }

    /**
     * Reacts only to a positive answer, by asking the view model to show social media.
     */
    private fun onSocialMediaResult(s: String, result: Bundle) {
        if (result.getInt("key_modal_dialog_button") == DialogInterface.BUTTON_POSITIVE) {
            mViewModel.onShowSocialMedia()
        }
    }

    private fun onLevelUpInfoClick(view: View) {
        LevelsViewerLevelUpInfoDialog.show(childFragmentManager)
    }

    private fun onMessageEditorAction(view: TextView, i: Int, event: KeyEvent): Boolean {
        return if (i == EditorInfo.IME_ACTION_SEND) {
            onSendMessage()
            true
        } else {
            false
        }
    }

    /**
     * When a broadcaster may send photo messages and the input is empty, the button opens the
     * photo picker with sns_request_select_photo as the request code; the chosen photo comes back
     * in onActivityResult. In every other case the typed text is sent.
     */
    private fun onSendButtonClick(view: View) {
        if (args.isBroadcasting && mViewModel.canStreamerSendPhotoMessages()) {
            if (StringUtils3.isEmpty(input!!.text)) {
                val dialog = PhotoPickerFragment.createInstance()
                dialog.setTargetFragment(
                    this,
                    sns.core.R.id.sns_request_select_photo
                )
                dialog.show(requireFragmentManager(), null)
                return
            }
        }
        onSendMessage()
    }

    /**
     * A null date from the duration menu means no end date. The view model then emits
     * getBlockAction, which opens the block confirmation.
     */
    private fun onBlockDateResult(s: String, result: Bundle) {
        val date = result.getSerializable("result_key_date") as Date?
        mViewModel.onBlockAction(date)
    }

    /**
     * Tries the photo viewer only for the GALLERY destination and toggles the labels when that
     * fails. Any other destination, including NONE from the no-photo view, toggles the labels
     * directly.
     */
    private fun openGalleryOrHideLabels(destination: ProfilePhotoTapDestinationHelper.PhotoTapDestination?) {
        if (destination === ProfilePhotoTapDestinationHelper.PhotoTapDestination.GALLERY) {
            if (!attemptToViewPhoto()) {
                hideOrShowUserDataLabels()
            }
        } else {
            hideOrShowUserDataLabels()
        }
    }

    /**
     * Tries the deep link first; any exception from starting it, such as no app to handle it,
     * falls back to the web link.
     */
    private fun openSocialMedia(socialMedia: SocialMediaInfo) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.deepLinkUrl)))
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(socialMedia.httpLinkUrl)))
        }
    }

    private fun openStreamerProfile(details: SnsUserDetails) {
        StreamerProfileFragmentManager.showStreamerProfile(this, details, "Other", false)
    }

    /**
     * Fills the age, gender and location summary, joined with " / " and filtered by the render
     * config, then schedules a sheet resize because the text height may have changed. The profile
     * argument must not be null.
     */
    private fun populateAboutMe(profile: SnsUserDetails?, appUser: SnsAppUser, config: UserRenderConfig) {
        val context = aboutMeSummaryView.context
        val user = Users.formatAgeGenderLocation(
            context,
            profile!!,
            config.showGender,
            config.showLocation,
            config.showAge,
            config.hideIfNotEnoughData,
            " / "
        )
        aboutMeSummaryView.text = user
        restartBottomSheetRunnable()

        // A null or empty icon list returns here and leaves the container as it was. Otherwise the
        // old icons are replaced with one 16 dp square per URL.
        appUser.interestIconPaths?.let { urls ->
            if (urls.isEmpty()) {
                return@let
            }

            tagsContainer.removeAllViews()
            tagsContainer.visibility = View.VISIBLE

            // Converts dp to pixels; at density 2.75 the icon is round(44.0) = 44 px and the
            // margin is round(13.75) = 14 px. One LayoutParams object is shared by every icon.
            val density = resources.displayMetrics.density
            val imageSize = Math.round(16 * density)
            val marginLeft = Math.round(density * 5)

            val params = LinearLayout.LayoutParams(imageSize, imageSize)

            params.leftMargin = marginLeft

            for (url in urls) {
                val view = AppCompatImageView(tagsContainer.context)
                view.adjustViewBounds = true
                tagsContainer.addView(view, params)
                imageLoader.loadImage(url, view)
            }
        }
    }

    /**
     * Chooses the report call from the args. Viewing a live broadcaster that the user is not
     * broadcasting reports the broadcaster. With a broadcast id and a stream client id, the
     * next-date and next-guest flags report a participant of that mode. A broadcast id alone
     * reports a chat participant, but only when there is a participant id. Without a broadcast id
     * nothing is reported, and a warning is logged in debug builds.
     */
    private fun report(details: SnsUserDetails, showToast: Boolean) {
        val broadcastId = args.broadcastId
        val isBroadcastingStreamer =
            (args.isViewingBroadcaster && !StringUtils.isEmpty(broadcastId) && !args.isBroadcasting)
        // The broadcaster branch leaves the dialog open; the view model's getReportBroadcaster
        // event later reaches onReportBroadcaster, which sends the result and dismisses.
        if (isBroadcastingStreamer) {
            mViewModel.reportBroadcaster(broadcastId!!, details, args.broadcastSource)
        } else if (args.isNextDateActivated && !StringUtils.isEmpty(broadcastId) && args.streamClientId != null) {
            mViewModel.reportNextDateParticipant(broadcastId!!, details.tmgUserId, args.participantId, args.streamClientId!!)
        } else if (args.isNextGuestActivated && !StringUtils.isEmpty(broadcastId) && args.streamClientId != null) {
            mViewModel.reportNextGuestParticipant(broadcastId!!, details.tmgUserId, args.participantId, args.streamClientId!!)
        } else if (!StringUtils.isEmpty(broadcastId)) {
            if (args.participantId != null) {
                mViewModel.reportChatParticipant(broadcastId!!, args.participantId!!, details)
            } else if (mAppSpecifics.isDebugging) {
                Log.w(TAG, "Unable to report user, no participant id")
            }
        } else if (mAppSpecifics.isDebugging) {
            Log.w(TAG, "Unable to report user, no participant id or broadcast id")
        }

        // Every non-broadcaster path closes the dialog here, even when nothing was reported; the
        // thank-you toast appears only when showToast is set.
        if (!isBroadcastingStreamer) {
            if (showToast) {
                ToastHelper.show(activity, sns.common.ui.R.string.sns_report_thanks)
            }

            dismissAllowingStateLoss()
        }
    }

    /**
     * Removing before posting collapses several content updates in the same frame into a single
     * setUpBottomSheet run. Posting to the view's queue lets it run after the pending layout, when
     * the measured heights include the new content.
     */
    private fun restartBottomSheetRunnable() {
        requireView().removeCallbacks(setUpBottomSheetRunnable)
        requireView().post(setUpBottomSheetRunnable)
    }

    /**
     * Sends the greeting through the host app off the main thread. The button is disabled while
     * the request runs. On true the button reads "sent" and stays disabled, and the view model
     * records the greeting. A false result or an error enables the button again, and an error also
     * shows a generic toast.
     */
    private fun sendSayHiMessage() {
        val details = getUserDetails(mViewModel.getMiniProfile().value) ?: return

        addDisposable(
            mAppSpecifics.sayHiAsync(requireContext(), details)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sayHiButton.isEnabled = false }
                .subscribe(
                    {
                        if (it) {
                            sayHiButton.setText(sns.core.R.string.sns_chat_sent)
                            mViewModel.hiSent(details.networkUserId)
                        } else {
                            sayHiButton.isEnabled = true
                        }
                    },
                    {
                        if (mAppSpecifics.isDebugging) {
                            Log.w(TAG, "Unable to send message", it)
                        }
                        ToastHelper.show(context, sns.common.ui.R.string.sns_errors_generic_default_try_again)
                        sayHiButton.isEnabled = true
                    }
                )
        )
    }

    /**
     * Picks the badge drawable for the tier from LiveUtils.
     */
    private fun setTopGifterBadgeStyle(badgeTier: SnsBadgeTier) {
        topGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(badgeTier))
    }

    /**
     * Sizes the sheet so the photo pager, banner, content and fixed bottom bar fit, capped at the
     * screen height minus the top offset. The overflow is moved from the toolbar into the scroll
     * area. The result is stored in invisiblePartContentHeight and minToolbarHeight1 for the
     * keyboard listener. Without a behavior and sheet the method does nothing.
     */
    private fun setUpBottomSheet() {
        if (behavior == null || bottomSheet == null) {
            return
        }

        val maxTopOffset = resources.getDimension(sns.core.R.dimen.sns_mini_profile_top_offset).toInt()

        val notScrollableBottomLayoutHeight: Int = notScrollableBottomLayout.height
        val contentHeight: Int = contentLayout.height
        // The bottom padding set by an earlier run is subtracted, so content height is not counted
        // twice when this runs again.
        val contentHeightNoPadding: Int = contentHeight - contentLayout.paddingBottom

        // For example, with a 0 banner, a 600 pager, 1400 of content, a 150 bottom bar, a 1920
        // screen and a 200 offset, the height is min(2150, 1720) = 1720.
        val bottomContainerHeight: Int = min(
            (botwBanner.height + mPhotoViewPager.height + contentHeightNoPadding + notScrollableBottomLayoutHeight),
            DimensionUtils.getScreenHeight() - maxTopOffset
        )
        bottomSheet!!.layoutParams.height = bottomContainerHeight
        behavior!!.peekHeight = bottomContainerHeight
        // Padding equal to the fixed bottom bar's height keeps the end of the content from sitting
        // under that bar.
        contentLayout.setPadding(0, 0, 0, notScrollableBottomLayoutHeight)

        val contentHeightWithPaddings: Int = contentHeightNoPadding + notScrollableBottomLayoutHeight
        val sheetContainerHeight: Int = bottomContainerHeight - mPhotoViewPager.height
        val scrollableBottomLayoutHeight: Int = sheetContainerHeight - botwBanner.height
        // Continuing the example, 1550 of padded content minus 1120 of visible scroll space gives
        // 430 pixels that do not fit; content that fits gives 0 or less.
        invisiblePartContentHeight = contentHeightWithPaddings - scrollableBottomLayoutHeight

        val minToolbarHeight: Int = resources.getDimensionPixelSize(sns.core.R.dimen.sns_mini_min_toolbar_height)
        minToolbarHeight1 = minToolbarHeight
        // The toolbar shrinks by the hidden amount, but never below the minimum toolbar height;
        // with a 200 minimum, min(430, 600 - 200) = 400 gives a 200 toolbar and a 1120 + 400 =
        // 1520 scroll view.
        val contentPaddingOffset: Int = min(invisiblePartContentHeight, mPhotoViewPager.height - minToolbarHeight)
        toolbarLayout.layoutParams.height = mPhotoViewPager.height - contentPaddingOffset
        toolbarLayout.requestLayout()

        scrollView.layoutParams.height = scrollableBottomLayoutHeight + contentPaddingOffset
        scrollView.requestLayout()

        bottomSheet!!.requestLayout()
    }

    /**
     * Maps tiers 1 to 4 to their theme style attributes and applies the pill, banner, background,
     * text colors, font and surface color from that style. Other tiers, including TIER_NONE, skip
     * styling and leave the views as they are.
     */
    private fun setVipDecorationStyle(badgeTier: SnsBadgeTier) {

        val styleResPill = when (badgeTier) {
            SnsBadgeTier.TIER_1 -> sns.core.R.attr.snsMiniProfileVipTier1Style
            SnsBadgeTier.TIER_2 -> sns.core.R.attr.snsMiniProfileVipTier2Style
            SnsBadgeTier.TIER_3 -> sns.core.R.attr.snsMiniProfileVipTier3Style
            SnsBadgeTier.TIER_4 -> sns.core.R.attr.snsMiniProfileVipTier4Style
            else -> -1
        }
        // Each attribute is resolved on its own, so a style that omits one attribute still applies
        // the rest.
        if (styleResPill != -1) {
            getAttributeResId(styleResPill, sns.core.R.attr.snsMiniProfileVipPill)?.let {
                vipPill.setImageResource(it)
            }
            getAttributeResId(styleResPill, sns.core.R.attr.snsMiniProfileVipBanner)?.let {
                vipBannerBg.setImageResource(it)
            }
            getAttributeResId(styleResPill, com.google.android.material.R.attr.backgroundColor)?.let {
                scrollView.setBackgroundColor(ContextCompat.getColor(requireContext(), it))
            }
            getAttributeResId(styleResPill, com.google.android.material.R.attr.colorOnBackground)?.let {
                aboutMeHeader.setTextColor(ContextCompat.getColor(requireContext(), it))
            }
            getAttributeResId(styleResPill, com.google.android.material.R.attr.colorOnSurface)?.let {
                aboutMeSummaryView.setTextColor(ContextCompat.getColor(requireContext(), it))
            }
            getAttributeResId(styleResPill, androidx.appcompat.R.attr.fontFamily)?.let {
                ResourcesCompat.getFont(requireContext(), it).let { typeface ->
                    aboutMeSummaryView.typeface = typeface
                    aboutMeDescriptionView.typeface = typeface
                }
            }
            getAttributeResId(styleResPill, com.google.android.material.R.attr.colorOnPrimarySurface)?.let {
                aboutMeDescriptionView.setTextColor(ContextCompat.getColor(requireContext(), it))
            }
            getAttributeResId(styleResPill, com.google.android.material.R.attr.colorSurface)?.let {
                val surfaceColor = ContextCompat.getColor(requireContext(), it)
                aboutMeContainer.setBackgroundColor(surfaceColor)
                // The same surface color is applied to the about-me container, the chat input
                // container and the social media items.
                inputContainer?.setBackgroundColor(surfaceColor)
                socialMediaProfileAdapter.updateItemsBackgroundColor(surfaceColor)
            }
        }
    }

    /**
     * Opens the overflow sheet only when a profile is loaded. This fragment implements
     * ContextMenuBottomSheet.Listener; onPrepareBottomSheetContextMenu and
     * onBottomSheetContextMenuSelected fill and handle the sheet's items.
     */
    private fun showOverflow() {
        val miniProfile: SnsMiniProfile? = mViewModel.getMiniProfile().value as SnsMiniProfile?
        miniProfile?.let {
            val builder: ContextMenuBottomSheet.Builder =
                    ContextMenuBottomSheet.Builder(sns.core.R.menu.sns_mini_profile)
            val menu = builder.build()
            menu.show(childFragmentManager, "miniprofile-overflow")
        }
    }

    /**
     * Shows the confirmation modal for the action, tagged and keyed by the action's constants, so
     * its answer reaches the listener for that request key in onViewCreated. Nothing is shown
     * without loaded details.
     */
    private fun showUserConfirmationDialog(action: UserConfirmationAction) {
        val miniProfile: SnsMiniProfile? = mViewModel.getMiniProfile().value as SnsMiniProfile?
        miniProfile?.let {
            val miniProfileDetails = miniProfile.userDetails ?: return
            val userName = Profiles.formatFirstName(miniProfileDetails.firstName)
            if (action is UserConfirmationAction.Block) {
                // A block is dropped when the host app's interceptor consumes BLOCK_USER.
                if (mAppSpecifics.actionInterceptor().onAction(ActionType.BLOCK_USER)) {
                    return
                }
                SnsBlockConfirm.withBuilder(requireContext(), userName, action.isSubscriber, action.blockUntilDate, action.requestKey)
                        .build()
                        .show(childFragmentManager, action.tag)
            } else if (action is UserConfirmationAction.Kick || action is UserConfirmationAction.AdminKick) {
                // Kick and admin kick share one modal and differ only in request key and tag.
                val blockUntilDate = when (action) {
                    is UserConfirmationAction.Kick -> action.blockUntilDate
                    is UserConfirmationAction.AdminKick -> action.blockUntilDate
                    else -> null
                }
                ModalBuilder(requireContext()).apply {
                    title = getString(sns.core.R.string.sns_broadcast_kick_confirmation_title)
                    message = getString(sns.core.R.string.sns_broadcast_kick_confirmation_message, userName)
                    negativeBtn = getString(sns.common.ui.R.string.sns_cancel)
                    positiveBtn = getString(sns.core.R.string.sns_broadcast_kick_confirmation_kick_out)
                    // The optional date rides in the modal's extras under key:blockUntilDate,
                    // which doOnConfirmKick reads back from key_modal_dialog_extras.
                    extras = bundleOf(KEY_BLOCK_UNTIL_DATE to blockUntilDate)
                    requestKey = action.requestKey
                }.build().show(childFragmentManager, action.tag)
            } else if (action is UserConfirmationAction.DeleteUser) {
                ModalBuilder(requireContext()).apply {
                    title = getString(sns.core.R.string.sns_mini_profile_delete_confirmation_dialog_title)
                    message = getString(sns.core.R.string.sns_mini_profile_delete_confirmation_dialog_message, userName)
                    negativeBtn = getString(sns.common.ui.R.string.sns_cancel)
                    positiveBtn = getString(sns.core.R.string.sns_mini_profile_delete_confirmation_dialog_positive)
                    requestKey = action.requestKey
                }.build().show(childFragmentManager, action.tag)
            }
        }
    }

    /**
     * A block duration menu is offered only to a streamer; others go straight to the view model's
     * block action without a date.
     */
    private fun showBlockDurationMenuOrBlockAction() {
        showBlockDurationMenuOrAction(
            listOf(BlockDurationMenuFragment.UserRole.STREAMER),
            requestKey = REQUEST_KEY_REQUEST_BLOCK_DURATION_DIALOG
        ) { mViewModel.onBlockAction() }
    }

    /**
     * Streamers and bouncers both get the duration menu for kicks; any other role goes straight to
     * a kick confirmation without a date.
     */
    private fun showKickDurationMenuOrKickAction() {
        showBlockDurationMenuOrAction(
            listOf(
                BlockDurationMenuFragment.UserRole.STREAMER,
                BlockDurationMenuFragment.UserRole.BOUNCER
            ),
            requestKey = REQUEST_KEY_REQUEST_KICK_DURATION_DIALOG
        ) { showUserConfirmationDialog(UserConfirmationAction.Kick(null)) }
    }

    /**
     * Same roles as a kick, with the admin-kick request key and confirmation.
     */
    private fun showAdminKickDurationMenuOrAdminKickAction() {
        showBlockDurationMenuOrAction(
            listOf(
                BlockDurationMenuFragment.UserRole.STREAMER,
                BlockDurationMenuFragment.UserRole.BOUNCER
            ),
            requestKey = REQUEST_KEY_REQUEST_ADMIN_KICK_DURATION_DIALOG
        ) { showUserConfirmationDialog(UserConfirmationAction.AdminKick(null)) }
    }

    /**
     * The role is STREAMER while broadcasting, otherwise BOUNCER when the current user is a
     * bouncer, otherwise null. The menu is shown only for a role in acceptedRoles; otherwise
     * action runs at once. For example, a bouncer blocking gets no menu because block accepts only
     * STREAMER.
     */
    private fun showBlockDurationMenuOrAction(
        acceptedRoles: List<BlockDurationMenuFragment.UserRole>,
        requestKey: String,
        action: () -> Unit
    ) {
        val role: BlockDurationMenuFragment.UserRole? = if (args.isBroadcasting) {
            BlockDurationMenuFragment.UserRole.STREAMER
        } else if (isCurrentUserBouncer) {
            BlockDurationMenuFragment.UserRole.BOUNCER
        } else {
            null
        }

        // showSingle uses the fragments:blockDuration tag; the menu answers under requestKey,
        // which onViewCreated routes to the matching date handler.
        if (role != null && acceptedRoles.contains(role)) {
            BlockDurationMenuFragment.showSingle(
                BlockDurationMenuFragment.Args(role, requestKey),
                childFragmentManager,
                "fragments:blockDuration"
            )
        } else {
            action()
        }
    }

    /**
     * The answer arrives under key_request_end_stream_dialog, which onViewCreated routes to
     * onSocialMediaResult.
     */
    private fun showEndStreamDialog() {
        modalDialog(context!!) { builder ->
            builder.title = getString(sns.core.R.string.sns_report_message)
            builder.message = getString(sns.core.R.string.sns_broadcast_end_msg)
            builder.positiveBtn = getString(sns.core.R.string.sns_end_broadcast)
            builder.negativeBtn = getString(sns.common.ui.R.string.sns_not_now)
            builder.requestKey = REQUEST_KEY_END_STREAM_DIALOG
        }.show(childFragmentManager, null)
    }

    override fun getTheme(): Int {
        return R.style.Theme_Sns_MiniProfileDialog
    }

    override fun createInjector(): SnsInjector<MiniProfileDialogFragment> {
        return MiniProfileDialogInjector(this)
    }

    /**
     * Tracks the added bouncer when details are loaded; the bouncer argument itself is not read.
     */
    fun onBouncerAdded(bouncer: SnsBouncer) {
        val user: SnsUserDetails? = getUserDetails(mViewModel.getMiniProfile().value as SnsMiniProfile?)
        if (user != null) {
            broadcastTracker.onBouncerAdded(user)
        }
    }

    /**
     * A temporarily unavailable service shows a short toast, and a forbidden operation shows an
     * error modal; any other error shows nothing.
     */
    fun onBounceError(error: Throwable) {
        if (error is TemporarilyUnavailableException) {
            ToastHelper.show(context, R.string.sns_bouncer_maintenance, Toast.LENGTH_SHORT)
        } else if (error is OperationForbiddenException) {
            val context: Context = requireContext()
            val fragment = this
            val dialog: SnsModalDialogFragment = modalDialog(context) { modalBuilder ->
                configureBounceErrorDialog(modalBuilder)
            }
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * Tracks the removal only on success with loaded details.
     */
    fun onBouncerRemoved(success: Boolean) {
        val miniProfile: SnsMiniProfile? = mViewModel.getMiniProfile().value as SnsMiniProfile?
        val userDetails: SnsUserDetails? = getUserDetails(miniProfile)
        if (success && userDetails != null) {
            broadcastTracker.onBouncerRemoved(userDetails)
        }
    }

    /**
     * Dismisses a context menu sheet found in the child manager, then the dialog itself, both
     * allowing state loss.
     */
    fun close() {
        val menu: Fragment? =
            childFragmentManager.findFragmentByTag(ContextMenuBottomSheet::class.java.simpleName)
        if (menu is ContextMenuBottomSheet) {
            menu.dismissAllowingStateLoss()
        }
        dismissAllowingStateLoss()
    }

    /**
     * Hides the keyboard from the window's focused view before the dialog goes away.
     */
    override fun dismissAllowingStateLoss() {
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                KeyboardUtils.hideKeyboard(window.currentFocus)
            }
        }
        super.dismissAllowingStateLoss()
    }

    /**
     * Reads the error content once, so a handled event is logged as null, then shows a retry
     * toast.
     */
    private fun showVerificationBadgeDialogError(error: LiveDataEvent<out Throwable>) {
        if (mAppSpecifics.isDebugging) {
            Log.e(TAG, "error getting verified status for current user", error.contentIfNotHandled)
        }
        ToastHelper.show(requireContext(), sns.common.ui.R.string.sns_try_again, Toast.LENGTH_SHORT)
    }

    /**
     * An empty about text is replaced with a placeholder that includes the first name, in the
     * empty-description color; otherwise the text is shown as given.
     */
    private fun updateAboutMe(model: MiniProfileAboutModel) {
        val aboutMe = model.about
        val isEmpty = StringUtils3.isEmpty(aboutMe)
        if (isEmpty) {
            val emptyDescriptionTextColor = ContextCompat.getColor(
                requireContext(),
                R.color.sns_streamer_profile_about_me_empty_description_text
            )
            val noDescriptionText = getString(
                R.string.sns_streamer_profile_no_description,
                Profiles.formatFirstName(model.firstName)
            )
            aboutMeDescriptionView.setTextColor(emptyDescriptionTextColor)
            aboutMeDescriptionView.setText(noDescriptionText)
        } else {
            aboutMeDescriptionView.text = aboutMe
        }
    }

    /**
     * Handles three request codes. A picked photo is sent as a message, tracked and confirmed, or
     * tracked as an exception when the URI or profile is missing. The top streamer learn-more
     * request tells the view model when it returns OK. The top gifter learn-more request opens the
     * returned URL when it is not empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val miniProfile: SnsMiniProfile? = mViewModel.getMiniProfile().value as SnsMiniProfile?
        if (requestCode == R.id.sns_request_select_photo && resultCode == Activity.RESULT_OK && data != null) {
            val uri: Uri? = data.data

            // The profile must include user details here, and the view model must have a current
            // user for the tracking id.
            if (uri != null && miniProfile != null) {
                val isBroadcasting = args.isBroadcasting
                mAppSpecifics.sendPhotoMessage(isBroadcasting, miniProfile.userDetails!!, uri)

                // Tracking
                val parseId: String = mViewModel.getCurrentUser()!!.objectId
                val bundle = Bundle(1)
                bundle.putString("parseId", parseId)
                tracker.track(TrackingEvent.LIVE_PHOTO_SENT, bundle)

                // Show confirmation message
                val message = getString(R.string.sns_photo_sent)
                mViewModel.showChatConfirmationMessage(message)
            } else {
                if (mAppSpecifics.isDebugging) {
                    Log.w(TAG, "Did not receive a URI for photo message")
                }
                tracker.trackException(
                    RuntimeException(
                        "Did not receive valid URI for sending photo message"
                    )
                )
            }
        } else if (requestCode == R.id.sns_request_top_streamer_learn_more) {
            // Only RESULT_OK leads to the view model.
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.openTopStreamerLearnMorePage()
            }
        } else if (requestCode == R.id.sns_request_top_gifter_learn_more && resultCode == Activity.RESULT_OK) {
            // The URL comes from the result intent's extra; an empty or missing value is ignored.
            val uri = data!!.getStringExtra("com.meetme.intent.extra.topGifterDialogIntentResult")
            if (!StringUtils3.isEmpty(uri)) {
                CustomTabs.openInCustomTab(activity, Uri.parse(uri))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hides the spinner before the base class handles the error.
     */
    override fun onAppUserError(error: Throwable) {
        loadingView.setVisibility(View.GONE)
        super.onAppUserError(error)
    }

    /**
     * Overflow optionItems
     */
    override fun onBottomSheetContextMenuSelected(view: ContextMenuBottomSheet, item: MenuItem): Boolean {
        // Every item needs a loaded profile with details; otherwise false is returned. Each
        // handled item returns true. The host-app-profile item returns false after opening the
        // profile.
        val miniProfile: SnsMiniProfile? = mViewModel.getMiniProfile().value as SnsMiniProfile?
        val user: SnsUserDetails? = getUserDetails(miniProfile)
        if (miniProfile != null && user != null) {
            if (item.itemId == R.id.menu_block) {
                mViewModel.showBlockDurationDialogOrBlockAction()
                return true
            } else if (item.itemId == R.id.menu_report) {
                report(user, true)
                return true
            } else if (item.itemId == R.id.menu_delete_user) {
                showUserConfirmationDialog(UserConfirmationAction.DeleteUser)
                return true
            } else if (item.itemId == R.id.menu_follow_unfollow) {
                // When the host app's interceptor consumes the favourite action, the item still
                // counts as handled but no follow happens.
                if (mAppSpecifics.actionInterceptor()
                        .onAction(ActionType.FAVOURITE_STREAMER)
                ) {
                    return true
                }
                doFollow("viewer_miniprofile_overflow")
                return true
            } else if (item.itemId == R.id.sns_menu_bouncer) {
                toggleBouncerStatus()
                return true
            } else if (item.itemId == R.id.sns_menu_host_app_profile) {
                mAppSpecifics.openProfile(context!!, user)
            } else if (item.itemId == R.id.sns_menu_remove_from_stream) {
                // The setting names the remover's role: "streamer" for the primary broadcaster,
                // otherwise "bouncer"; getRemoveFromStreamResult maps any value other than "admin"
                // to the removed-from-stream text.
                mViewModel.removeUserFromStream(if (mViewModel.isCurrentUserPrimaryBroadcaster()) "streamer" else "bouncer")
                return true
            }
        }
        return false
    }

    /**
     * The show fade's update step: writes the animated value to the same views whose alpha
     * hideUserInfoLabels fades.
     */
    private fun applyLabelAlpha(animation: ValueAnimator) {
        val newAlpha = animation.animatedValue as Float
        menuOverflowIcon.setAlpha(newAlpha)
        reportBtn.setAlpha(newAlpha)
        closeArrowIcon.setAlpha(newAlpha)
        profileActionBtn.setAlpha(newAlpha)
        buttonContainer.setAlpha(newAlpha)
        topStreamerBadge.setAlpha(newAlpha)
        topGifterBadge.setAlpha(newAlpha)
        bouncerBadge.setAlpha(newAlpha)
        subscriberBadge.setAlpha(newAlpha)
        nameView.setAlpha(newAlpha)
        displayNameView.setAlpha(newAlpha)
        topGradientView.setAlpha(newAlpha)
        bottomGradientView.setAlpha(newAlpha)
    }

    /**
     * Brings the fragment's view back to its resting position and full alpha once the overflow
     * sheet closes.
     */
    override fun onBottomSheetDismissed(view: ContextMenuBottomSheet) {
        toggleViewVisibility(getView(), false)
    }

    /**
     * The profile's bouncer flag is flipped before the request, and the new value decides whether
     * to add or remove. Outcomes come back through getAddedBouncer, getBouncerError and
     * getBouncerRemoved, observed in onCreate.
     */
    private fun toggleBouncerStatus() {
        val miniProfile: SnsMiniProfile? = mViewModel.getMiniProfile().value as SnsMiniProfile?
        val user: SnsUserDetails? = getUserDetails(miniProfile)
        if (miniProfile != null && user != null) {
            // Optimistically set the bouncer status
            miniProfile.toggleIsBouncer()
            val userId: String = user.user.objectId
            val broadcastId = args.broadcastId
            if (miniProfile.isBouncer) {
                mViewModel.addBouncer(userId, broadcastId)
            } else {
                mViewModel.removeBouncer(userId, broadcastId)
            }
        }
    }

    /**
     * Slides the view down by its own height and fades it to 0 to hide it, or back to 0 offset and
     * alpha 1 to show it, over 250 ms.
     */
    private fun toggleViewVisibility(view: View?, hideView: Boolean) {
        if (view != null && view.animate() != null) {
            view.animate().translationY(if (hideView) view.height.toFloat() else 0f)
                .alpha(if (hideView) 0f else 1f)
                .setDuration(250)
                .setListener(ToggleViewVisibilityListener(view, hideView))
        }
    }

    /**
     * Animator listener that resets the view's visibility and alpha after toggling
     * its hide/view state to ensure that it can be displayed again properly
     */
    private class ToggleViewVisibilityListener(
        private val mView: View,
        private val mHide: Boolean
    ) : AnimatorListenerAdapter() {

        /**
         * After a hide the view is GONE and its alpha is reset to 1, so a later show that only
         * animates translation still ends fully opaque.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (mHide) {
                mView.visibility = View.GONE
            }
            mView.alpha = 1f
        }

        override fun onAnimationCancel(animation: Animator) {
            onAnimationEnd(animation)
        }
    }

    /**
     * Observers here use the fragment as lifecycle owner, but they touch views bound in
     * onViewCreated. LiveData delivers only from STARTED on, which a dialog fragment reaches after
     * its view is created, so the views exist by the first delivery.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copied from the args before any observer runs; the duration menu, the leaderboard and
        // the overflow menu read it.
        isCurrentUserBouncer = args
                .isBouncer

        // Both load errors show an error dialog and close the mini profile through
        // onMiniProfileError.
        mViewModel.getMiniProfile().observe(this) { miniProfile: SnsMiniProfile -> setupMiniProfile(miniProfile) }
        mViewModel.getMiniProfileError().observe(this) { error: Throwable -> onMiniProfileError(error) }
        mViewModel.getProfileError().observe(this) { error: Throwable -> onMiniProfileError(error) }
        mViewModel.getAppUser().observe(this) { pair: Pair<SnsAppUser, UserRenderConfig> -> setupAppUser(pair) }
        mViewModel.getAddedBouncer().observe(this) { bouncerAdded: SnsBouncer -> onBouncerAdded(bouncerAdded) }
        mViewModel.getBouncerError().observe(this) { error: Throwable -> onBounceError(error) }
        mViewModel.getBouncerRemoved().observe(this) { success: Boolean -> onBouncerRemoved(success) }
        // The pair is a string resource and an optional number. A null resource hides the label; a
        // null number shows the plain string; otherwise the number fills the string's format
        // argument, e.g. (res, 3) gives getString(res, 3).
        mViewModel.getLastActiveLabel().observe(this) { stringIds: Pair<Int?, Long?>? ->
            if (stringIds?.first == null) {
                lastActiveTextView.visibility = View.GONE
            } else if (stringIds.second == null) {
                lastActiveTextView.setText(stringIds.first!!)
            } else {
                lastActiveTextView.text = getString(stringIds.first!!, stringIds.second)
            }
        }
        // An empty or null list shows the placeholder image and hides the pager and counters;
        // otherwise the adapter gets the URLs and the counters show the current position and the
        // total.
        mViewModel.getUserPhotos().observe(this) { photos ->
            if (photos.isNullOrEmpty()) {
                noPhotoView.visibility = View.VISIBLE
                mPhotoViewPager.visibility = View.GONE
                photoCounterLayout.visibility = View.GONE
            } else {
                mPhotosAdapter.updatePhotoUrls(photos)
                // Pager position 0 is moved to 1, matching attemptToViewPhoto, which subtracts 1
                // from the position; with 4 photos and the pager at 0, the counter reads 1 of 4.
                val currentItem = if (mPhotoViewPager.currentItem == 0) 1 else mPhotoViewPager.currentItem
                noPhotoView.visibility = View.GONE
                mPhotoViewPager.visibility = View.VISIBLE
                photoCounterLayout.visibility = View.VISIBLE
                photoCounterView.text = currentItem.toString()
                photoTotalCounterView.text = photos.size.toString()
                mPhotoViewPager.setCurrentItem(currentItem, false)
            }
        }

        mViewModel.isBouncerBadgeVisible().observe(this) { isVisible: Boolean ->
            ViewVisibility.setVisible(isVisible, bouncerBadge)
        }
        mViewModel.isTopStreamerBadgeVisible().observe(this) { isVisible: Boolean ->
            ViewVisibility.setVisible(isVisible, topStreamerBadge)
        }
        // Reads the tier from the loaded profile, so a profile with user details must be present
        // when this fires; a missing tier counts as TIER_NONE.
        mViewModel.isTopGifterBadgeVisible().observe(this) { isVisible: Boolean ->
            val badgeTier = mViewModel.getMiniProfile().value!!
                .userDetails!!
                .badgeTier ?: SnsBadgeTier.TIER_NONE
            ViewVisibility.setVisible(isVisible, topGifterBadge)
            if (isVisible) {
                setTopGifterBadgeStyle(badgeTier)
            }
        }
        // The first value enables the chat input at all; the second says whether the user accepts
        // messages.
        mViewModel.isChatEnabled().observe(this) { chatEnabledRules: Pair<Boolean, Boolean> ->
            toggleChatInput(
                    chatEnabledRules.first, chatEnabledRules.second)
        }
        mViewModel.isSayHiEnabled().observe(this) { isEnabled: Boolean -> ViewVisibility.setVisible(isEnabled, sayHiButton) }
        mViewModel.getFavorites().observe(this) { totalFavorites: Int -> onFavoritesCanBeShown(totalFavorites) }
        // Each confirmation event is shown once; contentIfNotHandled returns null for an event
        // that was already handled.
        mViewModel.getChatConfirmationMessage().observe(this) { eventMessage: LiveDataEvent<String?> ->
            val chatConfirmationMessage = eventMessage.contentIfNotHandled
            if (chatConfirmationMessage != null) {
                ToastHelper.show(context, chatConfirmationMessage)
            }
        }

        // Passes the user and broadcast ids to the view model after the observers above are
        // registered.
        mViewModel.setParams(args.userId, args.broadcastId)
        mViewModel.isBouncerEnabled().observe(this) { enabled: Boolean -> isBouncerEnabled = enabled }
        mViewModel.isHostAppProfileEnabled().observe(this) { enabled: Boolean -> isHostAppProfileEnabled = enabled }
        mViewModel.getTopStreamerBadgeUrl().observe(this) { url: String -> onTopStreamerBadgeUrl(url) }
        mViewModel.getTopStreamerDialogUrl().observe(this) { url: String -> onTopStreamerDialogUrl(url) }
        mViewModel.getAboutModel().observe(this) { model: MiniProfileAboutModel? ->
            model?.let {
                updateAboutMe(model)
            }
        }
    }

    /**
     * The show listener finds the sheet and its behavior only once the dialog is shown and its
     * views exist.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val fragment = this
        dialog.setOnShowListener { onCreateDialogShown(dialog, it) }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_fragment_mini_profile, container, false)
    }

    /**
     * The error dialog goes to the parent fragment manager because this dialog dismisses right
     * away, and its child manager goes with it.
     */
    public fun onMiniProfileError(error: Throwable) {
        SimpleDialogFragment.Builder().setTitle(R.string.sns_live_tools_error_dialog_title)
            .setMessage(R.string.sns_live_tools_error_dialog_message)
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok)
            .show(parentFragmentManager, "miniprofile-loadError")
        dismiss()
    }

    /**
     * Called before the overflow sheet shows; without a profile with details the sheet is
     * dismissed. Each known item's visibility and title are set from the args, the admin configs
     * and the current roles.
     */
    override fun onPrepareBottomSheetContextMenu(bottomSheet: ContextMenuBottomSheet, menu: Menu) {
        val miniProfile = mViewModel.getMiniProfile().getValue() as? SnsMiniProfile
        val profileDetails = getUserDetails(miniProfile)
        if (miniProfile == null || profileDetails == null) {
            FragmentUtils.dismissDialog(childFragmentManager, "miniprofile-overflow")
            return
        }
        val userName = Profiles.formatFirstName(profileDetails.firstName)
        // A target with the admin flag hides block, report, delete and bouncer entries; missing
        // configs count as not admin.
        val isTargetUserAnAdmin = mViewModel.getSavedAdminConfigs()?.isAdmin ?: false
        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            // Block and report are hidden when the primary action button already offers the same
            // action, so the action appears in one place only.
            if (item.getItemId() == R.id.menu_block) {
                item.isVisible = args.isBlockEnabled && (!isTargetUserAnAdmin) &&
                        getPrimaryActionButtonType() != ProfileActionButton.ButtonType.BLOCK
                item.title = getString(R.string.sns_broadcast_block_user, userName)
            } else if (item.getItemId() == R.id.menu_report) {
                item.isVisible = args.isReportEnabled && (!isTargetUserAnAdmin) &&
                        getPrimaryActionButtonType() != ProfileActionButton.ButtonType.REPORT
                item.title = getString(R.string.sns_broadcast_report_user, userName)
            } else if (item.getItemId() == R.id.menu_delete_user) {
                // Deleting needs both a non-admin target and the current user's admin config
                // allowing deletion.
                val adminCanDelete = mViewModel.getSavedAdminCurrentConfigs()?.canAdminDelete ?: false
                item.isVisible = !isTargetUserAnAdmin && adminCanDelete
                item.title = getString(R.string.sns_mini_profile_delete_menu_title, userName)
            } else if (item.getItemId() == R.id.menu_follow_unfollow) {
                item.title =
                    getString(if (miniProfile.isFollowing) R.string.sns_broadcast_unfollow_name else R.string.sns_broadcast_follow_name, userName)
            } else if (item.getItemId() == R.id.sns_menu_bouncer) {
                // The bouncer item's visibility and title are set only for the primary broadcaster
                // with bouncers enabled; otherwise the menu resource decides.
                if (mViewModel.isCurrentUserPrimaryBroadcaster() && isBouncerEnabled) {
                    item.setTitle(if (miniProfile.isBouncer) R.string.sns_remove_bouncer else R.string.sns_add_bouncer)
                    item.isVisible = !isTargetUserAnAdmin
                }
            } else if (item.getItemId() == R.id.sns_menu_host_app_profile) {
                item.title =
                    getString(R.string.sns_view_host_app_profile, mAppSpecifics.getAppDefinition().appName)
                item.isVisible = isHostAppProfileEnabled
            } else if (item.getItemId() == R.id.sns_menu_remove_from_stream) {
                // The primary broadcaster sees the option when the streamer flag allows it. A
                // bouncer sees it only for a target that is neither a bouncer nor an admin, and
                // only when the bouncer flag allows it. Either way a broadcast id is required.
                val shouldShowOption = if (mViewModel.isCurrentUserPrimaryBroadcaster() && mStreamerRemoveFromStreamEnabled) {
                    true
                } else {
                    isCurrentUserBouncer && mBouncerRemoveFromStreamEnabled && !miniProfile.isBouncer && !isTargetUserAnAdmin
                }
                item.isVisible = args.broadcastId != null && shouldShowOption
            }
        }
    }

    /**
     * Sends the typed text through the host app when it is not empty and details are loaded, then
     * hides the keyboard, clears the input and shows a confirmation through the view model's chat
     * confirmation event.
     */
    fun onSendMessage() {
        if (!isChatSupported()) {
            throw UnsupportedOperationException("onSendMessage() while isChatSupported == false")
        }
        val profileDetails = getUserDetails(mViewModel.getMiniProfile().getValue() as? SnsMiniProfile)
        val message = input!!.text.toString()
        // Empty text or missing details send nothing and keep the input as it is.
        if (!StringUtils.isEmpty(message) && profileDetails != null) {
            mAppSpecifics.sendMessage(requireActivity(), profileDetails, message)
            KeyboardUtils.hideKeyboard(input)
            input!!.setText(null)
            val confirmationMessage =
                getString(R.string.sns_message_sent_to, Profiles.formatFirstName(profileDetails.firstName))
            mViewModel.showChatConfirmationMessage(confirmationMessage)
        }
    }

    /**
     * Stops a running label fade while the dialog is not visible.
     */
    override fun onStop() {
        super.onStop()
        visibilityAnimator?.cancel()
    }

    private var minToolbarHeight: Int = 0

    /**
     * Single taps confirmed by the gesture detector, which are not part of a double tap, go to the
     * view model. The view model answers through photoTapDestination, which leads to
     * openGalleryOrHideLabels.
     */
    private inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            mViewModel.onProfilePhotoTapped(args.isBroadcasting)
            return true
        }
    }

    /**
     * Binds the views, wires the click handlers and adapters, observes view-scoped LiveData with
     * viewLifecycleOwner, and registers fragment result listeners for the duration menus and
     * confirmation modals.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resizing the window for the soft keyboard lets the keyboard listener measure the visible
        // frame and shrink the header.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The detector must exist before the pager's touch listener below forwards events to it.
        tapGestureDetector = GestureDetector(context, TapGestureListener())

        // The activity's decor view supplies the visible display frame for the keyboard listener.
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
        botwBannerBackground = botwBanner.findViewById(R.id.sns_botw_banner_bg)
        botwBannerStars = botwBanner.findViewById(R.id.sns_botw_banner_stars)
        botwBannerCrown = botwBanner.findViewById(R.id.sns_botw_banner_crown)
        botwBanner.setOnClickListener { onLastWeeksTopFanClicked(this, it) }

        // The page change listener updates photoCounterView as the user swipes.
        mPhotosAdapter = PhotosAdapter(imageLoader)
        mPhotoViewPager.adapter = mPhotosAdapter
        mPhotoViewPager.addOnPageChangeListener(
            PhotoPageChangeListener(mPhotoViewPager, mPhotosAdapter, photoCounterView)
        )
        // The detector's return value is passed on as the touch listener's result.
        mPhotoViewPager.setOnTouchListener { _, event -> tapGestureDetector.onTouchEvent(event) }

        closeArrowIcon.setOnClickListener { dismiss() }
        favoriteButton.setOnClickListener { onFollowClicked(this, it) }
        menuOverflowIcon.setOnClickListener { showOverflow() }
        reportBtn.setOnClickListener { onReportClicked(this, it) }
        // Action button clicks funnel into onProfileActionBtnClick, the same path the report icon
        // takes.
        profileActionBtn.listener = object: ProfileActionButton.OnProfileActionButtonClick {
            override fun onClick(buttonType: ProfileActionButton.ButtonType) {
                onProfileActionBtnClick(buttonType)
            }
        }

        topStreamerBadge.setOnClickListener { onTopStreamerBadgeClicked(this, it) }
        topGifterBadge.setOnClickListener { onTopGifterBadgeTapped(this, it) }
        vipPill.setOnClickListener { mViewModel.onVipBadgeClick() }
        noPhotoView.setOnClickListener { openGalleryOrHideLabels(ProfilePhotoTapDestinationHelper.PhotoTapDestination.NONE) }
        sayHiButton.setOnClickListener { onSayHiClick(it) }

        mGiftBtn = view.findViewById(R.id.giftBtn)
        mGiftBtn?.setOnClickListener { onGiftClick(it) }

        displayNameView.setOnClickListener {
            if (args.allowOpeningProfile) {
                onDisplayNameClick(it)
            }
        }

        // Item taps go to the view model, which decides through getOpenSocialMedia or other events
        // what to show.
        socialMediaProfileAdapter = SocialMediaProfileAdapter(imageLoader) { socialMediaInfo ->
            mViewModel.onSocialMediaSelected(socialMediaInfo, args.isBroadcasting)
        }
        // A positive answer under this key, which the end-stream modal also uses, calls
        // onSocialMediaResult.
        childFragmentManager.setFragmentResultListener(
            "key_request_end_stream_dialog", this) { requestKey, bundle -> onSocialMediaResult(requestKey, bundle) }
        socialMediaRecycleView.layoutManager = SocialMediaProfileLayoutManager(requireContext())
        socialMediaRecycleView.adapter = socialMediaProfileAdapter

        // The close arrow is hidden for other users' profiles when block or report is enabled,
        // because the action button takes that place; the overflow icon needs another user and an
        // enabled menu.
        val hideCloseIcon = (!args.isOwnProfile && (args.isBlockEnabled || args.isReportEnabled))
        closeArrowIcon.isVisible = !hideCloseIcon
        menuOverflowIcon.isVisible = !args.isOwnProfile && args.isMenuEnabled

        // The level badge is bound and observed only when the LEVELS feature is active.
        if (features.isActive(SnsFeature.LEVELS)) {
            levelsBadge = view.findViewById(R.id.sns_mini_profile_viewer_level_badge)
            levelsBadge!!.setOnClickListener { onLevelUpInfoClick(it) }
            mViewModel.userViewerLevel.observe(viewLifecycleOwner) { viewerLevel ->
                levelsBadge!!.applyLevel(viewerLevel)
            }
        }

        // isChatSupported returns true in this class, so this branch runs. The input, send button,
        // containers and keyboard listener are set up only here.
        if (isChatSupported()) {
            input = view.findViewById(R.id.msgInput)
            input!!.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        onSendMessage()
                        true
                    }
                    else -> false
                }
            }
            sendBtn = view.findViewById(R.id.sendBtn)
            sendBtn!!.isEnabled = false
            sendBtn!!.setOnClickListener {
                onSendButtonClick(it)
            }

            inputContainer = view.findViewById(R.id.inputContainer)
            userDoesNotAcceptMessagesView = view.findViewById(R.id.sns_mini_profile_does_not_accept_messages_view)
            minToolbarHeight = resources.getDimension(R.dimen.sns_mini_min_toolbar_height).toInt()

            // The keyboard listener is added only when KeyboardChangeListener reports that the
            // soft input method should be watched.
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

        // Bronze, silver and gold map to image levels 1 to 3, and anything else to 0. The banner
        // shows only for a level above 0, and the sheet is resized because the banner's height
        // enters setUpBottomSheet.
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
            restartBottomSheetRunnable()
        }

        // Each event is handled once. When the mini profile was opened from a top-fans list, it
        // just closes; otherwise a viewers fragment opens for the returned user on the parent
        // manager.
        mViewModel.openLeaderboard().observe(viewLifecycleOwner) { event ->
            val user = event.contentIfNotHandled ?: return@observe
            when (args.followSource) {
                "miniprofile_via_stream_top_fans_list",
                "miniprofile_via_streamer_profile_top_fans",
                "miniprofile_via_streamer_tools_top_fans" -> dismiss()
                else ->
                    BroadcastViewersFragment.newInstance(
                        user,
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

        // Delete and remove outcomes share onUserStateChanged, with a confirmation string chosen
        // per action.
        mViewModel.getDeleteUserResult().observe(viewLifecycleOwner) { deleted ->
            onUserStateChanged(deleted!!, R.string.sns_mini_profile_deleted_confirmation)
        }

        mViewModel.getDeleteUserError().observe(viewLifecycleOwner) { error -> onGeneralError(error) }

        // The setting names who removed the user; "admin" picks the admin-kick text, and any other
        // value the removed-from-stream text.
        mViewModel.getRemoveFromStreamResult().observe(viewLifecycleOwner) { (success, setting) ->
            onUserStateChanged(
                success,
                if ("admin" == setting)
                    R.string.sns_mini_profile_admin_kick_confirmation
                else
                    R.string.sns_mini_profile_removed_from_stream_confirmation
            )
        }

        mViewModel.getRemoveFromStreamError().observe(viewLifecycleOwner) { error -> onGeneralError(error) }

        // Reached after report's broadcaster branch; sends the REPORT result and closes.
        observe(mViewModel.getReportBroadcaster()) { show ->
            onReportBroadcaster(show)
        }

        // Hides the list when it is empty, and resizes the sheet because the list's height changes
        // the content height.
        observe(mViewModel.getSocialMediaInfo()) {
            ViewVisibility.setVisible(it.isNotEmpty(), socialMediaRecycleView)
            socialMediaProfileAdapter.items = it
            restartBottomSheetRunnable()
        }

        observe(mViewModel.getOpenSocialMedia()) {
            openSocialMedia(it)
        }

        observe(mViewModel.getShowEndStreamDialog()) {
            showEndStreamDialog()
        }

        // The VIP pill opens the VIP info, as the tools menu's VIP item does.
        observe(mViewModel.getOpenVipInfo()) {
            SnsVipSettingsNavigatorExtension.from(requireContext())?.navigateToVipSettingsDialog(
                requireContext(),
                parentFragmentManager,
                VipSettingsParams(
                    null,
                    null,
                    mAppSpecifics.getAppDefinition().appVersion,
                    mAppSpecifics.getAppDefinition().appName
                )
            )
        }

        // A container the host app may fill; the view model controls its visibility and supplies
        // the user passed to the host app.
        val customContainer =
            view.findViewById<FrameLayout>(R.id.sns_mini_profile_custom_container)
        observe(mViewModel.getCustomContentVisible()) { visible ->
            ViewVisibility.setVisible(visible, customContainer)
        }
        // The emitted user must not be null.
        observe(mViewModel.getCustomContent()) { user ->
            mAppSpecifics.addCustomContentToMiniProfile(customContainer, user!!)
        }

        // Any tier other than TIER_NONE shows the pill, banner and anchor, and the tier's style is
        // applied.
        observe(mViewModel.getVipDecoration()) { tier ->
            val shouldShow = tier != SnsBadgeTier.TIER_NONE
            ViewVisibility.setVisible(shouldShow, vipBannerBg, vipPill, vipLayoutAnchor)

            setVipDecorationStyle(tier)
        }

        observe(mViewModel.getUserFullName()) {
            nameView.text = it
        }

        // The display name is formatted with the context and hidden when empty or absent.
        observe(mViewModel.getUserDisplayName()) { displayName ->
            with(TextViews) { displayNameView.setTextAndHideIfEmpty(displayName.orNull()?.format(requireContext())) }
        }

        observe(mViewModel.getUserDisplayNameVisibility()) { displayNameVisible ->
            ViewVisibility.setVisible(displayNameVisible, displayNameView)
        }

        observe(mViewModel.getOpenStreamerProfile()) {
            openStreamerProfile(it)
        }

        // A defined option shows the badge and loads its image URL; an empty one hides it.
        observe(mViewModel.getSubscriberBadgeOption()) {
            if (it.isDefined) {
                ViewVisibility.setVisible(true, subscriberBadge)
                imageLoader.loadImage(it.get(), subscriberBadge)
            } else {
                ViewVisibility.setVisible(false, subscriberBadge)
            }
        }

        observe(mViewModel.getShowPhotoVerifiedBadge()) { isWrapperUser ->
            ViewVisibility.setVisible(isWrapperUser, photoVerificationBadgeView)
        }

        observe(mViewModel.photoTapDestination) {
            openGalleryOrHideLabels(it)
        }

        observe(mViewModel.getAdminConfigsError()) {
            onAdminError(it)
        }

        // Each config update recomputes the report icon and rebuilds the action button.
        observe(mViewModel.getAdminConfigs()) {
            onAdminConfigs(it)
        }

        // These three events come from the view model after an action-button or overflow choice,
        // and pick between a duration menu and a direct action.
        observe(mViewModel.getShowBlockDurationMenu()) {
            showBlockDurationMenuOrBlockAction()
        }

        observe(mViewModel.getShowKickDurationMenu()) {
            showKickDurationMenuOrKickAction()
        }

        observe(mViewModel.getShowAdminKickDurationMenu()) {
            showAdminKickDurationMenuOrAdminKickAction()
        }

        // The view model's block action carries the optional date and the subscription flag into
        // the block confirmation.
        observe(mViewModel.getBlockAction()) {
            showUserConfirmationDialog(UserConfirmationAction.Block(it.blockUntilDate, it.isSubscribed))
        }

        LiveDataUtils.observe(mViewModel.getHiSent(), viewLifecycleOwner) { }


        //Listeners
        childFragmentManager.setFragmentResultListener("key_request_block_duration_dialog", this) { requestKey, bundle ->
            onBlockDateResult(requestKey, bundle)
        }

        // The duration-menu listeners use the fragment as lifecycle owner, while the confirmation
        // listeners below use the view lifecycle owner.
        childFragmentManager.setFragmentResultListener("key_request_kick_duration_dialog", this) { requestKey, bundle ->
            onKickDateResult(this, requestKey, bundle)
        }

        childFragmentManager.setFragmentResultListener("key_request_admin_kick_duration_dialog", this) { requestKey, bundle ->
            onAdminKickDateResult(this, requestKey, bundle)
        }

        // The confirmation modals answer under their action's request key with the button pressed.
        childFragmentManager.setFragmentResultListener("action_confirm_block", viewLifecycleOwner) { requestKey, bundle ->
            onBlockConfirmResult(this, requestKey, bundle)
        }
        childFragmentManager.setFragmentResultListener("action_confirm_kick", viewLifecycleOwner) { requestKey, bundle ->
            onKickConfirmResult(this, requestKey, bundle)
        }
        childFragmentManager.setFragmentResultListener("action_confirm_admin_kick", viewLifecycleOwner) { requestKey, bundle ->
            onAdminKickConfirmResult(this, requestKey, bundle)
        }
        childFragmentManager.setFragmentResultListener("action_confirm_delete_user", viewLifecycleOwner) { requestKey, bundle ->
            onDeleteUserConfirmResult(this, requestKey, bundle)
        }
    }

    /**
     * Hides the spinner, then fills about-me from the loaded profile's details; a mini profile
     * must already be present in the view model.
     */
    protected final override fun setupAppUser(appUser: Pair<SnsAppUser, UserRenderConfig>?) {
        loadingView.visibility = View.GONE
        if (appUser != null) {
            populateAboutMe(mViewModel.getMiniProfile().value!!.userDetails, appUser.first, appUser.second)
        }
    }

    /**
     * A profile without user details closes the dialog. Otherwise the buttons are set for own and
     * other profiles, and the text watcher is attached when the user is not viewing a broadcaster.
     */
    @CallSuper
    final override fun setupMiniProfile(miniProfile: SnsMiniProfile) {
        val userDetails = miniProfile.userDetails
        if (userDetails == null) {
            dismiss()
            return
        }

        // For the user's own profile the container is INVISIBLE rather than GONE, keeping its
        // space, and the follow button is hidden; it is also hidden once the user follows.
        buttonContainer.visibility = if (args.isOwnProfile) View.INVISIBLE else View.VISIBLE
        favoriteButton.visibility = if (miniProfile.isFollowing || args.isOwnProfile) View.GONE else View.VISIBLE
        // add textchangedlistener
        if (input != null && !args.isViewingBroadcaster && isChatSupported()) {
            input!!.addTextChangedListener(inputTextWatcher)
        }
    }

    /**
     * Gates the chat views in onViewCreated, onSendMessage and toggleChatInput.
     */
    protected fun isChatSupported(): Boolean = true

    /**
     * Hides the input and the "does not accept messages" notice when chat is off, the profile is
     * missing or it is the user's own profile. Otherwise the input is enabled only when the user
     * accepts messages, and the input container is shown only when not viewing a broadcaster.
     */
    protected fun toggleChatInput(enabled: Boolean, acceptsMessages: Boolean) {
        val userDetails = getUserDetails(mViewModel.getMiniProfile().value)
        if (!isChatSupported() || !enabled || userDetails == null || args.isOwnProfile) {
            inputContainer?.visibility = View.GONE
            userDoesNotAcceptMessagesView!!.visibility = View.GONE
            return
        }
        // The input stays visible but disabled when the user does not accept messages, and the
        // notice explains why.
        input!!.isEnabled = acceptsMessages
        inputContainer!!.isVisible = !args.isViewingBroadcaster
        userDoesNotAcceptMessagesView!!.isVisible = !acceptsMessages

        // A broadcaster who may send photo messages starts with an enabled camera button, which
        // the text watcher swaps for send once text is typed.
        if (args.isBroadcasting && mViewModel.canStreamerSendPhotoMessages()) {
            sendBtn!!.setEnabled(true)
            sendBtn!!.setImageResource(sns.core.R.drawable.sns_ic_camera)
        }
        if (mGiftBtn != null) {
            toggleGiftButtonVisibility(mGiftBtn!!, acceptsMessages)
        }
    }

    /**
     * One confirmable moderation action. tag names the modal fragment, and requestKey is the key
     * whose listener in onViewCreated handles the answer. Block, Kick and AdminKick carry the
     * optional end date passed into the modal.
     */
    protected sealed class UserConfirmationAction(
        val tag: String,
        val requestKey: String
    ) {

        companion object {
            const val ACTION_CONFIRM_BLOCK = "action_confirm_block"
            const val ACTION_CONFIRM_KICK = "action_confirm_kick"
            const val ACTION_CONFIRM_ADMIN_KICK = "action_confirm_admin_kick"
            const val ACTION_CONFIRM_DELETE_USER = "action_confirm_delete_user"
        }

        /**
         * isSubscriber is passed to the block confirmation modal together with the name and date.
         */
        data class Block(val blockUntilDate: Date?, val isSubscriber: Boolean) : UserConfirmationAction("miniprofile-block", ACTION_CONFIRM_BLOCK)
        data class Kick(val blockUntilDate: Date?) : UserConfirmationAction("miniprofile-kick", ACTION_CONFIRM_KICK)
        data class AdminKick(val blockUntilDate: Date?) : UserConfirmationAction("miniprofile-admin-kick", ACTION_CONFIRM_ADMIN_KICK)
        object DeleteUser : UserConfirmationAction("miniprofile-deleteUser", ACTION_CONFIRM_DELETE_USER)
    }
}
