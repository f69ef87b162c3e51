/*
 * Keeps an in-memory list for a RecyclerView adapter and sends it matching change notifications.
 * submitList replaces the whole list, updates the read-only view from getItems, and tells
 * listeners the old and new contents. addItems and removeItem edit the list in place with narrower
 * notifications and don't notify listeners.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Collections
import kotlin.collections.emptyList
import kotlin.jvm.JvmStatic

class SimpleAdapterDelegate<T>(private val adapter: RecyclerView.Adapter<*>) :
    AdapterDelegateAdapter<T> {

    /**
     * Backing list for getItem and getItemCount, which all mutations change in place.
     */
    private val currentList = ArrayList<T>()
    /**
     * Assigned only in submitList, as a live read-only view over currentList. It stays empty until
     * the first submit, even after addItems.
     */
    private var items = emptyList<T>()

    override fun getItems() = items

    private val listeners =
        mutableListOf<AdapterDelegateAdapter.ListListener<T>>()

    override fun addItems(list: List<T>) {
        // The old size is where the new items start. For example, 3 items plus 2 new ones notifies
        // the range (3, 2).
        val start = currentList.size
        currentList.addAll(list).also {
            adapter.notifyItemRangeInserted(start, list.size)
        }
    }

    override fun addListener(listener: AdapterDelegateAdapter.ListListener<T>) {
        listeners.add(listener)
    }

    override fun getItem(position: Int): T = currentList[position]

    override fun getItemCount(): Int = currentList.size

    override fun onDestroy() {
        currentList.clear()
    }

    override fun removeItem(position: Int, onRemovalCallback: Runnable?): T {
        return currentList.removeAt(position).also {
            adapter.notifyItemRemoved(position)
            // Runs only after the adapter has been told of the removal.
            onRemovalCallback?.run()
        }
    }

    override fun removeListener(listener: AdapterDelegateAdapter.ListListener<T>) {
        listeners.remove(listener)
    }

    override fun submitList(list: List<T>?) {
        // Copied before clearing, because listeners need the old contents and currentList is
        // reused.
        val previous = currentList.toList()
        currentList.clear()
        list?.run { currentList.addAll(this) }
        items = Collections.unmodifiableList(currentList)
        adapter.notifyDataSetChanged()

        // A null list is reported to listeners as empty.
        listeners.forEach { it.onCurrentListChanged(previous, list.orEmpty()) }
    }

    companion object {

        @JvmStatic
        fun <T, VH : RecyclerView.ViewHolder> createFactory(): AdapterDelegateAdapter.Factory<T, VH> =
            object : AdapterDelegateAdapter.Factory<T, VH> {
                override fun create(adapter: RecyclerView.Adapter<*>): AdapterDelegateAdapter<T> {
                    return SimpleAdapterDelegate(adapter)
                }
            }
    }
}
