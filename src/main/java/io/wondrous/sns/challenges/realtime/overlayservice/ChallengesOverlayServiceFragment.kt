/*
 * Shows toast-style child fragments when a challenge's progress changes or a challenge completes,
 * and sends their dismiss and claim results back to the view model. onAttach injects the view
 * model before onCreate uses it. onCreate then registers all result listeners and LiveData
 * observers against one lifecycle owner, which has its start state skipped. The companion adds at
 * most one instance per fragment manager under a fixed tag, and removes it by that tag.
 */
package io.wondrous.sns.challenges.realtime.overlayservice

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.meetme.util.androidx.lifecycle.observe as observeLiveData
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.androidx.lifecycle.SkippableStartStateLifecycle
import io.wondrous.sns.challenges.SnsChallengesComponent
import io.wondrous.sns.challenges.realtime.toast.completed.ChallengeCompletedToastFragment
import io.wondrous.sns.challenges.realtime.toast.progress.ChallengesProgressChangedToastFragment
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import javax.inject.Inject
import sns.common.ui.R
import unnamed.ComponentLocator
import unnamed.ToastHelper

class ChallengesOverlayServiceFragment : Fragment(), SnsInjectable<ChallengesOverlayServiceFragment> {

    /**
     * Set in onAttach, so it must not be read before attach.
     */
    @Inject
    @ViewModel
    lateinit var viewModel: ChallengesOverlayServiceViewModel

    // Injects this fragment through the realtime component of the challenges fragment component
    override var injector: SnsInjector<ChallengesOverlayServiceFragment> by Delegates.settableLazy {
        SnsInjector<ChallengesOverlayServiceFragment> {
            SnsChallengesComponent.requireFragmentComponent(this, requireContext())
                .realtimeComponent()
                .inject(this)
        }
    }

    // Lifecycle owner whose lifecycle has the start state skipped
    private val resumedLifecycleOwner: LifecycleOwner by lazy {
        val lifecycle = SkippableStartStateLifecycle(this).apply {
            isStartStateSkipped = true
        }
        // Observers and listeners registered with this owner follow the wrapped lifecycle instead
        // of the fragment's own lifecycle.
        object : LifecycleOwner {
            override val lifecycle: Lifecycle = lifecycle
        }
    }

    override fun onAttach(context: Context) {
        // Injection has to come before onCreate, which reads viewModel right away.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only results set on childFragmentManager reach this listener, so only the child toast
        // fragments can trigger a dismissal.
        childFragmentManager.setFragmentResultListener(
            "RequestCode:ChallengesBaseToastFragment:Dismiss",
            resumedLifecycleOwner
        ) { _, _ ->
            viewModel.messageDismissed()
        }

        // Each emission creates and shows a new toast fragment under the same tag.
        viewModel.progressChanged.observeLiveData(resumedLifecycleOwner) { challenge ->
            ChallengesProgressChangedToastFragment.newInstance(challenge)
                .show(childFragmentManager, FRAGMENT_PROGRESS_CHANGED_TAG)
        }


        // The claim bundle must carry ARG_CHALLENGE_ID, or the !! throws a NullPointerException.
        childFragmentManager.setFragmentResultListener(
            "RequestCode:ChallengeCompletedToastFragment:Claim",
            resumedLifecycleOwner
        ) { _, bundle ->
            viewModel.handleClaimPrizeClick(bundle.getString("ARG_CHALLENGE_ID")!!)
        }

        viewModel.challengeCompleted.observeLiveData(resumedLifecycleOwner) { challenge ->
            ChallengeCompletedToastFragment.newInstance(challenge)
                .show(childFragmentManager, FRAGMENT_CHALLENGE_COMPLETED_TAG)
        }

        // A successful claim needs no handling here
        viewModel.claimSucceed.observeLiveData(resumedLifecycleOwner) { }

        // Any claim failure shows the same generic error message.
        viewModel.claimFailed.observeLiveData(resumedLifecycleOwner) {
            ToastHelper.show(context, R.string.sns_something_went_wrong_error)
        }
    }

    companion object {

        /**
         * The same tag is used by addIfMissing for lookup and by remove.
         */
        private const val FRAGMENT_TAG = "ChallengesOverlayServiceFragment:Tag"
        private const val FRAGMENT_PROGRESS_CHANGED_TAG = "ChallengesProgressChangedToastFragment:Tag"
        private const val FRAGMENT_CHALLENGE_COMPLETED_TAG = "ChallengeCompletedToastFragment:Tag"

        @JvmStatic
        fun addIfMissing(fm: FragmentManager) {
            // This check stops repeated calls from adding a second instance.
            if (fm.findFragmentByTag(FRAGMENT_TAG) == null) {
                ComponentLocator.add(fm, ChallengesOverlayServiceFragment(), FRAGMENT_TAG)
            }
        }

        @JvmStatic
        fun remove(fm: FragmentManager) {
            ComponentLocator.remove(fm, FRAGMENT_TAG)
        }
    }

}
