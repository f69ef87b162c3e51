@file:JvmName("UserCardGridPropertiesKt")

package io.wondrous.sns.usercardgrid.ui.adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import unnamed.ConcatAdapter2

/**
 * Returns this adapter if it exposes [UserCardGridProperties], otherwise the first such adapter nested in it.
 */
fun RecyclerView.Adapter<*>.asUserCardGridProperties(): UserCardGridProperties? {
    // first() throws NoSuchElementException when a concat adapter has no matching child; null
    // comes only from an unrelated adapter type.
    return when (this) {
        is UserCardGridProperties -> this
        is ConcatAdapter2 -> adapters.filterIsInstance<UserCardGridProperties>().first()
        is ConcatAdapter -> adapters.filterIsInstance<UserCardGridProperties>().first()
        else -> null
    }
}
