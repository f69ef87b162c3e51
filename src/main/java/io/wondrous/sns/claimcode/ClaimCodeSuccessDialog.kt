/*
 * Builds a dialog fragment that shows the awards from a redeemed claim code, with the award list
 * and the already-redeemed flag packed into its arguments bundle. Once the view exists, it binds
 * an injected view model's streams to the UI, all tied to the view's lifecycle: awards fill a
 * RecyclerView, the redeemed flag picks the title, and shouldOpenLive picks the button label. A
 * button click is passed to the view model. The dialog closes when dismissDialog emits, after
 * first opening the broadcast browser if the emitted value is true.
 */
package io.wondrous.sns.claimcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.claimcode.ClaimCodeAward
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.fragment.SnsDialogDaggerFragment
import io.wondrous.sns.util.navigation.NavigationController
import sns.core.R
import javax.inject.Inject

class ClaimCodeSuccessDialog : SnsDialogDaggerFragment<ClaimCodeSuccessDialog>() {

    companion object {
        const val ARG_REWARD = "arg_reward"
        const val ARG_ALREADY_REDEEMED = "arg_already_redeemed"

        /**
         * The list is copied into an ArrayList because putParcelableArrayList only accepts an
         * ArrayList, whatever List type the caller passes in.
         */
        fun createInstance(
            reward: List<ClaimCodeAward>,
            alreadyRedeemed: Boolean
        ) = ClaimCodeSuccessDialog().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_REWARD, ArrayList(reward))
                putBoolean(ARG_ALREADY_REDEEMED, alreadyRedeemed)
            }
        }
    }

    @Inject
    lateinit var navigationController: NavigationController

    @Inject
    lateinit var snsImageLoader: SnsImageLoader

    @Inject
    lateinit var viewModel: ClaimCodeSuccessViewModel

    /**
     * Injection goes through the claim-code subcomponent of the fragment component, which supplies
     * the view model and the other injected fields before they are used in the view callbacks.
     */
    override fun createInjector(): SnsInjector<ClaimCodeSuccessDialog> =
        SnsInjector<ClaimCodeSuccessDialog> { fragmentComponent().claimCodeComponent().inject(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clearing the window background lets the inflated layout's own shape and corners show,
        // instead of the default dialog frame.
        requireDialog().window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.sns_claim_code_success_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val claimCodeAwardAdapter = ClaimCodeAwardAdapter(snsImageLoader)
        view.findViewById<RecyclerView>(R.id.sns_claim_code_dialog_recycle_view).apply {
            adapter = claimCodeAwardAdapter
        }
        // Each observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed
        // and start again if the view is recreated.
        LiveDataUtils.observe(viewModel.awards, viewLifecycleOwner) {
            claimCodeAwardAdapter.setItems(it)
        }

        view.findViewById<TextView>(R.id.sns_claim_code_dialog_title).also {
            LiveDataUtils.observe(viewModel.alreadyRedeemed, viewLifecycleOwner) { alreadyRedeemed ->
                it.setText(
                    if (alreadyRedeemed) R.string.sns_you_already_unlocked else R.string.sns_you_unlocked
                )
            }
        }

        view.findViewById<TextView>(R.id.sns_claim_code_dialog_button).also {
            // The click only signals the view model, and closing is driven by the dismissDialog
            // observer below, so the label and the navigation choice come from the same
            // shouldOpenLive value.
            it.setOnClickListener { viewModel.onOkClicked() }

            LiveDataUtils.observe(viewModel.shouldOpenLive, viewLifecycleOwner) { shouldOpenLive ->
                it.setText(if (shouldOpenLive) R.string.sns_followers_empty_button else R.string.sns_nice)
            }
        }

        // Each emission is the shouldOpenLive value for one click: true navigates to browse
        // broadcasts and then dismisses, while false only dismisses.
        LiveDataUtils.observe(viewModel.dismissDialog, viewLifecycleOwner) {
            if (it) {
                navigationController.navigateToBrowseBroadcasts()
            }

            dismiss()
        }
    }
}
