/*
 * Shows a bottom-sheet editor for picking favorite gifts, grouped into tabs that page through
 * products. The host's Callback supplies the products and the initially selected tab, and receives
 * product taps, close events and the sheet's drag offset. Each product emission rebuilds one pager
 * adapter per tab, and records it in innerAdapters so that the view model's selected SKUs and max
 * count can be pushed into every one. Every way of hiding the sheet (cancel, the close button,
 * dragging) ends in the hidden-state callback, which removes the fragment. The callback must be
 * set before onViewCreated, or no products are loaded.
 */
package io.wondrous.sns.economy.favorite

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.fragment.findOrAddNow
import com.meetme.util.androidx.lifecycle.observe
import com.meetme.utils.rxjava.combineWith
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.gifts.GiftSource
import io.wondrous.sns.economy.LockableVideoGiftProduct
import io.wondrous.sns.economy.PurchasableMenuTab
import io.wondrous.sns.economy.PurchasableMenuTabsAdapter
import io.wondrous.sns.economy.data.PurchasableMenuData
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.theme.SnsCompositeTheme
import io.wondrous.sns.theme.SnsOverlayTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.ui.adapters.GiftAdapter
import io.wondrous.sns.ui.adapters.GiftPagerAdapter
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.ProductPagerAdapter
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import sns.androidx.fragment.instantiate
import sns.core.R
import sns.theme.vpaas.SnsFeatureThemeBuilder
import sns.widget.SnsLoopViewPager
import io.wondrous.sns.util.SnsClock
import io.reactivex.Observable

class FavoriteGiftsEditFragment @Inject constructor(
        private val viewModelFactory: FavoriteGiftsEditViewModel.Factory,
        private val imageLoader: SnsImageLoader,
        private val clock: SnsClock
) : SnsMaterialFragment() {

    companion object {
        /**
         * The same style is used as the overlay for both the default and the vpaas variants, so
         * both look the same unless the feature attributes override it.
         */
        private fun createTheme(): SnsTheme =
                SnsFeatureThemeBuilder.from(sns.live.gifts.R.attr.snsGiftFavoriteEditTheme)
                        .overlayThemeAttrId(sns.live.gifts.R.attr.snsGiftFavoriteEditThemeOverlay)
                        .defaultThemeOverlay(R.style.Sns_BottomSheetDialog_Theme_FavoriteGifts)
                        .vpaasThemeOverlay(R.style.Sns_BottomSheetDialog_Theme_FavoriteGifts)
                        .build()

        /**
         * The lookup and add go through findOrAddNow, with a lambda that builds an instance
         * carrying the source and theme overlay as arguments.
         */
        internal fun addIfMissing(
                context: Context,
                fm: FragmentManager,
                @IdRes containerResId: Int,
                source: GiftSource,
                @StyleRes themeStyleOverlay: Int
        ) {
            fm.findOrAddNow(containerResId) {
                createInstance(context, fm, source, themeStyleOverlay)
            }
        }

        /**
         * The instance is built through the fragment manager, because the constructor needs
         * injected dependencies. Source and overlay travel as parcelable arguments that args reads
         * back.
         */
        internal fun createInstance(
                context: Context,
                fm: FragmentManager,
                source: GiftSource,
                @StyleRes themeStyleOverlay: Int
        ): FavoriteGiftsEditFragment =
                fm.instantiate(
                        context,
                        FavoriteGiftsEditFragment::class,
                        FavoriteGiftsEditArgs(
                                source = source,
                                themeStyleOverlay = themeStyleOverlay
                        ).toParcelableDataArgs()
                )

        /**
         * Returns true whenever this fragment sits in the container. If cancel() can start the
         * hide, removal happens later in onStateChanged; otherwise (no behavior yet, or not added
         * and resumed) the fragment is removed at once.
         */
        internal fun removeIfExist(fm: FragmentManager, @IdRes containerResId: Int): Boolean {
            return (fm.findFragmentById(containerResId) as FavoriteGiftsEditFragment?)?.let {
                if (!it.cancel()) {
                    fm.commit {
                        remove(it)
                    }
                }

                true
            } ?: false
        }

        private const val VAULT_MODAL_INFO_TAG = "vault_modal_info_dialog"
    }

    /**
     * The host feeds tab data through this and receives taps, close events and sheet offsets. It
     * is cleared in onDetach.
     */
    interface Callback {
        fun products(): Observable<List<PurchasableMenuData<LockableVideoGiftProduct>>>
        fun selectedTab(): PurchasableMenuTab?
        fun onProductSelected(product: VideoGiftProduct)
        fun onEditClose()
        fun viewDragOffsetChanged(offset: Int)
    }

    /**
     * themeStyleOverlay 0 means no extra overlay (see snsTheme).
     */
    @Parcelize
    data class FavoriteGiftsEditArgs(
            val source: GiftSource,
            @StyleRes val themeStyleOverlay: Int = 0
    ) : Parcelable

    private val args: FavoriteGiftsEditArgs by lazy { requireArguments().getParcelableDataExtra<FavoriteGiftsEditArgs>() }

    /**
     * The factory reads args.source, so the arguments must be present when viewModel is first
     * accessed.
     */
    private val viewModel: FavoriteGiftsEditViewModel by viewModels {
        ViewModelProducerFactory { viewModelFactory.create(args.source) }
    }

    var callback: FavoriteGiftsEditFragment.Callback? = null

    override val snsTheme: SnsTheme by lazy {
        val theme = createTheme()
        if (args.themeStyleOverlay != 0) SnsCompositeTheme(theme, SnsOverlayTheme(args.themeStyleOverlay)) else theme
    }

    private lateinit var tabsViewPager: SnsLoopViewPager
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private lateinit var tabsAdapter: PurchasableMenuTabsAdapter<LockableVideoGiftProduct>
    /**
     * Every pager adapter created is kept here so that selection updates reach all tabs. It is
     * cleared before each rebuild so that replaced adapters stop being updated.
     */
    private val innerAdapters = mutableListOf<GiftPagerAdapter>()

    /**
     * This one config is shared by every gift adapter this fragment creates.
     */
    private val adapterConfig = GiftAdapter.Config(true)

    private fun createGiftPagerAdapter(
            products: List<LockableVideoGiftProduct>,
            columns: Int,
            pageSize: Int
    ): ProductPagerAdapter<LockableVideoGiftProduct> {
        return GiftPagerAdapter(
                object : OnProductClickListener<LockableVideoGiftProduct> {
                    override fun onProductClicked(product: LockableVideoGiftProduct) {
                        // Taps on locked products are ignored, so only unlocked ones reach the
                        // host.
                        if (product.isUnlocked) {
                            callback?.onProductSelected(product)
                        }
                    }
                },
                null,
                null,
                products,
                columns,
                pageSize,
                imageLoader,
                clock
        ).also {
            it.config = adapterConfig
            innerAdapters += it
        }
    }

    private fun createProductAdapter(products: List<LockableVideoGiftProduct>): ProductPagerAdapter<LockableVideoGiftProduct> {
        // Falls back to the unlockables menu style when the theme doesn't define
        // snsGiftsMenuStyle. Missing values default to 4 columns and 8 products per page.
        val themeResId = resolveAttribute(
                requireContext(),
                R.attr.snsGiftsMenuStyle,
                R.style.Sns_PurchasableMenu_Unlockables
        )

        val typedArray = requireContext().obtainStyledAttributes(themeResId, R.styleable.SnsPurchasableMenu)
        val columns = typedArray.getInteger(R.styleable.SnsPurchasableMenu_snsPurchasableMenuColumnCount, 4)
        val pageSize = typedArray.getInteger(R.styleable.SnsPurchasableMenu_snsPurchasableMenuProductsPageSize, 8)
        typedArray.recycle()

        return createGiftPagerAdapter(products, columns, pageSize)
    }

    /**
     * onEditClose also fires from onDestroyView, so the host can receive it more than once for one
     * close.
     */
    private fun removeFragment() {
        callback?.onEditClose()
        parentFragmentManager.commit {
            remove(this@FavoriteGiftsEditFragment)
        }
    }

    // The tabs pager may be swiped right only from the first page of the current tab
    // and left only from its last page
    private fun updateAllowedSwipeDirectionsForTab(savedPosition: Int?) {
        // With savedPosition null (position 0) on a 3-page tab, RIGHT is allowed and LEFT is
        // removed. At position 2, RIGHT is removed and LEFT is allowed. On a 1-page tab, both are
        // allowed.
        val selectedTab = tabsViewPager.currentItem
        val position = savedPosition ?: 0
        val isLastPage = position == tabsAdapter.getTabItemCount(selectedTab) - 1
        if (position == 0) {
            tabsViewPager.setAllowedSwipeDirection(SnsLoopViewPager.SwipeDirection.RIGHT)
        } else {
            tabsViewPager.removeAllowedSwipeDirection(SnsLoopViewPager.SwipeDirection.RIGHT)
        }

        if (isLastPage) {
            tabsViewPager.setAllowedSwipeDirection(SnsLoopViewPager.SwipeDirection.LEFT)
        } else {
            tabsViewPager.removeAllowedSwipeDirection(SnsLoopViewPager.SwipeDirection.LEFT)
        }
    }

    private fun updateDragOffset(root: View) {
        // A view's top grows as the sheet slides down, so the host gets the sheet's current
        // distance from the parent's top.
        callback?.viewDragOffsetChanged(root.top)
    }

    /**
     * Only sets the hidden state; removal follows in onStateChanged. Returns false when the view
     * hasn't been created or the fragment isn't added and resumed, so callers must remove it
     * themselves.
     */
    fun cancel(): Boolean {
        return bottomSheetBehavior?.let { behavior ->
            if (isAdded && isResumed) {
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
                true
            } else {
                false
            }
        } ?: false
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? =
            inflater.inflate(R.layout.sns_fragment_gift_favorite_edit, container, false)

    /**
     * This runs on every view teardown, including ones the fragment survives, so the host always
     * learns that the editor went away.
     */
    override fun onDestroyView() {
        callback?.onEditClose()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Drops the host reference so that later sheet callbacks reach no detached host.
        callback = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val behaviorRoot: View = view.findViewById(R.id.sns_gift_menu_favorite_edit_behavior)
        // Hideable, starting expanded and skipping the collapsed state, so a downward drag goes
        // straight to hidden.
        val behavior = BottomSheetBehavior.from(behaviorRoot).apply {
            bottomSheetBehavior = this
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true

            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    updateDragOffset(bottomSheet)
                }

                override fun onStateChanged(sheet: View, newState: Int) {
                    updateDragOffset(sheet)
                    // The hidden state is the single point where the cancel, close-button and drag
                    // paths remove the fragment.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        removeFragment()
                    }
                }
            })

            // A one-shot listener: after the first layout it reports the initial offset, then
            // unregisters itself so that later layouts don't report again.
            behaviorRoot.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v?.removeOnLayoutChangeListener(this)
                    updateDragOffset(behaviorRoot)
                }

            })
        }

        val closeButtonView = view.findViewById<View>(R.id.sns_gifts_fav_edit_close)
        // Notifies the host before hiding; removeFragment then calls onEditClose again once the
        // sheet reaches hidden.
        closeButtonView.setOnClickListener {
            callback?.onEditClose()
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        val tabs = view.findViewById<TabLayout>(R.id.sns_tabs)

        tabsViewPager = view.findViewById(R.id.sns_purchasable_menu_tabs_pager)
        val selectedCountView = view.findViewById<TextView>(R.id.sns_gifts_fav_edit_select_count)
        val fullCountView = view.findViewById<TextView>(R.id.sns_gifts_fav_edit_full)

        // Without a callback, no products are observed and the tabs stay empty.
        callback?.let {
            it.products().observe(viewLifecycleOwner) { menuItemsForTab ->
                innerAdapters.clear()
                val productsAdapters = menuItemsForTab.map {
                    createProductAdapter(it.products)
                }
                val vaultHelpListener = View.OnClickListener { _ ->
                    ModalBuilder(requireContext()).apply {
                        title = getString(R.string.sns_vault_info_modal_title)
                        message = getString(R.string.sns_vault_info_modal_message)
                        positiveBtn = getString(sns.common.ui.R.string.sns_btn_ok)
                    }.build().show(childFragmentManager, VAULT_MODAL_INFO_TAG)
                }
                // The lambda receives the tab's saved page position, which sets the allowed swipe
                // directions for the pager of tabs.
                tabsAdapter = PurchasableMenuTabsAdapter(menuItemsForTab, productsAdapters, vaultHelpListener) { _, savedPosition ->
                    updateAllowedSwipeDirectionsForTab(savedPosition)
                }
                tabsViewPager.adapter = tabsAdapter

                tabs.setupWithViewPager(tabsViewPager)
                // Clears the selection that setupWithViewPager applies, so that the explicit
                // selectTab below decides which tab is selected.
                tabs.selectTab(null)

                val selectedTab = callback?.selectedTab()
                var tabToSelect: TabLayout.Tab? = null
                menuItemsForTab.forEachIndexed { index, item ->
                    val tabItem = item.tab

                    // With no preferred tab, the first tab wins. Otherwise the match is by
                    // reference, and if no item is that exact object, tabToSelect stays null and
                    // no tab ends up selected.
                    val selected = if (selectedTab == null) {
                        index == 0
                    } else {
                        tabItem === selectedTab
                    }

                    tabs.getTabAt(index)?.let { tab ->
                        tab.setCustomView(R.layout.sns_purchasable_menu_tab_item)
                        tab.setText(tabItem.titleResId)
                        tab.tag = tabItem

                        if (selected) {
                            tabToSelect = tab
                        }
                    }
                }

                tabs.selectTab(tabToSelect)
            }
        }

        // Each change to either value pushes the full SKU set into every current adapter and
        // refreshes the counter.
        viewModel.selectedProductSkus.combineWith(viewModel.maxSelectCount) { selected, max -> selected to max }.observe(viewLifecycleOwner) { (skus, maxCount) ->
            innerAdapters.forEach {
                it.setSelectedSkus(skus)
            }

            selectedCountView.text = resources.getString(sns.common.ui.R.string.sns_counter_pattern, skus.size, maxCount)

            // With 5 selected and a max of 5, the "full" notice shows; with 4 selected, it is
            // hidden.
            val maxReached = skus.size >= maxCount
            fullCountView.visibility = if (maxReached) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
