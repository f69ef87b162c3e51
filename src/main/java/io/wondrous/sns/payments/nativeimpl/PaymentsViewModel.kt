/*
 * Exposes a paged product list, a loading flag, an empty flag and the selected product for the
 * payment screen. setDataFactory starts loading, and switchMap rebuilds the paged list from the
 * new factory. Each new list, including one after refresh invalidates the source, clears the
 * loading flag and picks a selection. The selection order is a restored id first, then a
 * default-selected product, then the first item. Selected ids persist through
 * LastSelectedProductIdPreference.
 */
package io.wondrous.sns.payments.nativeimpl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.paging.ErrorDataSource
import io.wondrous.sns.payments.prefs.LastSelectedProductIdPreference
import javax.inject.Inject

class PaymentsViewModel @Inject constructor(
    private val lastSelectedProductIdPreference: LastSelectedProductIdPreference
) : ViewModel() {

    /**
     * A pending id to select once a matching product arrives; it is cleared after the first match.
     */
    var restoredProductId: String? = null

    /**
     * Sizes are hints only, because the data source returns the entire catalog in its first load.
     */
    private val pageConfig = PagedList.Config.Builder()
            .setPageSize(20)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(20)
            .build()

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val dataSourceFactory = MutableLiveData<ErrorDataSource.Factory<String, PaymentProduct>>()
    val productList: LiveData<PagedList<PaymentProduct>> = dataSourceFactory.switchMap { buildPagedList(it) }
    val isEmpty: LiveData<Boolean> = productList.map { it.isEmpty() }


    private val _selectedProduct = MediatorLiveData<PaymentProduct?>()
    val selectedProduct: LiveData<PaymentProduct?> = _selectedProduct

    init {
        // Runs for every new paged list, so after refresh a default-selected product replaces the
        // user's earlier choice.
        _selectedProduct.addSource(productList) {
            var matched = false
            if (restoredProductId != null) {
                productList.value?.forEach {
                    if (it.id == restoredProductId) {
                        _selectedProduct.value = it
                        restoredProductId = null
                        matched = true
                    }
                }
            }
            if (!matched) {
                // Every default-selected item is assigned in turn, so the last one in list order
                // wins.
                productList.value?.forEach {
                    if (it.isDefaultSelected) {
                        _selectedProduct.value = it
                    }
                }
            }
            // The first item is the fallback only when nothing was selected before, so an existing
            // selection survives a list with no default.
            if (_selectedProduct.value == null) {
                if (productList.value?.isNotEmpty() == true) {
                    _selectedProduct.value = productList.value?.get(0)
                }
            }
        }
    }

    private fun buildPagedList(factory: ErrorDataSource.Factory<String, PaymentProduct>)
            : LiveData<PagedList<PaymentProduct>> {

        return LivePagedListBuilder(factory, pageConfig)
                .setInitialLoadKey("0")
                .build()
                .map { pagedList ->
                    pagedList.dataSource.addInvalidatedCallback { _isLoading.postValue(true) }
                    _isLoading.value = false
                    pagedList
                }
    }

    /**
     * When nothing is selected yet, a still-pending restored id is saved, so it is kept if the
     * list never loaded.
     */
    fun persistSelectedProductId() {
        if (selectedProduct.value?.id != null) {
            lastSelectedProductIdPreference.set(selectedProduct.value?.id)
        } else {
            restoredProductId?.let {
                lastSelectedProductIdPreference.set(it)
            }
        }
    }

    fun refresh() {
        productList.value?.dataSource?.invalidate()
    }

    fun restoreSelectedProductId(restoredProductId: String?) {
        // A null argument falls back to the stored preference. Call this before the list arrives,
        // otherwise the restored id waits for the next list.
        this.restoredProductId = restoredProductId ?: lastSelectedProductIdPreference.get()
    }

    fun setDataFactory(factory: ErrorDataSource.Factory<String, PaymentProduct>) {
        // Set before the factory so observers see loading until the first paged list is mapped.
        _isLoading.value = true
        dataSourceFactory.value = factory
    }

    fun setSelectedProduct(product: PaymentProduct) {
        _selectedProduct.value = product
    }


}
