/*
 * Diff callback for any product list: two products are the same item when their ids match, and
 * unchanged when they are equal.
 */
package io.wondrous.sns.ui.adapters

import androidx.recyclerview.widget.DiffUtil

import io.wondrous.sns.data.model.Product

class GenericProductDiffItemCallback<T : Product> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
