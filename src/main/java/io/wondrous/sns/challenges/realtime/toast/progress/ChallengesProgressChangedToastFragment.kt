/*
 * Shows a toast for a challenge whose progress changed, animating from the old amount to the new
 * one. The view model first loads the challenge, and binding it tells the base view model the
 * content is ready. Once the base view model reports the content as shown, the view model emits
 * animateInfo, which rebinds with animation on. A load error dismisses the toast, and a tap opens
 * the challenges bottom sheet.
 */
package io.wondrous.sns.challenges.realtime.toast.progress

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.meetme.util.androidx.lifecycle.LiveDataUtils

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.challenges.SnsChallengesComponent
import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment
import io.wondrous.sns.challenges.realtime.toast.ChallengesBaseToastFragment
import io.wondrous.sns.challenges.realtime.toast.progress.data.ProgressChangedData
import io.wondrous.sns.challenges.view.ChallengeView
import io.wondrous.sns.di.SnsInjector

import javax.inject.Inject

import sns.challenges.R

class ChallengesProgressChangedToastFragment : ChallengesBaseToastFragment<ChallengesProgressChangedToastFragment>() {

    @Inject
    lateinit var viewModel: ChallengesProgressChangedViewModel
    @Inject
    lateinit var imageLoader: SnsImageLoader

    override val layoutId: Int
        get() = R.layout.sns_challenges_progress_changed_toast_fragment

    override val toastOffset: Float
        get() = resources.getDimension(R.dimen.sns_challenges_progress_toast_offset)

    override fun getToastView(rootView: View): View =
        rootView.findViewById(R.id.challenges_progress_changed_toast_view)

    /**
     * The injected fields above are filled through the fragment component's progress-changed
     * subcomponent, so they are only usable after this injector runs.
     */
    override fun createInjector(): SnsInjector<ChallengesProgressChangedToastFragment> = SnsInjector {
        SnsChallengesComponent.requireFragmentComponent(this, requireContext())
            .progressChangedComponent()
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the layout's toast view to be a ChallengeView; any other type throws
        // ClassCastException.
        val toastView = getToastView(view) as ChallengeView
        toastView.applyElevation(R.dimen.sns_challenge_view_elevation_half)
        toastView.setOnClickListener {
            ChallengesBottomSheetDialogFragment.show(
                requireActivity(),
                source = "sourceProgressChangedAlert",
                tag = ChallengesBottomSheetDialogFragment::class.java.simpleName
            )
            // Dismisses the toast right after requesting the sheet, so one tap both opens the
            // sheet and removes the toast.
            dismiss()
        }

        // Shows the previous amount first; the progress animates once the toast is shown.
        LiveDataUtils.observe(viewModel.challengeInfo, viewLifecycleOwner) {
            baseViewModel.onContentReadyToBeShown()
            toastView.bind(it.challenge, it.status, imageLoader, it.previousAmount, it.previousAmount, false)
        }

        LiveDataUtils.observe(viewModel.challengeInfoError, viewLifecycleOwner) {
            dismiss()
        }

        // Forwarding this to the view model is what triggers animateInfo; without it the toast
        // stays at the previous amount.
        LiveDataUtils.observe(baseViewModel.contentShown, viewLifecycleOwner) {
            viewModel.contentShown()
        }

        LiveDataUtils.observe(viewModel.dismissToastOnOutsideTouchEnabled, viewLifecycleOwner) {
            baseViewModel.onDismissByClickEnabled(it)
        }

        LiveDataUtils.observe(viewModel.animateInfo, viewLifecycleOwner) {
            // Binds from previous to current with animation on; for example, previousAmount 3 and
            // currentAmount 5 move the progress from 3 to 5.
            toastView.bind(it.challenge, it.status, imageLoader, it.previousAmount, it.currentAmount, true)
        }
    }

    companion object {

        const val ARG_PROGRESS_CHANGED_DATA = "ARG_PROGRESS_CHANGED_DATA"

        fun newInstance(data: ProgressChangedData) = ChallengesProgressChangedToastFragment().apply {
            arguments = bundleOf(ARG_PROGRESS_CHANGED_DATA to data)
        }
    }
}
