/*
 * Base adapter that pairs a caller-chosen list delegate with the auto-bind delegate.
 */
package com.meetme.util.androidx.recyclerview

abstract class RecyclerListAdapter<T, VH : RecyclerListViewHolder<T>>(delegate: AdapterDelegateAdapter.Factory<T, VH>) :
    DelegateRecyclerListAdapter<T, VH>(delegate, AutoBindDelegate.createFactory())
