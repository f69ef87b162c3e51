package io.wondrous.sns.ui.adapters

/**
 * Receives a long press on a product of a product menu.
 */
interface OnProductLongClickListener<T> {
    fun onProductLongClicked(product: T)
}
