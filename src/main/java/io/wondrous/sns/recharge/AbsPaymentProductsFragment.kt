/*
 * Abstract fragment that inflates a payment product list with dividers, an empty view and a
 * progress bar, and passes item taps to onProductSelected. Subclasses supply the image loader and
 * drive the screen through showLoading, showResultsAreEmpty and submitProducts. Those methods
 * touch views bound in onViewCreated, so they may only be called after it; before that, the
 * lateinit fields throw.
 */
package io.wondrous.sns.recharge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.meetme.util.android.ui.EmptyView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.recharge.adapter.PaymentProductListAdapter
import io.wondrous.sns.recharge.model.CurrencyPaymentProduct
import io.wondrous.sns.theme.SnsThemedFragment

import sns.payments.recharge.R
import sns.payments.tracking.SessionIdCallback

abstract class AbsPaymentProductsFragment : SnsThemedFragment(),
    SessionIdCallback {
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: EmptyView
    private lateinit var loading: ProgressBar

    private lateinit var listAdapter: PaymentProductListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_payment_products_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is rebuilt on every view creation, reading getImageLoader each time, and
        // each tapped item goes straight to onProductSelected.
        listAdapter = PaymentProductListAdapter(getImageLoader()) { paymentProduct ->
            onProductSelected(paymentProduct)
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.sns_recharge_product_list).apply {
            adapter = listAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        emptyView = view.findViewById(R.id.sns_recharge_empty)
        loading = view.findViewById(R.id.sns_recharge_loading)
    }

    protected fun showLoading(show: Boolean) {
        loading.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * Shows exactly one of the empty view and the list, so passing false also brings the list back
     * after an earlier empty result.
     */
    protected fun showResultsAreEmpty(isEmpty: Boolean) {
        emptyView.setVisibility(if (isEmpty) View.VISIBLE else View.GONE)
        recyclerView.setVisibility(if (isEmpty) View.GONE else View.VISIBLE)
    }

    /**
     * Entries may be null; the list is handed to the adapter as is.
     */
    protected fun submitProducts(productList: List<CurrencyPaymentProduct?>) {
        listAdapter.submitList(productList)
    }

    protected abstract fun getImageLoader(): SnsImageLoader

    /**
     * Called when a payment product is selected.
     */
    protected abstract fun onProductSelected(paymentProduct: PaymentProduct)

    /**
     * Reports no session id by default; since this override is not final, a subclass that has one
     * can return it instead.
     */
    override fun getSessionId(): String? {
        return null
    }

}
