/*
 * Turns loaded menu data into a selection that points at the menu's own product whose SKU matches
 * the earlier selected video gift, keeping its long-click flag.
 */
package io.wondrous.sns.economy

import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.economy.data.PurchasableMenuData

internal class ResolveVideoGiftProductFunction(private val selectedVideo: AbsPurchasableMenuViewModel.SelectedProduct<VideoGiftProduct>) : (List<PurchasableMenuData>) -> AbsPurchasableMenuViewModel.SelectedProduct<Product?> {

    override fun invoke(menuData: List<PurchasableMenuData>): AbsPurchasableMenuViewModel.SelectedProduct<Product?> {
        // Flattens the products of all menu entries in order; the first SKU match wins, and null
        // results when nothing matches.
        val resolvedProduct = menuData.flatMap { it.products }.find {
            it.productSku == selectedVideo.product?.productSku
        }
        // The long-click flag is carried over as is, whether or not a product was found.
        return AbsPurchasableMenuViewModel.SelectedProduct(resolvedProduct, selectedVideo.isLongCLick)
    }
}
