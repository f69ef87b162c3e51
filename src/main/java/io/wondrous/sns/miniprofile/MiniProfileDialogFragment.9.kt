package io.wondrous.sns.miniprofile

import android.text.TextWatcher
import android.util.Pair
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import com.meetme.util.android.ContextMenuBottomSheet
import com.meetme.util.android.os.toParcelableDataArgs
import com.selvetor.sns.features.SnsFeatures
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.model.UserRenderConfig
import io.wondrous.sns.objects.SnsAppUser
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.BroadcastTracker
import java.util.Date
import javax.inject.Inject

open class MiniProfileDialogFragment :
    BaseMiniProfileDialogFragment<MiniProfileDialogFragment>(),
    ContextMenuBottomSheet.Listener {

    companion object {
        @JvmStatic
        fun newInstance(args: MiniProfileArgs): MiniProfileDialogFragment = MiniProfileDialogFragment().apply {
            arguments = args.toParcelableDataArgs()
        }
    }

    @Inject
    lateinit var tracker: SnsTracker

    @Inject
    lateinit var args: MiniProfileArgs

    @Inject
    lateinit var imageLoader: SnsImageLoader

    @Inject
    lateinit var broadcastTracker: BroadcastTracker

    protected var sendBtn: ImageButton? = null
    protected var inputContainer: View? = null
    protected var userDoesNotAcceptMessagesView: TextView? = null
    protected var input: EditText? = null
    private lateinit var favoriteButton: Button
    private lateinit var loadingView: ProgressBar
    private lateinit var buttonContainer: View
    private lateinit var inputTextWatcher: TextWatcher

    @Inject
    lateinit var features: SnsFeatures

    /**
     * The loading view is hidden even when appUser is null; in that case the about-me section is
     * left unpopulated. The mini profile value must already be set here, or the !! throws.
     */
    protected final override fun setupAppUser(appUser: Pair<SnsAppUser, UserRenderConfig>?) {
        loadingView.visibility = View.GONE
        if (appUser != null) {
            populateAboutMe(mViewModel.miniProfile.value!!.userDetails, appUser.first, appUser.second)
        }
    }

    @CallSuper
    final override fun setupMiniProfile(miniProfile: SnsMiniProfile) {
        val userDetails = miniProfile.userDetails
        // A profile without user details cannot be shown, so the dialog closes instead of
        // rendering a partial profile.
        if (userDetails == null) {
            dismiss()
            return
        }

        // INVISIBLE rather than GONE keeps the button row's space on the user's own profile, so
        // the layout does not shift.
        buttonContainer.visibility = if (args.isOwnProfile) View.INVISIBLE else View.VISIBLE
        favoriteButton.visibility = if (miniProfile.isFollowing || args.isOwnProfile) View.GONE else View.VISIBLE
        // add textchangedlistener
        if (input != null && !args.isViewingBroadcaster && isChatSupported()) {
            // The watcher is attached only when an input exists, the viewed user is not the
            // broadcaster, and chat is supported.
            input!!.addTextChangedListener(inputTextWatcher)
        }
    }

    protected fun isChatSupported(): Boolean = true

    protected fun toggleChatInput(enabled: Boolean, acceptsMessages: Boolean) {
        val userDetails = getUserDetails(mViewModel.miniProfile.value)
        // Any one of these conditions hides both the input and the "does not accept messages"
        // view.
        if (!isChatSupported() || !enabled || userDetails == null || args.isOwnProfile) {
            inputContainer?.visibility = View.GONE
            userDoesNotAcceptMessagesView!!.visibility = View.GONE
            return
        }
        // A user who does not accept messages still sees the input, disabled, next to the
        // explanation view.
        input!!.isEnabled = acceptsMessages
        inputContainer!!.isVisible = !args.isViewingBroadcaster
        userDoesNotAcceptMessagesView!!.isVisible = !acceptsMessages

        // A broadcaster who may send photo messages gets an enabled camera button, whatever the
        // input contains.
        if (args.isBroadcasting && mViewModel.canStreamerSendPhotoMessages()) {
            sendBtn!!.setEnabled(true)
            sendBtn!!.setImageResource(sns.core.R.drawable.sns_ic_camera)
        }
        if (mGiftBtn != null) {
            toggleGiftButtonVisibility(mGiftBtn!!, acceptsMessages)
        }
    }

    /**
     * Each action pairs a fragment tag with the request key its confirmation result is delivered
     * under.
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

        data class Block(val blockUntilDate: Date?, val isSubscriber: Boolean) : UserConfirmationAction("miniprofile-block", ACTION_CONFIRM_BLOCK)
        data class Kick(val blockUntilDate: Date?) : UserConfirmationAction("miniprofile-kick", ACTION_CONFIRM_KICK)
        data class AdminKick(val blockUntilDate: Date?) : UserConfirmationAction("miniprofile-admin-kick", ACTION_CONFIRM_ADMIN_KICK)
        object DeleteUser : UserConfirmationAction("miniprofile-deleteUser", ACTION_CONFIRM_DELETE_USER)
    }

    private inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            mViewModel.onProfilePhotoTapped(args.isBroadcasting)
            return true
        }
    }
}
