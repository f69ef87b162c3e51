/*
 * Wires callbacks into favorite-gift fragments as the fragment manager attaches them, so the panel
 * and its edit screen talk through this listener instead of to each other. Close and product-pick
 * events from the edit fragment go into two subjects, which the panel's callback returns as
 * observables. The panel's edit-mode toggle adds or removes the edit fragment in one container.
 * Other calls are forwarded to constructor lambdas and listeners. It must be registered before
 * those fragments attach, or they get no callback.
 */
package io.wondrous.sns.economy.favorite

import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.meetme.utils.rxjava.emit
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.economy.LockableVideoGiftProduct
import io.wondrous.sns.economy.PurchasableMenuTab
import io.wondrous.sns.economy.data.PurchasableMenuData
import io.wondrous.sns.ui.adapters.OnGiftBatchListener
import io.wondrous.sns.ui.adapters.OnProductLongClickListener
import sns.core.R
import sns.live.gifts.favorite.FavoriteGiftsPanelFragment
import androidx.fragment.app.FragmentOnAttachListener
import io.reactivex.Observable

internal class FavoriteOnAttachListener(
    private val context: Context,
    private val productsProvider: () -> Observable<List<PurchasableMenuData<LockableVideoGiftProduct>>>,
    private val selectedTabProvider:() -> PurchasableMenuTab?,
    private val handleProductSelected: (VideoGiftProduct) -> Unit,
    private val anchorView: () -> View?,
    private val onProductLongClickListener: OnProductLongClickListener<VideoGiftProduct>,
    private val giftBatchListener: OnGiftBatchListener<VideoGiftProduct>,
    private val maximizeButton: () -> View?,
    private val onPanelMinimized: (enable: Boolean) -> Unit
) : FragmentOnAttachListener {

    /**
     * Bridges the edit fragment's onEditClose to panel subscribers of onEditClosed; a close
     * emitted while nobody subscribes is not replayed.
     */
    private val editClosedSubject = PublishSubject.create<Unit>()

    /**
     * Carries products picked in the edit fragment to the panel's productSelected() subscribers;
     * late subscribers miss earlier picks.
     */
    private val productSelectedSubject = PublishSubject.create<VideoGiftProduct>()

    /**
     * The same container id is used for adding and removing the edit fragment, so both act on one
     * slot.
     */
    private val editFragmentContainerId get() = R.id.sns_gift_menu_favorite_edit_fragment_container

    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {

        (fragment as? FavoriteGiftsPanelFragment)?.run {
            callback = object : FavoriteGiftsPanelFragment.Callback {
                override fun enableEditMode(enabled: Boolean, source: GiftSource, @StyleRes themeStyleOverlay: Int) {
                    if (enabled) {
                        // context is qualified because inside run the unqualified name would
                        // resolve to the panel fragment's own context.
                        FavoriteGiftsEditFragment.addIfMissing(this@FavoriteOnAttachListener.context, fragmentManager, editFragmentContainerId, source, themeStyleOverlay)
                    } else {
                        removeEditFragment(fragmentManager)
                    }
                }

                override fun onEditClosed(): Observable<Unit> = editClosedSubject

                override fun onMinimized(minimized: Boolean) {
                    onPanelMinimized(minimized)
                }

                override fun productSelected(): Observable<VideoGiftProduct> = productSelectedSubject

                override fun sendProduct(product: VideoGiftProduct) {
                    handleProductSelected(product)
                }

                override fun showMaximizeButton(show: Boolean) {
                    // The maximize button provider may return null, in which case the visibility
                    // change is skipped.
                    maximizeButton()?.let { maximizeButton ->
                        maximizeButton.visibility = if (show) View.VISIBLE else View.GONE
                    }
                }

                override fun stopBatchGifting() = giftBatchListener.stopBatchGifting()

                override fun onProductLongClicked(product: VideoGiftProduct) = onProductLongClickListener.onProductLongClicked(product)

                override fun startBatchGifting(product: VideoGiftProduct) = giftBatchListener.startBatchGifting(product)
            }
            // Clicking maximize hides the button and calls the panel's onMinimizeClicked with
            // false; each panel attach sets a new listener, replacing the previous one.
            maximizeButton()?.setOnClickListener {
                it.visibility = View.GONE
                onMinimizeClicked(false)
            }
        }

        (fragment as? FavoriteGiftsEditFragment)?.run {
            callback = object : FavoriteGiftsEditFragment.Callback {
                override fun viewDragOffsetChanged(offset: Int) {
                    anchorView()?.let { view ->
                        val lp = view.layoutParams as ConstraintLayout.LayoutParams
                        // Offset is negated into the bottom margin, e.g. offset 40 sets
                        // bottomMargin to -40; reassigning layoutParams makes the change take
                        // effect.
                        lp.bottomMargin = -offset
                        view.layoutParams = lp
                    }

                }
                override fun onEditClose() {
                    editClosedSubject.emit()
                }

                override fun onProductSelected(product: VideoGiftProduct) {
                    productSelectedSubject.onNext(product)
                }

                // The product list and the selected tab are read from the providers on each call
                // rather than cached.
                override fun products() = productsProvider()

                override fun selectedTab() = selectedTabProvider()
            }
        }
    }

    /**
     * Also called by the panel callback when edit mode is disabled; returns whatever removeIfExist
     * reports for that container.
     */
    fun removeEditFragment(fm: FragmentManager) : Boolean
        = FavoriteGiftsEditFragment.removeIfExist(fm, editFragmentContainerId)
}
