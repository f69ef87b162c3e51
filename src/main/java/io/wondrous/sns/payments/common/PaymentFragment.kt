/*
 * Shows a selectable list of payment products driven by the injected PaymentsViewModel. The view
 * model's LiveData for emptiness, product pages, loading state and selected product is observed
 * against the view lifecycle and pushed into the adapter and views. A row tap flows back through
 * the callback into the view model's setSelectedProduct, and the row is marked only once
 * selectedProduct emits. The selected product id survives recreation through the saved state
 * bundle and is handed back to the view model as restoredProductId. Subclasses must have viewModel
 * injected before onViewCreated runs, since it is a lateinit property.
 */
package io.wondrous.sns.payments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.Bundles
import com.meetme.util.android.ui.EmptyView
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.payments.PaymentsViewModel
import io.wondrous.sns.payments.ProductSelectedCallback
import javax.inject.Inject
import androidx.paging.PagedList

abstract class PaymentFragment : SnsFragment() {
    private lateinit var paymentListAdapter: PaymentListAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: EmptyView
    private lateinit var loading: ProgressBar

    @Inject
    protected lateinit var viewModel: PaymentsViewModel

    /**
     * Passed to every row's view holder through the adapter. It only forwards the tap, so the
     * checked row changes when the view model's selectedProduct emits, not at click time.
     */
    private val productSelectedCallback = object : ProductSelectedCallback {
        override fun onProductSelected(product: PaymentProduct) {
            viewModel.setSelectedProduct(product)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_account_recharge_product_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paymentListAdapter = PaymentListAdapter(productSelectedCallback)

        recyclerView = view.findViewById<RecyclerView>(R.id.sns_recharge_product_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = paymentListAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }


        emptyView = view.findViewById<EmptyView>(R.id.sns_recharge_empty).apply { setImageVisibility(View.GONE) }
        loading = view.findViewById(R.id.sns_recharge_loading)

        (Bundles.get(savedInstanceState, STATE_SELECTED_PRODUCT_ID) as String?)?.let {
            // Placed on the view model before the observers below are attached. When the bundle
            // has no id, any earlier restoredProductId is left as it was.
            viewModel.restoredProductId = it
        }

        // Tying observers to viewLifecycleOwner stops them when the view is destroyed and avoids
        // duplicate observers when the view is recreated. Nulls are dropped, so each handler gets
        // a non-null argument.
        observeSafe(viewModel.isEmpty, ::showResultsAreEmpty)
        observeSafe(viewModel.productList, ::setProducts)
        observeSafe(viewModel.isLoading, ::showLoading)
        observeSafe(viewModel.selectedProduct, ::setSelectedProduct)
    }

    private fun setProducts(list: PagedList<PaymentProduct>) {
        paymentListAdapter.submitList(list)
    }

    private fun setSelectedProduct(expandedSelection: PaymentProduct) {
        paymentListAdapter.setSelected(expandedSelection)
    }

    /**
     * The empty view and the list are toggled as a pair, so exactly one of them is visible after
     * each emission.
     */
    private fun showResultsAreEmpty(empty: Boolean) {
        if (empty) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * The progress bar is toggled separately from the empty/list pair, so it can show over either
     * one.
     */
    private fun showLoading(loading: Boolean) {
        if (loading) {
            this.loading.visibility = View.VISIBLE
        } else {
            this.loading.visibility = View.GONE
        }
    }

    // Delivers only non-null values to the observer
    private fun <T> observeSafe(data: LiveData<T>, observer: (T) -> Unit) {
        data.observe(viewLifecycleOwner, Observer { if (it != null) observer(it) })
    }

    private fun <T> observe(data: LiveData<T>, observer: (T) -> Unit) {
        data.observe(viewLifecycleOwner, Observer(observer))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A restored id wins over the current selection, so an id restored but not yet replaced is
        // saved again. With neither present, nothing is written.
        if (viewModel.restoredProductId != null) {
            outState.putSerializable(STATE_SELECTED_PRODUCT_ID, viewModel.restoredProductId)
        } else if (viewModel.selectedProduct.value?.id != null) {
            outState.putSerializable(STATE_SELECTED_PRODUCT_ID, viewModel.selectedProduct.value?.id)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val STATE_SELECTED_PRODUCT_ID = "stateSelectedProductId"
    }
}
