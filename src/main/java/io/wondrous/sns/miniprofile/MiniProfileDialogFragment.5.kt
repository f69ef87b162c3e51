package io.wondrous.sns.miniprofile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.CustomTabs
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.exception.OperationForbiddenException
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsBouncer
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsModalDialogFragment
import io.wondrous.sns.fragment.modalDialog
import io.wondrous.sns.interceptor.ActionType
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.BroadcastTracker
import io.wondrous.sns.tracking.TrackingEvent
import javax.inject.Inject
import sns.core.R
import unnamed.ContextColors
import unnamed.KeyboardUtils
import unnamed.MiniProfileDialogInjector
import unnamed.StringUtils3
import unnamed.ToastHelper

open class MiniProfileDialogFragment : BaseMiniProfileDialogFragment<MiniProfileDialogFragment>(),
    ContextMenuBottomSheet.Listener {

    private lateinit var topStreamerBadge: ImageView
    private lateinit var topGifterBadge: ImageView
    private lateinit var bouncerBadge: ImageView
    private lateinit var subscriberBadge: ImageView

    private lateinit var aboutMeDescriptionView: TextView

    private lateinit var closeArrowIcon: ImageView
    private lateinit var nameView: TextView
    private lateinit var displayNameView: TextView
    private lateinit var profileActionBtn: ProfileActionButton
    private lateinit var reportBtn: ImageView
    private lateinit var menuOverflowIcon: ImageView
    protected var inputContainer: View? = null
    private lateinit var buttonContainer: View
    protected var input: EditText? = null
    protected var sendBtn: ImageButton? = null

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var broadcastTracker: BroadcastTracker

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    lateinit var args: MiniProfileArgs

    @Inject
    lateinit var features: SnsFeatures
    private lateinit var loadingView: ProgressBar
    private lateinit var topGradientView: ImageView
    private lateinit var bottomGradientView: ImageView
    protected var userDoesNotAcceptMessagesView: TextView? = null
        get() = field
        set(userDoesNotAcceptMessagesView) {
            field = userDoesNotAcceptMessagesView
        }

    override fun getTheme(): Int {
        return R.style.Theme_Sns_MiniProfileDialog
    }

    override fun createInjector(): SnsInjector<MiniProfileDialogFragment> {
        return MiniProfileDialogInjector(this)
    }

    fun onBouncerAdded(bouncer: SnsBouncer) {
        // Tracking is skipped when the profile or its user details are not loaded yet.
        val user: SnsUserDetails? = getUserDetails(mViewModel.miniProfile.value as SnsMiniProfile?)
        if (user != null) {
            broadcastTracker.onBouncerAdded(user)
        }
    }

    fun onBounceError(error: Throwable) {
        // Only these two error types give feedback; any other bounce error is silently ignored.
        if (error is TemporarilyUnavailableException) {
            ToastHelper.show(context, R.string.sns_bouncer_maintenance, 0)
        } else if (error is OperationForbiddenException) {
            val context: Context = requireContext()
            val fragment = this
            val dialog: SnsModalDialogFragment = modalDialog(context) { modalBuilder ->
                onBounceErrorModal(
                    fragment,
                    modalBuilder
                )
            }
            // The modal is attached to the child manager, so it is tied to this dialog's
            // lifecycle.
            dialog.show(childFragmentManager, null)
        }
    }

    fun onBouncerRemoved(success: Boolean) {
        val miniProfile: SnsMiniProfile? = mViewModel.miniProfile.value as SnsMiniProfile?
        val userDetails: SnsUserDetails? = getUserDetails(miniProfile)
        // Unlike onBouncerAdded, this tracks only when removal succeeded.
        if (success && userDetails != null) {
            broadcastTracker.onBouncerRemoved(userDetails)
        }
    }

    fun close() {
        // The overflow sheet is found by its class's simple name, so it is dismissed here only if
        // it was shown under that tag.
        val menu: Fragment? =
            childFragmentManager.findFragmentByTag(ContextMenuBottomSheet::class.java.simpleName)
        if (menu is ContextMenuBottomSheet) {
            menu.dismissAllowingStateLoss()
        }
        dismissAllowingStateLoss()
    }

    /**
     * Every dismissal goes through dismissAllowingStateLoss, so the keyboard is always hidden and
     * dismissing after state is saved does not throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun dismissAllowingStateLoss() {
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Hides the keyboard from the focused view before the dialog window is torn down;
                // the window may have no focused view.
                KeyboardUtils.hideKeyboard(window.currentFocus)
            }
        }
        super.dismissAllowingStateLoss()
    }

    private fun showVerificationBadgeDialogError(error: LiveDataEvent<out Throwable>) {
        // The cause is logged only in debug builds; the retry toast is always shown.
        if (mAppSpecifics.isDebugging) {
            Log.e(TAG, "error getting verified status for current user", error.contentIfNotHandled)
        }
        ToastHelper.show(requireContext(), sns.common.ui.R.string.sns_try_again, 0)
    }

    private fun updateAboutMe(model: MiniProfileAboutModel) {
        val aboutMe = model.about
        val isEmpty = StringUtils3.isEmpty(aboutMe)
        // An empty about text is replaced by a placeholder built from the formatted first name and
        // shown in the dimmed empty-description color.
        if (isEmpty) {
            val emptyDescriptionTextColor = ContextColors.getColor(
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val miniProfile: SnsMiniProfile? = mViewModel.miniProfile.value as SnsMiniProfile?
        if (requestCode == R.id.sns_request_select_photo && resultCode == Activity.RESULT_OK && data != null) {
            val uri: Uri? = data.data

            if (uri != null && miniProfile != null) {
                val isBroadcasting = args.isBroadcasting
                // userDetails must be set on a loaded profile, and currentUser must be set below;
                // either being null throws.
                mAppSpecifics.sendPhotoMessage(isBroadcasting, miniProfile.userDetails!!, uri)

                // Tracking
                val parseId: String = mViewModel.currentUser!!.objectId
                // The capacity of 1 matches the single parseId entry.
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
            // The request code is consumed whatever the result, but the page opens only on
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.openTopStreamerLearnMorePage()
            }
        } else if (requestCode == R.id.sns_request_top_gifter_learn_more && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK here requires a result Intent; a null or empty URL extra opens nothing.
            val uri = data!!.getStringExtra("com.meetme.intent.extra.topGifterDialogIntentResult")
            if (!StringUtils3.isEmpty(uri)) {
                CustomTabs.openInCustomTab(activity, Uri.parse(uri))
            }
        }
        // The base class still receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAppUserError(error: Throwable) {
        // The spinner is hidden before the base class handles the error, so a failed load does not
        // leave it spinning.
        loadingView.setVisibility(View.GONE)
        super.onAppUserError(error)
    }

    /**
     * Overflow optionItems
     */
    override fun onBottomSheetContextMenuSelected(view: ContextMenuBottomSheet, item: MenuItem): Boolean {
        val miniProfile: SnsMiniProfile? = mViewModel.miniProfile.value as SnsMiniProfile?
        val user: SnsUserDetails? = getUserDetails(miniProfile)
        // Nothing is handled until both the profile and its user details are loaded; unhandled
        // items return false.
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
                // A true result from the interceptor consumes the follow tap, and doFollow is
                // skipped.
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
                // This item returns false after opening the profile.
                mAppSpecifics.openProfile(context!!, user)
            } else if (item.itemId == R.id.sns_menu_remove_from_stream) {
                removeFromStream(user.getFirstName())
                return true
            }
        }
        return false
    }

    private fun applyLabelAlpha(animation: ValueAnimator) {
        // The animator must produce Float values; any other type makes this cast throw. The same
        // alpha is applied to every header control.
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

    override fun onBottomSheetDismissed(view: ContextMenuBottomSheet) {
        // When the overflow sheet closes, the dialog's content slides back in.
        toggleViewVisibility(getView(), false)
    }

    private fun toggleBouncerStatus() {
        val miniProfile: SnsMiniProfile? = mViewModel.miniProfile.value as SnsMiniProfile?
        val user: SnsUserDetails? = getUserDetails(miniProfile)
        if (miniProfile != null && user != null) {
            // Optimistically set the bouncer status
            miniProfile.toggleIsBouncer()
            val userId: String = user.user.objectId
            val broadcastId = args.broadcastId
            // toggleIsBouncer above has already flipped the flag, so true here means the user was
            // not a bouncer before the tap and must be added; false means removal.
            if (miniProfile.isBouncer) {
                mViewModel.addBouncer(userId, broadcastId)
            } else {
                mViewModel.removeBouncer(userId, broadcastId)
            }
        }
    }

    private fun toggleViewVisibility(view: View?, hideView: Boolean) {
        if (view != null && view.animate() != null) {
            // Hiding slides the view down by its own height while fading to 0; showing returns it
            // to translation 0 and alpha 1. Both take 250 ms.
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

        override fun onAnimationEnd(animation: Animator) {
            if (mHide) {
                mView.visibility = View.GONE
            }
            mView.alpha = 1f
        }

        /**
         * A cancelled animation ends the same way as a finished one, so an interrupted hide still
         * leaves the view GONE with alpha reset to 1.
         */
        override fun onAnimationCancel(animation: Animator) {
            onAnimationEnd(animation)
        }
    }

    companion object {
        private val TAG = MiniProfileDialogFragment::class.java.simpleName
    }
}
