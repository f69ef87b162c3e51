/*
 * The boost upsell dialog. The injected view model's streams fill in the balance, a horizontal
 * list of products, the selection and its purchase button, a loading indicator and a purchasing
 * spinner. Everything is observed on viewLifecycleOwner. As in the other boost screens, a screen
 * that was not injected returns no view and has already asked to dismiss. A successful purchase
 * shows a toast and closes the dialog. Missing funds opens the recharge menu, and any other
 * failure shows a generic error toast.
 */
package sns.match.boost.upsell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
 * The boost upsell: the boosts on sale to pick from, the user's balance, and the button that
 * buys the picked boost. Without enough currency the recharge menu opens.
 * Made by [sns.match.boost.fragment.MatchBoostFragmentFactory].
 */
class MatchBoostUpsellFragment(
    fragmentComponent: MatchBoostComponent.FragmentComponent.Factory?,
    theme: SnsTheme?,
) : MatchBoostDialogFragment(fragmentComponent, theme) {

    /** For the system's re-creation, which closes the screen (it has no graph then). */
    constructor() : this(null, null)

    /**
     * Filled by inject and read only from onViewCreated, which runs only when the fragment was
     * injected.
     */
    lateinit var viewModel: MatchBoostUpsellViewModel

    lateinit var economyManager: RechargeFeature

    lateinit var textFormatter: MatchBoostTextFormatter

    /**
     * Hands this fragment to the upsell subgraph. The base class calls this from onAttach only
     * when it was given a graph.
     */
    override fun inject(component: MatchBoostComponent.FragmentComponent) {
        component.upsell().inject(this)
    }

    /**
     * Returning null keeps the lateinit fields from being read on a screen that was not injected.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (isInjected) inflater.inflate(R.layout.sns_boost_upsell_fragment, container, false) else null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        // The view model logs the close before the dialog goes away.
        view.findViewById<View?>(R.id.sns_boost_upsell_close_button)?.setOnClickListener {
            viewModel.onCloseClicked()
            dismiss()
        }
        view.findViewById<TextView?>(R.id.sns_boost_upsell_title)?.setText(R.string.sns_boost_upsell_title)
        view.findViewById<TextView?>(R.id.sns_boost_upsell_message)?.setText(R.string.sns_boost_upsell_message)

        val balanceText = view.findViewById<TextView?>(R.id.sns_boost_upsell_balance_text)
        // The balance is formatted in the economy's currency by the text formatter.
        viewModel.balance.observe(owner) { balanceText?.text = textFormatter.balance(it) }

        // Clicks only report a product to the view model. The list marks whatever selectedProduct
        // emits, not what was clicked.
        val adapter = MatchBoostUpsellProductsAdapter(textFormatter) { viewModel.onProductSelected(it) }
        view.findViewById<RecyclerView?>(R.id.sns_boost_upsell_products_rv)?.let {
            // A horizontal list, with items laid out from the start edge.
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            it.adapter = adapter
        }
        viewModel.products.observe(owner) { adapter.submitList(it) }

        val purchaseButton = view.findViewById<TextView?>(R.id.sns_boost_upsell_purchase_button)
        purchaseButton?.setOnClickListener { viewModel.onPurchaseClicked() }
        // Both the mark in the list and the button label follow the view model's selection, so the
        // label always names the selected product's duration and price.
        viewModel.selectedProduct.observe(owner) { product ->
            adapter.selected = product
            purchaseButton?.text = textFormatter.purchaseButton(product)
        }

        val loading = view.findViewById<View?>(R.id.sns_boost_upsell_progress)
        viewModel.isLoading.observe(owner) { loading?.isVisible = it }

        val purchasing = view.findViewById<View?>(R.id.sns_boost_upsell_progress_bar)
        // While a purchase runs, the spinner shows and the button is disabled, so a second tap
        // cannot start another purchase.
        viewModel.isPurchasing.observe(owner) {
            purchasing?.isVisible = it
            purchaseButton?.isEnabled = !it
        }

        // The recharge menu opens only when the host activity is an AppCompatActivity; otherwise a
        // funds failure shows nothing.
        viewModel.purchaseResults.observe(owner) { result ->
            when (result) {
                is SnsPurchaseResult.Success -> {
                    Toast.makeText(requireContext(), R.string.sns_boost_success_toast, Toast.LENGTH_SHORT).show()
                    // The upsell closes after a success, whereas the in-progress screen stays
                    // open.
                    dismiss()
                }
                is SnsPurchaseResult.InsufficientFundsFailure ->
                    (activity as? AppCompatActivity)?.let { economyManager.openRechargeView(it, RechargeMenuSource.MATCH_BOOST) }
                is SnsPurchaseResult.PurchaseFailure ->
                    Toast.makeText(requireContext(), CommonR.string.sns_error_unknown, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
