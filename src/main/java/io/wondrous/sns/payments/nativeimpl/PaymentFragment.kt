/*
 * Shows a paged list of payment products from the injected PaymentsViewModel and keeps track of
 * which one the user picked. A row click goes through productSelectedCallback into
 * viewModel.setSelectedProduct. The view model's selectedProduct LiveData then comes back to
 * setSelectedProduct, which highlights the row in the adapter and passes the product on to the
 * parent fragment when the parent implements ProductSelectedCallback. The selected id is written
 * to the saved-state bundle and read back in onViewCreated, and the view model is asked to persist
 * it on every stop. The views and the adapter are only assigned in onViewCreated, so the observer
 * handlers and helper methods that touch them work only after that point.
 */
package io.wondrous.sns.payments.nativeimpl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.ui.EmptyView
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.payments.PaymentComponent
import io.wondrous.sns.payments.ProductSelectedCallback

import javax.inject.Inject

import sns.core.R

import unnamed.BundleHelper
import androidx.paging.PagedList

abstract class PaymentFragment : SnsFragment() {

    @ViewModel
    @Inject
    protected lateinit var viewModel: PaymentsViewModel

    @Inject
    lateinit var economyManager: SnsEconomyManager

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    /**
     * Not cached: each read calls fragmentComponent() again.
     */
    internal val paymentComponent: PaymentComponent
        get() {
            return fragmentComponent()
                .paymentComponent()
        }

    /**
     * Clicks do not change the adapter directly. The highlight moves only when the view model
     * emits the product back through selectedProduct.
     */
    private val productSelectedCallback: ProductSelectedCallback = object : ProductSelectedCallback {
        override fun onProductSelected(product: PaymentProduct) {
            viewModel.setSelectedProduct(product)
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: EmptyView
    private lateinit var loading: ProgressBar
    private lateinit var paymentListAdapter: PaymentListAdapter

    /**
     * Null when there is no parent fragment or the parent does not implement
     * ProductSelectedCallback; selections then stay inside this fragment.
     */
    private var parentProductSelectedCallback: ProductSelectedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved in onCreate, once the fragment has been added and parentFragment is available.
        onAttachToParentFragment(parentFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_account_recharge_product_list, container, false)
    }

    /**
     * A restoredProductId takes priority over the current selection's id. If neither exists, the
     * key is left out of the bundle entirely.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.restoredProductId?.let {
            outState.putSerializable(STATE_SELECTED_PRODUCT_ID, viewModel.restoredProductId)
        } ?: run {
            if (viewModel.selectedProduct.value?.id != null) {
                outState.putSerializable(STATE_SELECTED_PRODUCT_ID, viewModel.selectedProduct.value?.id)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs on every stop, whether or not onSaveInstanceState is called.
     */
    override fun onStop() {
        super.onStop()
        viewModel.persistSelectedProductId()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the observers below are registered. On first creation savedInstanceState is
        // null.
        viewModel.restoreSelectedProductId(BundleHelper.getStringOrNull(savedInstanceState, STATE_SELECTED_PRODUCT_ID))
        // The currency name comes from a string resource id that economyManager supplies, and it
        // is resolved once each time the view is created.
        paymentListAdapter = PaymentListAdapter(
            resources.getString(economyManager.currencyName),
            productSelectedCallback
        )

        recyclerView = view.findViewById<RecyclerView>(R.id.sns_recharge_product_list).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = paymentListAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        emptyView = view.findViewById(R.id.sns_recharge_empty)
        emptyView.setImageVisibility(View.GONE)
        loading = view.findViewById(R.id.sns_recharge_loading)

        // Each observer is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed and registered fresh on the next onViewCreated without piling up.
        viewModel.isEmpty.observeSafe {
            showResultsAreEmpty(it)
        }

        viewModel.productList.observeSafe {
            setProducts(it)
        }

        viewModel.isLoading.observeSafe {
            showLoading(it)
        }

        viewModel.selectedProduct.observeSafe {
            it?.let(::setSelectedProduct)
        }
    }

    /**
     * This one-argument extension does not clash with LiveData's own observe(owner, observer). It
     * fixes the owner to the view lifecycle instead of the fragment.
     */
    private inline fun <T> LiveData<T>.observe(crossinline observer: (T) -> Unit) {
        observe(viewLifecycleOwner, Observer { observer(it) })
    }

    // Like observe, but skips null values
    private inline fun <T> LiveData<T>.observeSafe(crossinline observer: (T) -> Unit) {
        observe {
            if (it != null) {
                observer(it)
            }
        }
    }

    /**
     * The safe cast gives null for a missing parent or a parent of another type.
     */
    private fun onAttachToParentFragment(fragment: Fragment?) {
        parentProductSelectedCallback = fragment as? ProductSelectedCallback
    }

    private fun setProducts(productList: PagedList<PaymentProduct>) {
        paymentListAdapter.submitList(productList)
    }

    /**
     * The adapter highlight is updated before the parent is notified.
     */
    private fun setSelectedProduct(paymentProduct: PaymentProduct) {
        paymentListAdapter.setSelected(paymentProduct)
        parentProductSelectedCallback?.onProductSelected(paymentProduct)
    }

    private fun showLoading(show: Boolean) {
        if (show) {
            loading.visibility = View.VISIBLE
        } else {
            loading.visibility = View.GONE
        }
    }

    /**
     * Exactly one of the empty view and the list is visible at a time.
     */
    private fun showResultsAreEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    companion object {
        const val STATE_SELECTED_PRODUCT_ID = "state_selected_product_id"
    }
}
