/*
 * Listens for incoming video call notifications while attached to an activity and opens a dialog
 * for each one not yet handled. The companion adds, checks for and removes a single instance under
 * one fixed tag. onAttach injects the feature flags and view model, and onActivityCreated then
 * starts observing the view model's notifications, so observation begins only after injection.
 */
package io.wondrous.sns.overlays.videocall

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.meetme.util.androidx.lifecycle.observeSafe
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.data.model.videocall.VideoCallCallMessage
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.videocalling.AnswerCallsViewModel
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragment

import javax.inject.Inject

import unnamed.addFragment
import unnamed.removeFragmentByTag

/**
 * Headless fragment that shows the incoming call dialog for every new call notification.
 */
class VideoCallServiceFragment : SnsFragment() {

    @Inject
    lateinit var features: SnsFeatures

    @Inject
    @ViewModel
    lateinit var viewModel: AnswerCallsViewModel

    companion object {
        private const val FRAGMENT_TAG = "sns:fragment:VideoCallServiceFragment"

        @JvmStatic
        fun addIfMissing(fm: FragmentManager) {
            // The tag lookup keeps at most one instance per fragment manager, so a second call
            // adds nothing.
            if (fm.findFragmentByTag(FRAGMENT_TAG) == null) {
                fm.addFragment(VideoCallServiceFragment(), FRAGMENT_TAG)
            }
        }

        @JvmStatic
        fun isListening(fm: FragmentManager): Boolean {
            return fm.findFragmentByTag(FRAGMENT_TAG) != null
        }

        @JvmStatic
        fun remove(fm: FragmentManager) {
            fm.removeFragmentByTag(FRAGMENT_TAG)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the lateinit fields are set before any later
        // lifecycle callback reads them.
        fragmentComponent().videoCallComponent()
            .inject(this)
        super.onAttach(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Events whose contentIfNotHandled is null are skipped, and observation is bound to this
        // fragment's lifecycle.
        viewModel.notifications.observeSafe(this) { event ->
            val content: VideoCallCallMessage = event.contentIfNotHandled ?: return@observeSafe
            // The dialog goes on the activity's fragment manager, tagged by caller; for example,
            // caller id 42 gives the tag incoming-call:42.
            IncomingVideoCallDialogFragment.newInstance(content.payload).show(
                requireActivity().supportFragmentManager, "incoming-call:${content.payload.callerId}"
            )
        }
    }
}
