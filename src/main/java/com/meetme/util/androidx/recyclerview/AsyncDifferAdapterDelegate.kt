/*
 * Backs an adapter's list with AsyncListDiffer. List changes are diffed on the RxJava io scheduler
 * and applied to the adapter through AdapterListUpdateCallback, while reads see the differ's
 * current list. Listeners of the common interface are wrapped, and the wrappers are kept in a
 * local list so the same wrapper can later be found and unregistered.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic

class AsyncDifferAdapterDelegate<T>(
    private val helper: AsyncListDiffer<T>

) : AdapterDelegateAdapter<T> {

    private val listeners = ArrayList<AsyncListListener<T>>()

    companion object {

        @JvmStatic
        fun <T, VH : RecyclerView.ViewHolder> create(
            adapter: RecyclerView.Adapter<*>,
            diffCallback: DiffUtil.ItemCallback<T>,
        ): AsyncDifferAdapterDelegate<T> {
            // Only the background executor is replaced, so diff results are still posted back
            // through the differ's default main-thread executor.
            val config: AsyncDifferConfig<T> = AsyncDifferConfig.Builder(diffCallback)
                .setBackgroundThreadExecutor { Schedulers.io().scheduleDirect(it) }
                .build()
            val helper = AsyncListDiffer(AdapterListUpdateCallback(adapter), config)
            return AsyncDifferAdapterDelegate(helper)
        }

        @JvmStatic
        fun <T, VH : RecyclerView.ViewHolder> createFactory(
            diffCallback: DiffUtil.ItemCallback<T>
        ): AdapterDelegateAdapter.Factory<T, VH> {
            return object: AdapterDelegateAdapter.Factory<T, VH> {
                override fun create(adapter: RecyclerView.Adapter<*>): AdapterDelegateAdapter<T> {
                    return AsyncDifferAdapterDelegate.create<T, VH>(adapter, diffCallback)
                }
            }
        }
    }

    override fun getItemCount() = helper.currentList.size

    override fun getItem(position: Int) = helper.currentList[position]

    override fun getItems() = helper.currentList

    override fun addItems(list: List<T>) {
        // The new list is built from the committed list. An addition submitted before an earlier
        // diff finishes is therefore based on the list without that earlier change.
        val currentList = helper.currentList
        helper.submitList(currentList + list)
    }

    override fun removeItem(position: Int, callback: Runnable?): T {
        // Minus drops the first element equal to the item, so with duplicates an equal entry
        // before position is the one removed. The callback goes to the differ, which runs it once
        // the new list is committed.
        val item = helper.currentList[position]
        helper.submitList(helper.currentList - item, callback)
        return item
    }

    override fun submitList(list: List<T>?) {
        helper.submitList(list)
    }

    override fun addListener(listener: AdapterDelegateAdapter.ListListener<T>) {
        val internalListener = AsyncListListener(listener)
        listeners.add(internalListener)
        helper.addListListener(internalListener)
    }

    override fun removeListener(listener: AdapterDelegateAdapter.ListListener<T>) {
        // Lookup is by equality with the wrapped listener, and only the first matching wrapper is
        // removed, so a listener added twice needs two calls.
        val internalListener = listeners.firstOrNull { listener == it.delegate }
        if (internalListener != null) {
            listeners.remove(internalListener)
            helper.removeListListener(internalListener)
        }
    }

    override fun onDestroy() {
        //nop
    }

    private class AsyncListListener<T>(
        val delegate: AdapterDelegateAdapter.ListListener<T>
    ): AsyncListDiffer.ListListener<T> {

        override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
            delegate.onCurrentListChanged(previousList, currentList)
        }
    }
}
