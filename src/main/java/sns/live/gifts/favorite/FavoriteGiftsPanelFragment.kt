/*
 * Shows a panel of favorite gifts in a RecyclerView, which can be reordered by drag and drop,
 * minimized and edited, and passes user actions between the view model and a host Callback. The
 * companion builds the fragment from Args, adds or removes it in a container and decides from the
 * recharge menu source whether the panel is shown at all. In onViewCreated the adapter, touch
 * helper and observers are wired up. The view model's showState, showMessage and hideState streams
 * then drive visibility, edit mode, the tooltip and the host callbacks. Observers bind to
 * viewLifecycleOwner, and the shared tooltip is destroyed with the view.
 */
package sns.live.gifts.favorite

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.fragment.findOrAddNow
import com.meetme.util.androidx.lifecycle.observe
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.theme.SnsCompositeTheme
import io.wondrous.sns.theme.SnsOverlayTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.ui.adapters.OnGiftBatchListener
import io.wondrous.sns.ui.adapters.OnProductLongClickListener
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import sns.androidx.fragment.instantiate
import sns.androidx.fragment.viewModels
import sns.animation.animators.startMinimizeAnimation
import sns.experimental.SnsInternal
import sns.live.gifts.R
import sns.theme.vpaas.SnsFeatureThemeBuilder
import io.reactivex.Observable

/**
 * Dependencies arrive through the constructor, so the fragment is built through the companion's
 * createInstance and not through a no-argument constructor.
 */
@SnsInternal
class FavoriteGiftsPanelFragment @Inject constructor(
    private val viewModelFactory: FavoriteGiftsPanelViewModel.Factory,
    private val imageLoader: SnsImageLoader
) : SnsMaterialFragment() {

    /**
     * A themeStyleOverlay of 0 means no overlay is applied to the fragment theme.
     */
    @Parcelize
    data class Args(
        val source: GiftSource,
        @StyleRes
        val themeStyleOverlay: Int = 0
    ) : Parcelable

    /**
     * Implemented by the host. It receives product, edit and minimize events, and it may supply
     * streams of selected products and edit-close events that this fragment forwards to the view
     * model.
     */
    interface Callback :
        OnProductLongClickListener<VideoGiftProduct>,
        OnGiftBatchListener<VideoGiftProduct> {
        fun sendProduct(product: VideoGiftProduct)
        /**
         * A null return means no subscription is made, so the view model never hears about
         * products selected outside the panel.
         */
        fun productSelected(): Observable<VideoGiftProduct>?
        fun onEditClosed(): Observable<Unit>?
        fun enableEditMode(
            enabled: Boolean,
            source: GiftSource,
            @StyleRes themeStyleOverlay: Int
        )

        fun showMaximizeButton(show: Boolean)
        fun onMinimized(minimized: Boolean)
    }

    /**
     * One tooltip serves both the drag-drop hint and the "full" message, so showing one replaces
     * the other.
     */
    internal val tooltip: FavoriteGiftsTooltip = FavoriteGiftsTooltip()

    /**
     * Is true only while the drag-drop hint was the last text shown. This lets a later
     * DragDrop(false) hide only that hint and leave the "full" message on screen.
     */
    private var isDragDropShowing = false

    var callback: Callback? = null

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws.
     */
    internal lateinit var recyclerView: RecyclerView

    /**
     * Worked case: with args.themeStyleOverlay = 0 the base feature theme is used unchanged. With
     * a non-zero style id, that style is composed on top of the base theme.
     */
    private val fragmentTheme: SnsTheme by lazy {
        val snsTheme = createTheme()

        if (args.themeStyleOverlay != 0) {
            SnsCompositeTheme(snsTheme, SnsOverlayTheme(args.themeStyleOverlay))
        } else {
            snsTheme
        }
    }

    /**
     * Throws if the fragment has no arguments bundle, so instances must get their arguments
     * through createArgs or createInstance.
     */
    internal val args: Args by lazy { requireArguments().getParcelableDataExtra<Args>() }

    /**
     * The factory receives args.source, so the view model is scoped to the gift source given at
     * creation.
     */
    private val viewModel: FavoriteGiftsPanelViewModel by viewModels { viewModelFactory.create(args.source) }

    /**
     * show=true sets the hint text and shows the tooltip. show=false hides it only when the
     * drag-drop hint is the one displayed. Otherwise it does nothing.
     */
    private fun showDragDropMessage(anchorView: View, show: Boolean) {
        when {
            show -> {
                tooltip.setText(R.string.sns_gifts_favorites_edit_drag_drop)
                tooltip.show(anchorView, true)
                isDragDropShowing = true
            }
            isDragDropShowing -> tooltip.show(anchorView, false)
        }
    }

    /**
     * show=false is ignored. Once the "full" message is shown, the drag-drop flag is cleared so a
     * DragDrop(false) message cannot hide it.
     */
    private fun showFullMessage(anchorView: View, show: Boolean) {
        if (show) {
            tooltip.setText(R.string.sns_gifts_favorites_edit_full)
            tooltip.show(anchorView, true, true)
            isDragDropShowing = false
        }
    }

    /**
     * When expanding, the host is told it is no longer minimized before the animation starts. In
     * both directions the view model learns the outcome only when the animation finishes.
     */
    private fun startMinimizeAnimation(minimize: Boolean) {
        if (!minimize) {
            callback?.onMinimized(false)
        }
        requireView().startMinimizeAnimation(requireContext(), minimize) { viewModel.onMinimizeAnimationFinished(minimize) }
    }

    override val snsTheme: SnsTheme
        get() = fragmentTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.sns_gift_favorite_panel_fragment, container, false)
    }

    /**
     * The tooltip is anchored to views of this layout, so it is torn down before the view is
     * destroyed.
     */
    override fun onDestroyView() {
        tooltip.destroy()
        super.onDestroyView()
    }

    fun onMinimizeClicked(minimize: Boolean) {
        startMinimizeAnimation(minimize)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The panel stays hidden until a showState emission sets its visibility.
        view.isVisible = false

        // The listener objects read this.callback at the moment each event fires, so a callback
        // set after the view is created still receives the events.
        val adapter = FavoriteGiftsPanelAdapter(
            imageLoader = imageLoader,
            onProductLongClickListener = object : OnProductLongClickListener<VideoGiftProduct> {
                override fun onProductLongClicked(product: VideoGiftProduct) {
                    callback?.onProductLongClicked(product)
                }
            },
            giftBatchListener = object : OnGiftBatchListener<VideoGiftProduct> {
                override fun startBatchGifting(product: VideoGiftProduct) {
                    callback?.startBatchGifting(product)
                }

                override fun stopBatchGifting() {
                    callback?.stopBatchGifting()
                }
            },
            onItemClickListener = viewModel::onItemSelected,
            interactedDragDrop = { viewModel.interactedDragDrop() },
            onOrderChanged = viewModel::updateOrder,
            onMinimizeClickListener = { startMinimizeAnimation(true) }
        )

        recyclerView = view.findViewById(R.id.sns_gift_favorite_recycler_view)
        recyclerView.layoutManager = FavoriteGiftsLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Drag and swipe handling is delegated to FavoriteTouchCallback, which works on this
        // adapter.
        val callback = FavoriteTouchCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)

        // In edit mode, when the submitted list grows (for example from 3 to 4 items), the list
        // scrolls to the new last item so the addition is visible.
        adapter.addListener { oldList, newList ->
            if (adapter.editModeEnabled && newList.size > oldList.size) {
                recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
            }
        }

        viewModel.showState.observe(viewLifecycleOwner) { state ->
            view.isVisible = state.isVisible
            // The host is told the edit state on every emission, even when it has not changed.
            this.callback?.enableEditMode(state.isEditMode, state.source, args.themeStyleOverlay)
            adapter.editModeEnabled = state.isEditMode
            adapter.submitList(state.items)
            // Leaving edit mode always hides the tooltip, whatever message it holds.
            if (!state.isEditMode) {
                tooltip.show(recyclerView, false)
            }
            this.callback?.showMaximizeButton(state.isMaximizeButtonVisible)
            // Invisible maps to minimized=true and visible maps to minimized=false.
            this.callback?.onMinimized(!state.isVisible)
        }

        viewModel.showMessage.observe(viewLifecycleOwner) {
            when (it) {
                is FavoriteGiftsPanelViewModel.InfoMessage.DragDrop -> showDragDropMessage(
                    recyclerView,
                    it.show
                )
                is FavoriteGiftsPanelViewModel.InfoMessage.Full -> showFullMessage(recyclerView, it.show)
            }
        }

        // Hides the panel and its maximize button without changing the adapter's contents.
        viewModel.hideState.observe(viewLifecycleOwner) {
            view.isVisible = false
            this.callback?.showMaximizeButton(false)
        }

        // These streams are subscribed only if the callback is already set when the view is
        // created. A callback assigned later misses them.
        this.callback?.productSelected()?.let { callback ->
            callback.observe(viewLifecycleOwner) { product ->
                viewModel.productSelected(product)
            }
        }

        this.callback?.onEditClosed()?.let { callback ->
            callback.observe(viewLifecycleOwner) { viewModel.finishEdit() }
        }

        viewModel.productChangeResult.observe(viewLifecycleOwner) {
            // the result is ignored
        }

        // The view model decides when a product is sent, and the host performs the sending.
        viewModel.onSendProduct.observe(viewLifecycleOwner) { product ->
            this.callback?.sendProduct(product)
        }
    }

    @SnsInternal
    companion object {
        /**
         * Resolves the panel theme from the theme attributes, using the default overlay or the
         * Vpaas overlay as fallbacks.
         */
        private fun createTheme(): SnsTheme {
            return SnsFeatureThemeBuilder.from(R.attr.snsGiftFavoritePanelTheme)
                .overlayThemeAttrId(R.attr.snsGiftFavoritePanelThemeOverlay)
                .defaultThemeOverlay(R.style.Sns_Gifts_FavoritePanelTheme)
                .vpaasThemeOverlay(R.style.Sns_Gifts_FavoritePanelTheme_Vpaas)
                .build()
        }

        /**
         * A new instance is created only when the container holds no fragment, so repeated calls
         * do not stack panels.
         */
        fun addIfMissing(
            context: Context,
            fm: FragmentManager,
            @IdRes containerResId: Int,
            args: Args
        ) {
            fm.findOrAddNow(containerResId) {
                createInstance(context, fm, args)
            }
        }

        fun createArgs(args: Args): Bundle {
            return args.toParcelableDataArgs()
        }

        fun createInstance(
            context: Context,
            fm: FragmentManager,
            args: Args
        ): FavoriteGiftsPanelFragment {
            return fm.instantiate(context, FavoriteGiftsPanelFragment::class, createArgs(args))
        }

        /**
         * The fragment is removed synchronously. If the container is empty, nothing happens.
         */
        fun removeIfExist(fm: FragmentManager, @IdRes containerResId: Int) {
            fm.findFragmentById(containerResId)?.let { fragment ->
                fm.commitNow { remove(fragment) }
            }
        }

        /**
         * Returns true only for the listed live, guest, next-date, next-guest and battle sources.
         * Any other source, including values added later, returns false.
         */
        fun shouldShow(menuSource: RechargeMenuSource): Boolean {
            return when (menuSource) {
                RechargeMenuSource.LIVE,
                RechargeMenuSource.GUEST,
                RechargeMenuSource.GUEST_GIFTING,
                RechargeMenuSource.MULTI_GUEST,
                RechargeMenuSource.MULTI_GUEST_GIFTING,
                RechargeMenuSource.NEXT_DATE,
                RechargeMenuSource.NEXT_DATE_GUEST_GIFTING,
                RechargeMenuSource.NEXT_GUEST,
                RechargeMenuSource.NEXT_GUEST_GUEST_GIFTING,
                RechargeMenuSource.BATTLES -> true
                else -> false
            }
        }
    }
}
