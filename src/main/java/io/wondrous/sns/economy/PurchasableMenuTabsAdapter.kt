/*
 * Builds one outer pager page per tab from the data list, where the tab's catalog state picks what
 * the page's multi-state view shows: a specific empty message, a generic empty message, or
 * content. A content page hosts an inner ViewPager driven by the inner adapter at the same
 * position, with a page indicator. It restores the tab's saved inner position and reports inner
 * page changes through onInnerPageChanged. Empty states for the vault tab also get their own
 * image, text style and info button listener.
 */
package io.wondrous.sns.economy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.meetme.util.android.ui.CirclePageIndicator
import com.meetme.util.android.ui.EmptyView
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.economy.data.ProductCatalogState
import io.wondrous.sns.economy.data.PurchasableMenuData
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import sns.common.ui.R

/**
 * innerAdapters is read by the same position as data, so it needs an entry for every Content tab
 * and for every position passed to getTabItemCount.
 */
class PurchasableMenuTabsAdapter<T : Product>(
    private val data: List<PurchasableMenuData<T>>,
    private val innerAdapters: List<PagerAdapter>, // inner adapter for each tab
    private val onInfoButtonClick: View.OnClickListener,
    val onInnerPageChanged: (PurchasableMenuTab, Int) -> Unit
) : PagerAdapter() {

    companion object {
        private const val EMPTY_SPECIFIC_CODE = 1
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // instantiateItem returns the inflated view as the page key, so the cast here and the
        // identity check in isViewFromObject both depend on that.
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, tabPosition: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // The view is inflated without attaching, because instantiateItem adds it to the container
        // itself at the end.
        val view = inflater.inflate(sns.core.R.layout.sns_purchasable_menu_tab, container, false)

        val multiStateView = view.findViewById<SnsMultiStateView>(sns.core.R.id.sns_purchasable_menu_tab_multi_state_view)
        multiStateView.enableRefreshing(false)
        multiStateView.enableNestedScroll(false)

        val tabData: PurchasableMenuData<T> = data[tabPosition]

        when (tabData.productCatalogState) {
            is ProductCatalogState.EmptySpecific -> {
                multiStateView.showEmptySpecific(EMPTY_SPECIFIC_CODE)

                // Only MYSTERY and KEY override the message here, and only when the empty view is
                // an EmptyView; other tabs keep the view's default text.
                if (tabData.tab == PurchasableMenuTab.MYSTERY) {
                    (multiStateView.emptyView as? EmptyView)?.setMessage(sns.core.R.string.sns_consumables_mystery_box_empty)
                }
                if (tabData.tab == PurchasableMenuTab.KEY) {
                    (multiStateView.emptyView as? EmptyView)?.setMessage(sns.core.R.string.sns_consumables_keys_empty)
                }
                if (tabData.tab == PurchasableMenuTab.VAULT) {
                    (multiStateView.emptyView as? EmptyView)?.let { emptyView ->
                        val text: CharSequence? = (tabData.productCatalogState as ProductCatalogState.EmptySpecific).specificMessage
                        // A null or zero-length specificMessage gives the locked message;
                        // otherwise the text is formatted into the specific-empty string as its
                        // argument.
                        val message: String? = if (text.isNullOrEmpty()) {
                            view.resources.getString(sns.core.R.string.sns_vault_tab_locked_message)
                        } else {
                            view.resources.getString(sns.core.R.string.sns_vault_tab_specific_empty_message, text)
                        }
                        updateVaultTab(emptyView, message)
                    }
                }
            }
            is ProductCatalogState.EmptyGeneric -> {
                multiStateView.showEmptyGeneric()
                if (tabData.tab == PurchasableMenuTab.VAULT) {
                    (multiStateView.emptyView as? EmptyView)?.let { emptyView ->
                        updateVaultTab(emptyView, sns.core.R.string.sns_vault_tab_generic_empty_message)
                    }
                }
            }
            is ProductCatalogState.Content -> {
                multiStateView.showContent()

                val indicator = view.findViewById<CirclePageIndicator>(sns.core.R.id.sns_product_menu_indicator)
                val pager = view.findViewById<ViewPager>(sns.core.R.id.sns_product_menu_pager)
                val innerAdapter = innerAdapters[tabPosition]
                // The same inner adapter instance is reattached to a fresh pager each time this
                // tab is re-instantiated.
                pager.adapter = innerAdapter

                indicator.setViewPager(pager)
                // With a saved position of 3 and two inner pages, the check fails, so the pager
                // stays on page 0 and the callback reports 0. With no saved position and at least
                // one page, the pager is set to 0 without a callback.
                val position = tabData.savedInnerPosition ?: 0
                if (position in 0 until innerAdapter.count) {
                    pager.currentItem = position
                } else {
                    onInnerPageChanged(tabData.tab, 0)
                }
                // The indicator only appears when there is more than one inner page to move
                // between.
                indicator.visibility = if (innerAdapter.count > 1) View.VISIBLE else View.GONE

                // The listener is added after the position is restored, so restoring does not fire
                // onInnerPageChanged through it.
                pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageSelected(position: Int) {
                        onInnerPageChanged(tabData.tab, position)
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
        }
        container.addView(view)
        return view
    }

    /**
     * Uses a resource-id message with the vault image and vault message text appearance.
     */
    private fun updateVaultTab(emptyView: EmptyView, @StringRes resId: Int) {
        updateVaultTab(
            emptyView,
            resId,
            R.drawable.sns_empty_vault_specific,
            sns.core.R.style.Sns_EmptyView_TextAppearance_Message_Vault
        )
    }

    /**
     * Works like the resource-id variant but takes ready-made text, which may be null.
     */
    private fun updateVaultTab(emptyView: EmptyView, message: CharSequence?) {
        updateVaultTab(
            emptyView,
            message,
            R.drawable.sns_empty_vault_specific,
            sns.core.R.style.Sns_EmptyView_TextAppearance_Message_Vault
        )
    }

    /**
     * The info button is wired to the listener supplied at construction, so every vault empty
     * state shares it.
     */
    private fun updateVaultTab(
        emptyView: EmptyView,
        @StringRes resId: Int,
        @DrawableRes imageResId: Int,
        @StyleRes textAppearanceResId: Int
    ) {
        emptyView.setMessage(resId)
        emptyView.setImage(imageResId)
        emptyView.setMessageTextAppearance(textAppearanceResId)
        emptyView.setInfoButtonClickListener(onInfoButtonClick)
    }

    private fun updateVaultTab(
        emptyView: EmptyView,
        message: CharSequence?,
        @DrawableRes imageResId: Int,
        @StyleRes textAppearanceResId: Int
    ) {
        emptyView.setMessage(message)
        emptyView.setImage(imageResId)
        emptyView.setMessageTextAppearance(textAppearanceResId)
        emptyView.setInfoButtonClickListener(onInfoButtonClick)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount() = data.size

    /**
     * Reads innerAdapters directly, so it returns a count even for tabs whose state is not
     * Content.
     */
    fun getTabItemCount(position: Int): Int = innerAdapters[position].count
}
