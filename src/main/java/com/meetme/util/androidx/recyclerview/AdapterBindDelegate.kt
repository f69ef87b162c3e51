package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Binds view holders for an adapter; the payload overload defaults to a full rebind that ignores
 * the payloads.
 */
interface AdapterBindDelegate<in T, VH : RecyclerView.ViewHolder> {

    /**
     * Use this method to provide binding logic for your view holder based on the provided item's
     * position.
     */
    fun onBindViewHolder(holder: VH, position: Int)

    /**
     * Use this method to provide binding logic for your view holder based on the provided item's
     * position and the list of payloads. Payloads could be provided from DiffUtil library.
     */
    fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) = onBindViewHolder(holder, position)

    /**
     * Receives the adapter so the delegate can read items by position.
     */
    interface Factory<T, VH : RecyclerView.ViewHolder> {
        fun create(adapter: AdapterDelegateAdapter<T>): AdapterBindDelegate<T, VH>
    }

}
