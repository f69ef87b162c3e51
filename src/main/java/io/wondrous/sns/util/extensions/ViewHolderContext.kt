@file:JvmName("ViewHolderContext")

package io.wondrous.sns.util.extensions

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Function form of the context property in RecyclerViewHolders.kt.
 */
fun RecyclerView.ViewHolder.getContext(): Context = itemView.context
