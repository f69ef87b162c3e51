/*
 * Defines the list operations an adapter hands to a delegate: reading items, appending, removing
 * with an optional completion callback, replacing the list and listening for list changes. The
 * factory builds a delegate around a RecyclerView adapter.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.RecyclerView

interface AdapterDelegateAdapter<T> {

    fun getItemCount(): Int

    fun getItem(position: Int): T

    fun getItems(): List<T>

    fun addItems(list: List<T>)

    fun removeItem(
        position: Int,
        callback: Runnable? = null
    ): T

    fun submitList(list: List<T>?)

    fun addListener(listener: ListListener<T>)

    fun removeListener(listener: ListListener<T>)

    fun onDestroy()

    interface Factory<T, VH : RecyclerView.ViewHolder> {

        fun create(adapter: RecyclerView.Adapter<*>): AdapterDelegateAdapter<T>

    }

    fun interface ListListener<T> {

        fun onCurrentListChanged(previousList: List<T>, currentList: List<T>)
    }

}
