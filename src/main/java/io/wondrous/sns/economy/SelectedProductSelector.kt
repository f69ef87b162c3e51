/*
 * Unwraps the product from a selected product of any type parameter.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.Product

internal object SelectedProductSelector : (AbsPurchasableMenuViewModel.SelectedProduct<*>) -> Product {

    override fun invoke(product: AbsPurchasableMenuViewModel.SelectedProduct<*>) = product.product
}
