package io.wondrous.sns.data.paging

import androidx.lifecycle.LiveData
import unnamed.oc8
import unnamed.qb3
import unnamed.z09

abstract class PaginationStatusDataSource<Key : Any, Value : Any>(
        private val callback: StatusCallback
) : z09<Key, Value>() {

    protected fun updateStatus(status: PaginationStatus) = callback.updateStatus(status)

    abstract class Factory<Key : Any, Value: Any> : qb3.b<Key, Value>() {

        private val _paginationStatus = oc8<PaginationStatus>()
        val paginationStatusLiveData: LiveData<PaginationStatus> = _paginationStatus

        // Holds the most recently created data source until it gets invalidated
        private val activeDataSource = oc8<qb3<Key, Value>?>()
        val activeDataSourceLiveData: LiveData<qb3<Key, Value>?> = activeDataSource

        override fun create(): qb3<Key, Value> {
            // Every source this factory creates reports into the one shared status holder;
            // postValue allows updates from any thread.
            val qb = create(object : StatusCallback {
                override fun updateStatus(status: PaginationStatus) = _paginationStatus.postValue(status)
            })

            qb.addInvalidatedCallback {
                // Clear only if this source is still the active one, so an older source
                // invalidated late does not wipe a newer one.
                if (activeDataSource.value == qb) {
                    activeDataSource.postValue(null)
                }
            }

            // Published after the invalidation callback is attached, so the source's invalidation
            // is tracked from the start.
            activeDataSource.postValue(qb)
            return qb
        }

        abstract fun create(callback: StatusCallback): qb3<Key, Value>
    }

    interface StatusCallback {
        fun updateStatus(status: PaginationStatus)
    }
}
