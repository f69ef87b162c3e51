package io.wondrous.sns.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel

import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.paging.ErrorDataSource

import javax.inject.Inject

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class PaymentsViewModel @Inject constructor(
) : ViewModel() {

    /**
     * Built once and reused by every list that buildPagedList creates.
     */
    private val pageConfig: PagedList.Config = PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(true)
        .setPrefetchDistance(20)
        .build()

    // A LiveData state of the purchase views
    val isLoading: LiveData<Boolean> get() = _isLoading
    /**
     * Written by buildPagedList and setDataFactory, and exposed read-only through isLoading.
     */
    internal val _isLoading = MutableLiveData<Boolean>()

    // A factory to create the DataSource when requested
    private val dataSourceFactory = MutableLiveData<ErrorDataSource.Factory<String, PaymentProduct>>()

    // Id of a product that should be made selected once it shows up in the product list
    var restoredProductId: String? = null

    // An infinitely scrollable list of products served by the DataSource at one time
    val productList: LiveData<PagedList<PaymentProduct>> = dataSourceFactory.switchMap {
        buildPagedList(it)
    }

    // Whether the product list is empty
    val isEmpty: LiveData<Boolean> = productList.map {
        it.isEmpty()
    }

    private val _selectedProduct = MediatorLiveData<PaymentProduct>()

    // A LiveData of the currently selected product
    val selectedProduct: LiveData<PaymentProduct> = _selectedProduct

    init {
        _selectedProduct.addSource(productList) {
            // With no id to restore, list updates leave the current selection alone.
            if(restoredProductId != null) {
                productList.value?.forEach {
                    if(it.id == restoredProductId) {
                        _selectedProduct.value = it
                        // Cleared on a match, so later elements and later lists never select it
                        // again.
                        restoredProductId = null
                    }
                }
            }
        }
    }

    fun refresh() {
        // Does nothing until a list exists.
        productList.value?.dataSource?.invalidate()
    }

    private fun buildPagedList(factory: ErrorDataSource.Factory<String, PaymentProduct>): LiveData<PagedList<PaymentProduct>> =
        LivePagedListBuilder<String, PaymentProduct>(factory, pageConfig)
            .setInitialLoadKey("0")
            .build().map {
                it.dataSource.addInvalidatedCallback {
                    _isLoading.value = true
                }
                // Cleared each time a new list is produced.
                _isLoading.value = false
                it
            }

    fun setDataFactory(factory: ErrorDataSource.Factory<String, PaymentProduct>) {
        // Set before the factory changes, so loading shows until the new list arrives.
        _isLoading.value = true
        dataSourceFactory.value = factory
    }

    fun setSelectedProduct(product: PaymentProduct) {
        _selectedProduct.value = product
    }
}
