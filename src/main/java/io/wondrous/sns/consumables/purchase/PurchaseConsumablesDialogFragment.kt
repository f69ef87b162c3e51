/*
 * Dialog fragment that lists purchasable consumables products through the shared purchasable menu
 * base class, with its theme passed in at creation. newInstance packs the base arguments plus a
 * style id into the arguments bundle. showDialog shows the dialog under a fixed tag unless one is
 * already showing. The view model is injected in onAttach and handed to the base through
 * getViewModel.
 */
package io.wondrous.sns.consumables.purchase

import android.content.Context

import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.data.consumables.ConsumablesProduct
import io.wondrous.sns.economy.AbsPurchasableMenuDialogFragment
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.ProductPagerAdapter

import javax.inject.Inject

import unnamed.BundleHelper
import unnamed.isDialogAlreadyShown

class PurchaseConsumablesDialogFragment : AbsPurchasableMenuDialogFragment<ConsumablesProduct, PurchaseConsumablesViewModel>() {

    companion object {
        const val DIALOG_TAG = "PurchaseConsumablesMenu"
        private const val ARG_THEME_STYLE_ID = "arg_theme_style_id"

        @JvmStatic
        fun newInstance(isBroadcaster: Boolean, @StyleRes themeStyleId: Int): PurchaseConsumablesDialogFragment =
            PurchaseConsumablesDialogFragment().apply {
                // Base arguments take the broadcaster flag with the four other flags all false,
                // and the style id is added on top so getTheme can read it back.
                arguments = BundleHelper.builderFrom(createBaseArguments(isBroadcaster, false, false, false, false))
                    .putInt(ARG_THEME_STYLE_ID, themeStyleId)
                    .build()
            }

        @JvmStatic
        fun showDialog(isBroadcaster: Boolean, @StyleRes themeStyleId: Int, fragmentManager: FragmentManager) {
            // Guards against stacking a second copy of the dialog under the same tag.
            if (!fragmentManager.isDialogAlreadyShown(DIALOG_TAG)) {
                newInstance(isBroadcaster, themeStyleId).show(fragmentManager, DIALOG_TAG)
            }
        }
    }

    @Inject
    @ViewModel
    lateinit var injectedViewModel: PurchaseConsumablesViewModel

    override fun getViewModel(): PurchaseConsumablesViewModel = injectedViewModel

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach. Reading injectedViewModel before this call
        // would throw, because the property is lateinit.
        fragmentComponent().purchaseConsumablesComponent().inject(this)
        super.onAttach(context)
    }

    override fun getViewModelClass(): Class<PurchaseConsumablesViewModel> = PurchaseConsumablesViewModel::class.java

    @StyleRes
    override fun getTheme(): Int = requireArguments().getInt(ARG_THEME_STYLE_ID)

    override fun getTitleText(): String = getString(sns.core.R.string.sns_purchase_consumables_menu_title)

    override fun getRechargeMenuSource(): RechargeMenuSource = RechargeMenuSource.UNKNOWN

    override fun createProductAdapter(products: List<ConsumablesProduct>): ProductPagerAdapter<ConsumablesProduct> =
        PurchaseConsumablesPagerAdapter(products, imageLoader, object : OnProductClickListener<ConsumablesProduct> {
            override fun onProductClicked(product: ConsumablesProduct) {}
        })
}
