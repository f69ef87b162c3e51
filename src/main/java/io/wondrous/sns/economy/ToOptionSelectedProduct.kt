/*
 * Wraps the view model's selected lockable gift product in an Option through the toOption
 * extension, so it can be passed where an optional selection is expected.
 */
package io.wondrous.sns.economy

import sns.option.Option
import sns.option.toOption

internal object ToOptionSelectedProduct : (AbsPurchasableMenuViewModel.SelectedProduct<LockableVideoGiftProduct>) -> Option<AbsPurchasableMenuViewModel.SelectedProduct<LockableVideoGiftProduct>> {

    override fun invoke(selectedProduct: AbsPurchasableMenuViewModel.SelectedProduct<LockableVideoGiftProduct>) =
            selectedProduct.toOption()
}
