/*
 * Shows a running boost as a dialog. The injected view model's streams drive a progress bar, a
 * countdown and a purchase button, and the button stays hidden until a product arrives. Every
 * observation is tied to viewLifecycleOwner, so it ends with the view. The base class injects in
 * onAttach. If it could not, onCreateView returns no view, so onViewCreated never runs, and the
 * base onCreate has already asked to dismiss. Purchase outcomes come back as results: success
 * shows a toast, missing funds opens the recharge menu, and any other failure shows a generic
 * error toast.
 */
package sns.match.boost.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.meetme.util.androidx.lifecycle.observe
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.theme.SnsTheme
import sns.economy.RechargeFeature
import sns.match.boost.MatchBoostComponent
import sns.match.boost.R
import sns.match.boost.format.MatchBoostTextFormatter
import sns.match.boost.fragment.MatchBoostDialogFragment
import sns.purchase.result.SnsPurchaseResult
import sns.common.ui.R as CommonR

/**
 * The screen of a running boost: its progress and the time left, and a button that buys one
 * more boost. It closes (with a toast) once the boost ended.
 * Made by [sns.match.boost.fragment.MatchBoostFragmentFactory].
 */
class MatchBoostInProgressFragment(
    fragmentComponent: MatchBoostComponent.FragmentComponent.Factory?,
    theme: SnsTheme?,
) : MatchBoostDialogFragment(fragmentComponent, theme) {

    /** For the system's re-creation, which closes the screen (it has no graph then). */
    constructor() : this(null, null)

    /**
     * Filled by inject through the screen's graph. It is read only from onViewCreated, which runs
     * only when the fragment was injected.
     */
    lateinit var viewModel: MatchBoostInProgressViewModel

    lateinit var economyManager: RechargeFeature

    lateinit var textFormatter: MatchBoostTextFormatter

    /**
     * Hands this fragment to the in-progress subgraph, whose inject fills the lateinit fields. The
     * base class calls this from onAttach only when it was given a graph.
     */
    override fun inject(component: MatchBoostComponent.FragmentComponent) {
        component.inProgress().inject(this)
    }

    /**
     * Returning null when not injected keeps onViewCreated, and so every lateinit read, from
     * running.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (isInjected) inflater.inflate(R.layout.sns_boost_in_progress_fragment, container, false) else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        // The view model logs the close before the dialog goes away.
        view.findViewById<View?>(R.id.sns_match_in_progress_close)?.setOnClickListener {
            viewModel.onCloseClicked()
            dismiss()
        }
        view.findViewById<TextView?>(R.id.sns_boost_in_progress_description)?.setText(R.string.sns_boost_in_progress_description)

        // The bar counts in PROGRESS_MAX steps, and state.progress is scaled to it. For example, a
        // progress of 0.25 sets the bar to 250 of 1000.
        val progressBar = view.findViewById<ProgressBar?>(R.id.sns_boost_in_progress_progress_bar)
        progressBar?.max = PROGRESS_MAX
        val timeRemaining = view.findViewById<TextView?>(R.id.sns_boost_in_progress_time_remaining)
        // State emits about once a second while the boost runs, and each emission updates both the
        // bar and the countdown text.
        viewModel.state.observe(owner) { state ->
            progressBar?.progress = (state.progress * PROGRESS_MAX).toInt()
            timeRemaining?.text = textFormatter.remainingTime(state.remainingMillis)
        }
        // boostEnded emits at most once. dismissAllowingStateLoss still closes the dialog if the
        // fragment manager's state was already saved.
        viewModel.boostEnded.observe(owner) {
            Toast.makeText(requireContext(), R.string.sns_boost_complete_toast, Toast.LENGTH_SHORT).show()
            dismissAllowingStateLoss()
        }

        val purchaseButton = view.findViewById<TextView?>(R.id.sns_boost_in_progress_purchase_button)
        // The button stays hidden until the product stream emits, because onPurchaseClicked
        // ignores clicks while the view model has no product.
        purchaseButton?.isVisible = false
        purchaseButton?.setOnClickListener { viewModel.onPurchaseClicked() }
        viewModel.product.observe(owner) { product ->
            purchaseButton?.isVisible = true
            purchaseButton?.text = textFormatter.inProgressPurchaseButton(product)
        }
        // The button is disabled while a purchase runs, so a second tap cannot start another one.
        viewModel.isPurchasing.observe(owner) { purchaseButton?.isEnabled = !it }

        // The recharge menu opens only when the host activity is an AppCompatActivity; otherwise a
        // funds failure shows nothing. Unlike the upsell, a success leaves this screen open.
        viewModel.purchaseResults.observe(owner) { result ->
            when (result) {
                is SnsPurchaseResult.Success ->
                    Toast.makeText(requireContext(), R.string.sns_boost_success_toast, Toast.LENGTH_SHORT).show()
                is SnsPurchaseResult.InsufficientFundsFailure ->
                    (activity as? AppCompatActivity)?.let { economyManager.openRechargeView(it, RechargeMenuSource.MATCH_BOOST) }
                is SnsPurchaseResult.PurchaseFailure ->
                    Toast.makeText(requireContext(), CommonR.string.sns_error_unknown, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private companion object {
        /**
         * With 1000 steps, the bar shows a progress fraction to three decimals.
         */
        const val PROGRESS_MAX = 1000
    }
}
