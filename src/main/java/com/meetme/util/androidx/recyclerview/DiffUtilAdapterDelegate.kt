/*
 * Keeps an adapter's items in a plain list. On every submission it computes a DiffUtil diff
 * synchronously on the calling thread and dispatches it to the adapter. Additions and removals are
 * rebuilt as new lists and passed through submitList, and registered listeners are told the old
 * and new list after each dispatch.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmStatic

class DiffUtilAdapterDelegate<T, VH : RecyclerView.ViewHolder>(
    private val diffCallbackFactory: DiffCallbackFactory<T>,
    private val adapter: RecyclerView.Adapter<*>
) : AdapterDelegateAdapter<T> {

    private var items: List<T> = emptyList()
    private val listeners = ArrayList<AdapterDelegateAdapter.ListListener<T>>()

    companion object {
        @JvmStatic
        fun <T, VH : RecyclerView.ViewHolder> createFactory(
            diffCallbackFactory: DiffCallbackFactory<T>,
        ): AdapterDelegateAdapter.Factory<T, VH> {
            return object: AdapterDelegateAdapter.Factory<T, VH> {
                override fun create(adapter: RecyclerView.Adapter<*>): AdapterDelegateAdapter<T> {
                    return DiffUtilAdapterDelegate<T, VH>(diffCallbackFactory, adapter)
                }
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItems() = items

    override fun addItems(list: List<T>) {
        submitList(this.items + list)
    }

    /**
     * The callback runs right after the update is dispatched. Minus drops the first element equal
     * to the item.
     */
    override fun removeItem(position: Int, callback: Runnable?): T {
        val item = items[position]
        submitList(this.items - item)
        callback?.run()
        return item
    }

    /**
     * Items must be replaced before dispatch, because the adapter's notifications make
     * RecyclerView read counts and items back through this delegate. Null counts as an empty list,
     * so submitting null over three items shrinks the adapter to zero.
     */
    override fun submitList(list: List<T>?) {
        val oldList = this.items
        val newList = list ?: emptyList()
        val diffResult = DiffUtil.calculateDiff(diffCallbackFactory.create(items, newList))
        this.items = newList
        diffResult.dispatchUpdatesTo(adapter)
        listeners.forEach {
            it.onCurrentListChanged(oldList, newList)
        }
    }

    override fun addListener(listener: AdapterDelegateAdapter.ListListener<T>) {
        listeners.add(listener)
    }

    override fun removeListener(listener: AdapterDelegateAdapter.ListListener<T>) {
        listeners.remove(listener)
    }

    override fun onDestroy() {
    }

    interface DiffCallbackFactory<T> {
        fun create(oldList: List<T>, newList: List<T>): DiffUtil.Callback
    }
}
