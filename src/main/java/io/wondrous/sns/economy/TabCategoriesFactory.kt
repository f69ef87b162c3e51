/*
 * For a given tab, asks the view model for that tab's categories and pairs the result with the tab
 * through TabCategoriesMapper.
 */
package io.wondrous.sns.economy

import io.reactivex.ObservableSource
import io.wondrous.sns.economy.data.TabCategories

internal class TabCategoriesFactory constructor(
    private val viewModel: AbsPurchasableMenuViewModel
) : (PurchasableMenuTab) -> ObservableSource<TabCategories> {

    /**
     * take(1) keeps only the first category list emitted, so the stream completes after one item.
     */
    override fun invoke(tab: PurchasableMenuTab): ObservableSource<TabCategories> =
        viewModel.getCategoriesForTabs(tab).take(1).map(
            TabCategoriesMapper(
                tab
            )
        )
}
