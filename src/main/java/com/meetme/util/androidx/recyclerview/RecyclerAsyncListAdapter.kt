/*
 * Base adapter that builds its list delegate as an async differ from the given diff callback.
 * Binding defaults to the no-op delegate unless the caller passes a factory.
 */
package com.meetme.util.androidx.recyclerview

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerAsyncListAdapter<T, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    bindDelegateFactory: AdapterBindDelegate.Factory<T, VH> = NoopBindDelegate.createFactory()
) : DelegateRecyclerListAdapter<T, VH>(
    AsyncDifferAdapterDelegate.createFactory(
        diffCallback
    ),
    bindDelegateFactory
)
