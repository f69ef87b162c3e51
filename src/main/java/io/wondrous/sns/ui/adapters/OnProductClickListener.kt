package io.wondrous.sns.ui.adapters

/**
 * Receives a tap on a product of a product menu.
 */
interface OnProductClickListener<T> {
    fun onProductClicked(product: T)
}
