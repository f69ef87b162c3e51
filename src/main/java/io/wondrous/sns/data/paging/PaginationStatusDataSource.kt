/*
 * Page-keyed data sources report pagination status through a callback that their factory feeds
 * into LiveData. Each create() call builds a source through the subclass hook, sends its status
 * updates to paginationStatusLiveData, and publishes it as the active source until it is
 * invalidated.
 */
package io.wondrous.sns.data.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

abstract class PaginationStatusDataSource<Key : Any, Value : Any>(
        private val callback: StatusCallback
) : PageKeyedDataSource<Key, Value>() {

    protected fun updateStatus(status: PaginationStatus) = callback.updateStatus(status)

    abstract class Factory<Key : Any, Value: Any> : DataSource.Factory<Key, Value>() {

        private val _paginationStatus = MutableLiveData<PaginationStatus>()
        val paginationStatusLiveData: LiveData<PaginationStatus> = _paginationStatus

        // Holds the most recently created data source until it gets invalidated
        private val activeDataSource = MutableLiveData<DataSource<Key, Value>?>()
        val activeDataSourceLiveData: LiveData<DataSource<Key, Value>?> = activeDataSource

        override fun create(): DataSource<Key, Value> {
            val qb = create(object : StatusCallback {
                // postValue lets status updates arrive from background load threads.
                override fun updateStatus(status: PaginationStatus) = _paginationStatus.postValue(status)
            })

            qb.addInvalidatedCallback {
                // Clears only when this source is still the active one, so an older source's
                // invalidation does not wipe a newer one.
                if (activeDataSource.value == qb) {
                    activeDataSource.postValue(null)
                }
            }

            activeDataSource.postValue(qb)
            return qb
        }

        abstract fun create(callback: StatusCallback): DataSource<Key, Value>
    }

    interface StatusCallback {
        fun updateStatus(status: PaginationStatus)
    }
}
