@file:JvmName("UserCardGridPropertiesKt")

package io.wondrous.sns.usercardgrid.ui.adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import unnamed.ConcatAdapter2

/**
 * Returns this adapter if it exposes [UserCardGridProperties], otherwise the first such adapter nested in it.
 */
fun RecyclerView.Adapter<*>.asUserCardGridProperties(): UserCardGridProperties? {
    // null is returned when a concat adapter has no matching child, or when the adapter type
    // is unrelated.
    return when (this) {
        is UserCardGridProperties -> this
        is ConcatAdapter2 -> adapters.filterIsInstance<UserCardGridProperties>().firstOrNull()
        is ConcatAdapter -> adapters.filterIsInstance<UserCardGridProperties>().firstOrNull()
        else -> null
    }
}
