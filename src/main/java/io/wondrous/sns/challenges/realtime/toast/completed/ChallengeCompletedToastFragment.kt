/*
 * Shows a toast for a completed challenge and lets the user claim its prize with a reward
 * animation. The fragment links two view models. Its own injected viewModel supplies challenge
 * data, errors and claim events. The inherited baseViewModel controls when content is shown, the
 * animation flag and dismissal. When the reward animation ends, the fragment posts a fragment
 * result under REQUEST_CODE_CLAIM carrying the challenge id, then clears the animation flag and
 * asks the base to dismiss. Create instances through newInstance, because the claim path needs the
 * id argument it sets.
 */
package io.wondrous.sns.challenges.realtime.toast.completed

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.challenges.SnsChallengesComponent
import io.wondrous.sns.challenges.main.data.ClaimPrizeData
import io.wondrous.sns.challenges.realtime.toast.ChallengesBaseToastFragment
import io.wondrous.sns.challenges.view.ChallengeView
import io.wondrous.sns.challenges.view.ClaimPrizeView
import io.wondrous.sns.data.challenges.progress.ChallengeStatus
import io.wondrous.sns.di.SnsInjector
import javax.inject.Inject
import sns.challenges.R

class ChallengeCompletedToastFragment : ChallengesBaseToastFragment<ChallengeCompletedToastFragment>() {

    @Inject
    lateinit var viewModel: ChallengeCompletedToastViewModel

    @Inject
    lateinit var imageLoader: SnsImageLoader

    /**
     * The component is resolved from this fragment and requireContext(), so injection must happen
     * while the fragment is attached.
     */
    override fun createInjector(): SnsInjector<ChallengeCompletedToastFragment> = SnsInjector {
        SnsChallengesComponent.requireFragmentComponent(this, requireContext())
            .challengeCompletedComponent()
            .inject(this)
    }

    override val layoutId: Int
        get() = R.layout.sns_challenges_completed_toast_fragment

    override val toastOffset: Float
        get() = resources.getDimension(R.dimen.sns_challenges_completed_toast_offset)

    override fun getToastView(rootView: View): View {
        return rootView.findViewById(R.id.sns_challenges_completed_toast_view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val claimPrizeView = view.findViewById<ClaimPrizeView>(R.id.challenge_completed_claim_prize_view)
        claimPrizeView.listener = object : ClaimPrizeView.Listener {
            override fun onClaimPrizeClicked() {
                // The animation is flagged as playing here and stays flagged until
                // onRewardAnimationEnd clears it.
                baseViewModel.setAnimationPlaying(true)
            }

            override fun onRewardAnimationEnd() {
                val requestKey = REQUEST_CODE_CLAIM
                // The !! throws if ARG_CHALLENGE_ID is absent. In this file, only newInstance sets
                // that argument.
                val challengeId = requireArguments().getString(ARG_CHALLENGE_ID)!!
                val args = bundleOf(
                    ARG_CHALLENGE_ID to challengeId
                )
                // A parent listening on REQUEST_CODE_CLAIM receives a bundle holding only the
                // challenge id.
                parentFragmentManager.setFragmentResult(requestKey, args)
                baseViewModel.setAnimationPlaying(false)
                // The flag is cleared before dismissal is requested, so
                // dismissDismissOnAnimationEnd runs with the animation already marked finished.
                baseViewModel.dismissOnAnimationEnd()
            }
        }

        val challengeView = view.findViewById<ChallengeView>(R.id.challenge_completed_challenge_view)
        challengeView.applyElevation(R.dimen.sns_challenge_view_elevation_half)
        challengeView.setOnClickListener { viewModel.onAlertTapped() }

        // Each emission tells the base that content is ready, then binds the challenge statically
        // without animation.
        LiveDataUtils.observe(viewModel.challenge, viewLifecycleOwner) {
            baseViewModel.onContentReadyToBeShown()
            challengeView.bind(it, ChallengeStatus.COMPLETED, imageLoader, animate = false)
        }

        // This rebinds the same challenge with animation and fills the claim view; the exchange
        // amount is converted with toInt.
        LiveDataUtils.observe(viewModel.animateChallengeComplete, viewLifecycleOwner) {
            challengeView.bind(it, ChallengeStatus.COMPLETED, imageLoader, animate = true)
            claimPrizeView.bind(
                ClaimPrizeData(
                    it.exchangeValue.amount.toInt(),
                    it.productImageUrl,
                    it.autoClaim,
                    it.isAwardsVaultProduct
                ),
                imageLoader
            )
        }

        // Any challenge error closes the toast instead of showing partial content.
        LiveDataUtils.observe(viewModel.challengeError, viewLifecycleOwner) {
            dismiss()
        }

        LiveDataUtils.observe(viewModel.dismissToastOnOutsideTouchEnabled, viewLifecycleOwner) {
            baseViewModel.onDismissByClickEnabled(it)
        }

        LiveDataUtils.observe(viewModel.claimPrize, viewLifecycleOwner) {
            claimPrizeView.claim()
        }

        // When claiming on tap is disabled, this event sends the toast through the base's
        // click-dismiss path instead.
        LiveDataUtils.observe(viewModel.claimOnAlertTapDisabled, viewLifecycleOwner) {
            baseViewModel.dismissByClick()
        }

        // The base's shown signal is forwarded so the fragment's own view model can react to
        // visibility.
        LiveDataUtils.observe(baseViewModel.contentShown, viewLifecycleOwner) {
            viewModel.contentShown()
        }

        LiveDataUtils.observe(baseViewModel.dismiss, viewLifecycleOwner) {
            // Claiming is disabled once dismissal starts, so a tap during the exit cannot start a
            // new claim.
            claimPrizeView.setClaimEnabled(false)
        }
    }

    companion object {
        internal const val ARG_CHALLENGE_ID = "ARG_CHALLENGE_ID"

        /**
         * This public key is what parent fragments register with to receive the claim result.
         */
        const val REQUEST_CODE_CLAIM = "RequestCode:ChallengeCompletedToastFragment:Claim"

        fun newInstance(id: String): ChallengeCompletedToastFragment {
            return ChallengeCompletedToastFragment().apply {
                arguments = bundleOf(
                    ARG_CHALLENGE_ID to id
                )
            }
        }
    }
}
