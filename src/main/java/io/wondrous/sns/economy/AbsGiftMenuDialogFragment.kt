/*
 * Abstract gift menu dialog built on the purchasable-menu base: it turns its arguments into
 * view-model settings, routes taps, long presses and batch gestures from the gift pager and the
 * optional favorites panel into the view model, and hands each product the view model emits to a
 * GiftSelectedListener. Two view models are shared across the callbacks: the subclass-supplied
 * viewModel for products and navigation, and levelsGiftsViewModel for level progress and
 * active-item feedback. Lifecycle order matters: onAttach builds favorites lambdas that read
 * viewModel only when invoked, onCreate creates both view models before observing them, and
 * onViewCreated binds the feedback view that close() later relies on.
 */
package io.wondrous.sns.economy

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.CustomTabs
import com.meetme.util.android.FragmentUtils
import io.wondrous.sns.GiftSelectedListener
import io.wondrous.sns.consumables.views.SnsConsumablesGiftsActiveFeedbackView
import io.wondrous.sns.data.model.LiveDataEvent
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.SnsBadgeTier
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.economy.favorite.FavoriteOnAttachListener
import io.wondrous.sns.fragment.SnsWebviewDialogFragment
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressDialogFragment
import io.wondrous.sns.levels.progress.viewer.LevelViewerProgressGiftsView
import io.wondrous.sns.mysterywheel.GameGiftDialog
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.ui.adapters.GiftPagerAdapter
import io.wondrous.sns.ui.adapters.OnGiftBatchListener
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.OnProductLongClickListener
import io.wondrous.sns.ui.adapters.ProductPagerAdapter
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener
import kotlin.jvm.JvmStatic
import sns.core.R
import sns.live.gifts.favorite.FavoriteGiftsFragmentVisibilityCallbacks
import sns.live.gifts.favorite.FavoriteGiftsPanelFragment
import sns.live.subs.nav.SnsStreamerSubscriptionPurchaseNavigatorExtension
import sns.live.subs.nav.SubscriptionParams
import unnamed.ComponentLocator

/**
 * V is the concrete gifts view model returned by getViewModel(); before forwarding any click, the
 * class stores the tracking info for that click in lastSeenTrackingInfo, which notifyGiftSelected
 * later passes to the listener.
 */
abstract class AbsGiftMenuDialogFragment<V : AbsGiftsMenuViewModel> : AbsPurchasableMenuDialogFragment<LockableVideoGiftProduct, V>() {
    /**
     * Created in onCreate and scoped to this fragment; the favorites onPanelMinimized lambda uses
     * it only when called, so it is set by then.
     */
    private lateinit var levelsGiftsViewModel: LevelsGiftsViewModel
    /**
     * Assigned in onViewCreated; calling close() before the view exists would hit an uninitialized
     * lateinit and throw.
     */
    private lateinit var consumablesActiveItemFeedback: SnsConsumablesGiftsActiveFeedbackView
    /**
     * Resolved on first use and cached; if the fragment has no context at that moment, the cached
     * null makes the subscribe navigation a no-op from then on.
     */
    private val subscriptionPurchaseNavigator by lazy {
        context?.let { SnsStreamerSubscriptionPurchaseNavigatorExtension.from(it) }
    }

    companion object {
        private const val FRAGMENT_LEARN_MORE_MODAL = "fragments:learn_more_modal"
        private const val KEY_ONLY_SHOW_PREMIUM_GIFTS = "only_show_premium_gifts"
        private const val KEY_RECIPIENT_ID = "key_recipient_id"
        /**
         * Fallback used by createProductAdapter when the menu style does not set a column count.
         */
        const val DEFAULT_COLUMNS_COUNT = 4
        /**
         * Fallback for products per page when the style leaves it unset.
         */
        const val DEFAULT_ITEMS_PAGE_SIZE = 8
        const val KEY_RECHARGE_MENU_SOURCE = "key_recharge_menu_source"

        /**
         * Public entry point that leaves premium-only filtering off and delegates to the fuller
         * overloads.
         */
        @JvmStatic
        fun createArguments(
            openRecharge: Boolean,
            isOpenFromChat: Boolean,
            @TmgUserId recipientUserid: String? = null
        ): Bundle {
            return createArguments(
                openRecharge = openRecharge,
                onlyShowPremiumGifts = false,
                isOpenFromChat = isOpenFromChat,
                recipientUserid = recipientUserid
            )
        }

        /**
         * Fills in isBroadcasting and isVideoAdShown as false for callers that only need the
         * premium-only flag.
         */
        @JvmStatic
        protected fun createArguments(
            openRecharge: Boolean,
            onlyShowPremiumGifts: Boolean,
            isOpenFromChat: Boolean,
            @TmgUserId recipientUserid: String? = null,
        ): Bundle {
            return createArguments(
                openRecharge = openRecharge,
                onlyShowPremiumGifts = onlyShowPremiumGifts,
                isBroadcasting = false,
                isOpenFromChat = isOpenFromChat,
                isVideoAdShown = false,
                recipientUserid = recipientUserid
            )
        }

        /**
         * Copies the base purchasable-menu bundle into a new Bundle and adds the two gift keys; a
         * null recipient is stored as null and read back as null in onViewCreated.
         */
        @JvmStatic
        protected fun createArguments(
            openRecharge: Boolean,
            onlyShowPremiumGifts: Boolean,
            isBroadcasting: Boolean,
            isOpenFromChat: Boolean,
            isVideoAdShown: Boolean,
            @TmgUserId recipientUserid: String? = null
        ): Bundle {
            return Bundle(
                AbsPurchasableMenuDialogFragment.createBaseArguments(
                    isBroadcasting,
                    openRecharge,
                    true,
                    isOpenFromChat,
                    isVideoAdShown
                )
            ).apply {
                putBoolean(KEY_ONLY_SHOW_PREMIUM_GIFTS, onlyShowPremiumGifts)
                putString(KEY_RECIPIENT_ID, recipientUserid)
            }
        }

        /**
         * Maps tiers 1 to 4 to their display names and returns -1 otherwise; the learn-more
         * observer checks for a positive id, so other tiers show no dialog.
         */
        @StringRes
        private fun findVipTierName(tier: SnsBadgeTier) : Int {
            return when (tier) {
                SnsBadgeTier.TIER_1 -> sns.vip.res.R.string.sns_tier_name_1
                SnsBadgeTier.TIER_2 -> sns.vip.res.R.string.sns_tier_name_2
                SnsBadgeTier.TIER_3 -> sns.vip.res.R.string.sns_tier_name_3
                SnsBadgeTier.TIER_4 -> sns.vip.res.R.string.sns_tier_name_4
                else -> -1
            }
        }
    }

    /**
     * Set in onCreate from getViewModel(); every listener and observer in this class goes through
     * it.
     */
    internal lateinit var viewModel: V
    private var giftSelectedListener: GiftSelectedListener? = null

    /**
     * Default tag for taps in the main pager; taps in the favorites panel use a separate
     * "favorites" tag instead.
     */
    private val standardTrackingInfo = ProductTrackingInfo("standard")
    private var favoriteListener: FavoriteOnAttachListener? = null
    /**
     * Overwritten each time createProductAdapter reads the menu style, so it reflects the last
     * adapter built.
     */
    protected var columnCount: Int = 0

    override fun close() {
        // Stop the active item feedback animation before closing.
        consumablesActiveItemFeedback.endLottieAnimation()
        super.close()
    }

    fun setGiftSelectedListener(giftSelectedListener: GiftSelectedListener?) {
        this.giftSelectedListener = giftSelectedListener
    }

    /**
     * An explicitly set listener wins; otherwise the target fragment is searched for one of the
     * right type.
     */
    protected open fun getGiftListener(): GiftSelectedListener? {
        return this.giftSelectedListener ?: FragmentUtils.findTargetOfType(this, GiftSelectedListener::class.java)
    }

    /**
     * Runs the listener only when both a listener and a product exist; if either is missing, the
     * exception is tracked and the menu closes. A null shouldDismissGiftMenu counts as false, so
     * the menu then stays open.
     */
    private fun notifyGiftSelected(product: VideoGiftProduct?) {
        getGiftListener()
            ?.takeIf { product != null }
            ?.let {
                it.onGiftSelected(product!!, lastSeenTrackingInfo)
                if (product.shouldDismissGiftMenu() == true) {
                    closeOnProductSelected(product)
                }
            }
            ?: run {
                tracker.trackException(IllegalStateException("No gift listener available, cannot select gifts."))
                close()
            }
    }

    private fun notifyMysteryGiftSelected(giftProduct: VideoGiftProduct?) {
        notifyGiftSelected(giftProduct)
    }

    /**
     * Open so subclasses can tag pager clicks differently; read on every click in
     * createGiftPagerAdapter.
     */
    open fun getTrackingInfo() = standardTrackingInfo

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on the mystery-wheel request code with RESULT_OK and data present; the extra
        // defaults to false, so a missing flag sends nothing.
        if (requestCode == R.id.sns_request_mystery_wheel_confirm && resultCode == Activity.RESULT_OK && data != null) {
            val confirmed = data.getBooleanExtra("SnsGameGiftDialog.EXTRA_GAME_GIFT_SENT", false)
            if (confirmed) {
                viewModel.onMysteryWheelGiftSelected()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The favorites panel is set up only for recharge sources that FavoriteGiftsPanelFragment
        // accepts; the same check gates the panel in onViewCreated.
        if (FavoriteGiftsPanelFragment.shouldShow(getRechargeMenuSource())) {
            val favoritesTrackingInfo = ProductTrackingInfo("favorites")
            // The provider lambdas read viewModel lazily, which is required because onAttach runs
            // before onCreate assigns it.
            val listener = FavoriteOnAttachListener(
                context = context,
                productsProvider = { viewModel.purchasableMenuData },
                selectedTabProvider = { viewModel.selectedTab.value },
                handleProductSelected = {
                    lastSeenTrackingInfo = favoritesTrackingInfo
                    viewModel.handleVideoProductSelected(AbsPurchasableMenuViewModel.SelectedProduct(it, false))
                },
                anchorView = { view?.findViewById<View>(R.id.sns_gift_menu_favorite_edit_top) },
                onProductLongClickListener = object : OnProductLongClickListener<VideoGiftProduct> {
                    // Long presses wrap the product with a true flag, while plain taps above pass
                    // false.
                    override fun onProductLongClicked(product: VideoGiftProduct) {
                        lastSeenTrackingInfo = favoritesTrackingInfo
                        viewModel.handleVideoProductSelected(AbsPurchasableMenuViewModel.SelectedProduct(product, true))
                    }
                },
                giftBatchListener = object : OnGiftBatchListener<VideoGiftProduct> {
                    override fun stopBatchGifting() = viewModel.stopVideoGiftBatching()
                    override fun startBatchGifting(product: VideoGiftProduct) {
                        lastSeenTrackingInfo = favoritesTrackingInfo
                        viewModel.startVideoGiftBatching(product)
                    }
                },
                maximizeButton = { view?.findViewById<View>(R.id.sns_chat_maximize_favorites_button) },
                onPanelMinimized = {
                    levelsGiftsViewModel.onFavoriteGiftsPanelMinimized(it)
                }
            )
            favoriteListener = listener
            // Lets the listener hook into child fragments as they attach, including the favorites
            // panel added later.
            childFragmentManager.addFragmentOnAttachListener(listener)
            val favoriteGiftsFragmentVisibilityCallbacks = FavoriteGiftsFragmentVisibilityCallbacks(
                favoriteFragmentId = R.id.sns_gift_menu_favorite_fragment,
                rechargeFragmentTag = getRechargeFragmentTag()
            )
            // The false flag limits the callbacks to direct children of this fragment's child
            // manager.
            childFragmentManager.registerFragmentLifecycleCallbacks(favoriteGiftsFragmentVisibilityCallbacks, false)
        }
    }

    /**
     * Returns true when there is no favorites listener or nothing was removed, and false when an
     * edit fragment was just removed.
     */
    override fun onBackPressedHandled() = !(favoriteListener?.removeEditFragment(childFragmentManager) ?: false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any observer or favorites callback touches levelsGiftsViewModel.
        levelsGiftsViewModel = ViewModelProvider(this, dependencies.viewModelFactory).get(LevelsGiftsViewModel::class.java)
        viewModel = getViewModel()
        // Observed with the fragment as owner rather than the view, so selections are still
        // delivered while the view is absent.
        viewModel.getSelectedProduct().observe(this) { product ->
            notifyGiftSelected(product)
        }

        observe(viewModel.mysteryWheelGiftSelected(), this) {
            notifyMysteryGiftSelected(it) }
        viewModel.showProductSelectedInfoDialog().observe(this) {
            // The emitted event must carry a product, otherwise this throws.
            val product = it.product!!
            // A plain tap on a gift that needs no confirmation goes straight to the view model;
            // long presses and gifts needing the wheel dialog open GameGiftDialog, tagged with the
            // request code that onActivityResult checks.
            if (!it.isLongCLick && !shouldShowMysteryWheelDialog(product)) {
                viewModel.onMysteryWheelGiftSelected()
            } else {
                val frag = GameGiftDialog.createInstance(product.source, product.id).apply {
                    setTargetFragment(null, R.id.sns_request_mystery_wheel_confirm)
                }
                ComponentLocator.addFragment(childFragmentManager, frag, "GameGiftDialog")
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Tells a dismiss listener found among the targets which dialog closed, using this
        // fragment's tag.
        FragmentUtils.findTargetOfType(this, OnDialogFragmentDismissListener::class.java)
            ?.onDialogFragmentDismissed(this, tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reapplied on every view creation, so the view model receives the flags again after the
        // view is recreated.
        arguments?.let { args ->
            viewModel.setShowOnlyPremiumGifts(args.getBoolean(KEY_ONLY_SHOW_PREMIUM_GIFTS, false))
            viewModel.setRecipientUserId(args.getString(KEY_RECIPIENT_ID))
        }

        val levelProgressView: LevelViewerProgressGiftsView = view.findViewById(R.id.sns_gift_menu_level_gift_progress)
        levelProgressView.onViewClickListener = View.OnClickListener { levelsGiftsViewModel.onLevelProgressClick() }
        levelsGiftsViewModel.levelProgress.observe { level ->
            levelProgressView.applyLevel(level)
        }
        levelsGiftsViewModel.openLevelProgressView.observe(viewLifecycleOwner, Observer { event ->
            showLevelViewerProgressView(event)
        })
        levelsGiftsViewModel.giftMenuHeaderState.observe { adjustBackgroundAndGuidelineEnd(it) }
        // The gift source is set before the progress type observer starts feeding setProgressType.
        levelsGiftsViewModel.setGiftSource(viewModel.giftSource)
        viewModel.showLevelProgress.observe { levelsGiftsViewModel.setProgressType(it) }
        levelsGiftsViewModel.showViewerActiveFeedback(true)
        if (FavoriteGiftsPanelFragment.shouldShow(getRechargeMenuSource())) {
            // When enabled, the container is made visible and the panel is added only if missing;
            // when disabled, the panel is removed but the container's visibility is not changed.
            observe(viewModel.favoriteGiftsEnabled(), viewLifecycleOwner) { isEnabled ->
                if (isEnabled) {
                    val args = FavoriteGiftsPanelFragment.Args(viewModel.giftSource, getFavoritesThemeOverlay())
                    val containerId = R.id.sns_gift_menu_favorite_fragment
                    view.findViewById<View>(containerId).visibility = View.VISIBLE
                    FavoriteGiftsPanelFragment.addIfMissing(
                        requireContext(),
                        childFragmentManager, containerId, args
                    )
                } else {
                    FavoriteGiftsPanelFragment.removeIfExist(childFragmentManager, R.id.sns_gift_menu_favorite_fragment)
                }
            }
        }

        consumablesActiveItemFeedback = view.findViewById(R.id.sns_gift_menu_consumables_feedback_view)
        // The lighting count sets how many times the feedback animation repeats.
        levelsGiftsViewModel.viewerFeedbackLightingCount.observe {
            consumablesActiveItemFeedback.setAnimationRepeatCount(it)
        }
        levelsGiftsViewModel.showViewerActiveItemFeedback.observe {
            consumablesActiveItemFeedback.visibility = if (it) View.VISIBLE else View.GONE
        }
        levelsGiftsViewModel.viewerActiveItemFeedbackTitle.observe {
            consumablesActiveItemFeedback.setTitle(getString(R.string.sns_consumables_time_xp_bonus_active, it))
        }
        // Each new time-to-end value starts a timer that hides the view when it runs out and
        // starts the animation again.
        levelsGiftsViewModel.viewerActiveItemFeedbackTimeToEnd.observe {
            consumablesActiveItemFeedback.startTimer(it) {
                consumablesActiveItemFeedback.visibility = View.GONE
            }
            consumablesActiveItemFeedback.startLottieAnimation()
        }

        // For example, TIER_2 shows a dialog with the tier-2 name; an unmapped tier yields -1 and
        // nothing is shown.
        viewModel.showLearnMore().observe(viewLifecycleOwner, Observer { (tier, learnMoreUrl, isInWebview) ->
            val tierTitleId = findVipTierName(tier)
            if (tierTitleId > 0) {
                val tierName = getString(tierTitleId)
                AlertDialog.Builder(context)
                    .setTitle(getString(R.string.sns_tiered_gift_dialog_title, tierName))
                    .setMessage(getString(R.string.sns_tiered_gift_dialog_body, tierName))
                    .setNegativeButton(R.string.sns_tiered_gift_dialog_ok) { dialogInterface, _ -> dialogInterface.dismiss() }
                    .apply {
                        // The learn-more button appears only with a non-empty URL; isInWebview
                        // chooses the in-app web dialog over a custom tab.
                        if (!learnMoreUrl.isNullOrEmpty()) {
                            setPositiveButton(R.string.sns_tiered_gift_dialog_learn_more) { _, _ ->
                                if (isInWebview) {
                                    SnsWebviewDialogFragment.show(this@AbsGiftMenuDialogFragment, learnMoreUrl, FRAGMENT_LEARN_MORE_MODAL)
                                } else {
                                    CustomTabs.openInCustomTab(requireContext(), Uri.parse(learnMoreUrl))
                                }
                            }
                        }
                    }.show()
            }
        })

        // Opens the streamer subscription purchase with the "gift_upsell" source for the emitted
        // user id.
        observe(viewModel.navigateToSubscribePurchase, viewLifecycleOwner) { streamerUserId ->
            subscriptionPurchaseNavigator?.navigateToStreamerSubscriptionPurchase(requireContext(), childFragmentManager,
                SubscriptionParams(streamerUserId, "gift_upsell"))
        }
    }

    private fun showLevelViewerProgressView(event: LiveDataEvent<out LevelsGiftsViewModel.LevelProgressType>) {
        // Reading contentIfNotHandled consumes the event, so a redelivered event does not reopen
        // the dialog; only the VIEWER type shows it.
        if (event.contentIfNotHandled == LevelsGiftsViewModel.LevelProgressType.VIEWER) {
            LevelViewerProgressDialogFragment.showDialog(this)
        }
    }

    /**
     * Every tap, long press and batch start records getTrackingInfo() before calling the view
     * model, so the listener later receives the main-pager tag; stopping a batch records nothing.
     */
    protected fun createGiftPagerAdapter(
        products: List<LockableVideoGiftProduct>,
        columnCount: Int,
        pageSize: Int
    ): ProductPagerAdapter<LockableVideoGiftProduct> {
        return GiftPagerAdapter(
            object : OnProductClickListener<LockableVideoGiftProduct> {
                override fun onProductClicked(product: LockableVideoGiftProduct) {
                    lastSeenTrackingInfo = getTrackingInfo()
                    viewModel.handleProductSelected(product)
                }
            },
            object : OnProductLongClickListener<LockableVideoGiftProduct> {
                override fun onProductLongClicked(product: LockableVideoGiftProduct) {
                    lastSeenTrackingInfo = getTrackingInfo()
                    viewModel.handleProductSelected(AbsPurchasableMenuViewModel.SelectedProduct(product, true))
                }
            },
            object : OnGiftBatchListener<LockableVideoGiftProduct> {
                override fun stopBatchGifting() {
                    viewModel.stopGiftBatching()
                }

                override fun startBatchGifting(product: LockableVideoGiftProduct) {
                    lastSeenTrackingInfo = getTrackingInfo()
                    viewModel.startGiftBatching(product)
                }
            },
            products,
            columnCount,
            pageSize,
            imageLoader,
            clock
        )
    }

    override fun createProductAdapter(products: List<LockableVideoGiftProduct>): ProductPagerAdapter<LockableVideoGiftProduct> {
        // Uses the theme's gifts menu style if set, falling back to the unlockables style.
        val style = requireContext().resolveAttribute(
            R.attr.snsGiftsMenuStyle, R.style.Sns_PurchasableMenu_Unlockables)
        val typedArray = requireContext().obtainStyledAttributes(
            style,
            R.styleable.SnsPurchasableMenu
        )

        // A style without these attributes gives 4 columns and 8 products per page.
        columnCount = typedArray.getInteger(
            R.styleable.SnsPurchasableMenu_snsPurchasableMenuColumnCount,
            DEFAULT_COLUMNS_COUNT
        )

        val pageSize = typedArray.getInteger(
            R.styleable.SnsPurchasableMenu_snsPurchasableMenuProductsPageSize,
            DEFAULT_ITEMS_PAGE_SIZE
        )

        // The typed array must be recycled once both values are read and before the adapter is
        // built.
        typedArray.recycle()
        return createGiftPagerAdapter(products, columnCount, pageSize)
    }

    /**
     * Subclasses may override this; the value is passed unchanged into
     * FavoriteGiftsPanelFragment.Args.
     */
    @StyleRes
    internal open fun getFavoritesThemeOverlay(): Int = 0

    /**
     * Every gift menu uses the same bottom-sheet theme, whatever the subclass.
     */
    override fun getTheme(): Int {
        return R.style.Sns_BroadcastGifts_BottomSheetDialog_Theme
    }
}
