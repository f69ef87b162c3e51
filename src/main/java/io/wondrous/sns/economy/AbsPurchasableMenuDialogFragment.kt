/*
 * Implements the shared behaviour of a dialog menu that shows purchasable products in tabs, with
 * recharge, reward and currency-info actions. In onCreate, the fragment reads its arguments into
 * the view model and starts tracking whether a profile roadblock must be shown. In onViewCreated,
 * it wires clicks to the view model and observes the view model's streams. Those streams drive
 * loading and error states, button visibility, the tab pager built from menu data, and one-off
 * events that open recharge, rewards, challenges or currency info. Each of those events is gated
 * by the roadblock flag. A recharge child fragment lives under a fixed tag inside a container, and
 * the special-offer callbacks hide and later restore the menu background around it.
 */
package io.wondrous.sns.economy

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.tabs.TabLayout
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.android.FragmentUtils
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.utils.rxjava.latestAllTrue

import io.reactivex.Observable
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.challenges.bottomsheet.ChallengesBottomSheetDialogFragment
import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.currency.CurrencyInfoDialogFragment
import io.wondrous.sns.data.challenges.catalog.ChallengeGroup
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.VideoGiftProduct
import io.wondrous.sns.fragment.ModalBuilder
import io.wondrous.sns.payments.RechargeAccountActivity
import io.wondrous.sns.profile.roadblock.ProfileRoadblockArgs
import io.wondrous.sns.profile.roadblock.SnsProfileRoadblockDialogFragment
import io.wondrous.sns.rewards.RewardListener
import io.wondrous.sns.rewards.RewardMenuFragment
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import io.wondrous.sns.ui.adapters.ProductPagerAdapter
import io.wondrous.sns.ui.views.multistateview.SnsMultiStateView
import io.wondrous.sns.util.fragments.OnDialogFragmentDismissListener
import io.wondrous.sns.util.fragments.tabs.OnTabSelectedListenerStub
import io.wondrous.sns.vipprogress.panel.RechargeVipProgressPanel

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

import sns.core.R
import sns.plugins.requirePluginRegistry
import sns.rewards.RewardProvider
import sns.widget.SnsLoopViewPager
import sns.widget.SnsLoopViewPagerAdapter

import io.wondrous.sns.util.SnsClock
import androidx.appcompat.app.AppCompatDialog
import unnamed.dismissRechargeFragment

/**
 * Subclasses supply the product type, the view model, the recharge source and the per-tab product
 * adapter. As a RechargeFragmentListener, the class is told when the recharge child shows a
 * special offer or is dismissed.
 */
abstract class AbsPurchasableMenuDialogFragment<T:Product, V:AbsPurchasableMenuViewModel<T>> : AbsPurchasableMenuDialogFragmentKt<T, V>(),
    RechargeFragmentListener {
    private lateinit var multiStateView: SnsMultiStateView
    protected lateinit var tabLayout: TabLayout
    protected lateinit var tabsViewPager: SnsLoopViewPager
    private lateinit var rechargeView: TextView
    private lateinit var earnCurrencyButton: TextView
    /**
     * Set through setDismissedTouchListener. It is told the touch-down point whenever a tap
     * outside the menu closes the dialog.
     */
    private var dismissTouchListener: DismissTouchListener? = null
    /**
     * Holds one adapter per tab, rebuilt on every menu data emission. It is null before the first
     * emission and again after destroyAdapters.
     */
    private var productPagerAdapterList: List<ProductPagerAdapter<T>>? = null
    private var tabsAdapter: PurchasableMenuTabsAdapter<T>? = null
    /**
     * Keeps the background taken from the menu card in onSpecialOfferShown, so
     * onRechargeFragmentDismissed can put it back.
     */
    private var backgroundDrawable: Drawable? = null
    /**
     * Makes the KEY_OPEN_RECHARGE auto-open run at most once, including across recreation, because
     * it is saved in onSaveInstanceState.
     */
    private var handledAutoOpenRechargeEvent: Boolean = false
    /**
     * Written only by the roadblock subscription in onCreate. It stays false when roadblocks are
     * disabled or before the first emission, so no action is gated in that case.
     */
    private var shouldShowRoadblock: Boolean = false

    /**
     * Returning null hides the title view entirely instead of showing empty text.
     */
    protected open fun getTitleText(): String? = null

    /**
     * The same tag is used to look up, add, remove and dismiss the recharge child fragment, so an
     * override must return a stable value.
     */
    protected open fun getRechargeFragmentTag() = "tag_recharge_fragment"

    /**
     * Passed to the recharge activity or fragment and to onRechargeMenuOpened on every recharge
     * opening.
     */
    protected abstract fun getRechargeMenuSource(): RechargeMenuSource

    /**
     * Called once for each tab's product list every time purchasableMenuData emits.
     */
    protected abstract fun createProductAdapter(products: List<T>): ProductPagerAdapter<T>

    /**
     * Set only when the placement reports exactly one reward provider. openProviderOrRewardMenu
     * then opens that provider directly.
     */
    private var rewardProviderList: List<RewardProvider>? = null

    /**
     * Read-only view of the current per-tab adapters; null when none have been built or they were
     * destroyed.
     */
    protected val adapters: List<ProductPagerAdapter<T>>?
        get() = productPagerAdapterList

    protected val imageLoader: SnsImageLoader
        get() = dependencies.imageLoader

    protected val clock: SnsClock
        get() = dependencies.clock

    protected val tracker: SnsTracker
        get() = dependencies.tracker

    /**
     * Returning false swallows the back press: the dialog stays open and the recharge tooltip is
     * not hidden.
     */
    protected open fun onBackPressedHandled() = true

    /**
     * Observes the receiver while the owner, by default this dialog's view, is active.
     */
    fun <R : Any> Observable<R>.observe(owner: LifecycleOwner = viewLifecycleOwner, block: (R) -> Unit) =
        LiveDataUtils.observe(this, owner, block)

    /**
     * requireArguments throws if the fragment was created without arguments, so instances must be
     * given a bundle from createBaseArguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = requireArguments()
        parseArguments(bundle)

        if (viewModel.isProfileRoadblockEnabled) {
            // The subscription is added to disposables and keeps shouldShowRoadblock current for
            // every later gated action.
            disposables += viewModel.roadblockViewModel.shouldShowRoadblock("streamInteraction")
                .subscribe { shouldShowRoadblock = it }
        }
        // Restoring the flag prevents onResume from opening recharge a second time after the
        // fragment is recreated.
        savedInstanceState?.let {
            handledAutoOpenRechargeEvent = it.getBoolean(STATE_HANDLED_OPEN_RECHARGE)
        }
    }

    private fun parseArguments(bundle: Bundle) {
        // Only the broadcaster and open-recharge keys are required. The currency-menu and chat
        // keys read as false when absent, and KEY_OPEN_RECHARGE itself is consumed later, in
        // onResume.
        check(bundle.containsKey(KEY_IS_BROADCASTER) && bundle.containsKey(KEY_OPEN_RECHARGE)) {
            "VM arguments must be supplied" }

        viewModel.setArguments(
            bundle.getBoolean(KEY_IS_BROADCASTER),
            bundle.getBoolean(KEY_ENABLE_CURRENCY_MENU),
            bundle.getBoolean(KEY_IS_OPEN_FROM_CHAT)
        )
    }

    /**
     * Builds the dialog so that back presses go through onBackPressedHandled first.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = object : AppCompatDialog(requireContext(), theme) {
        @Suppress("Deprecation")
        override fun onBackPressed() {
            if (onBackPressedHandled()) {
                // The tooltip is hidden before super dismisses the dialog, so it does not outlive
                // the menu.
                hideRechargeButtonTooltip()
                super.onBackPressed()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            window!!.setLayout(-1, -1)
        }

    }.apply {
        supportRequestWindowFeature(1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_fragment_gift_menu, container, false)
    }

    /**
     * Adapters are destroyed before super tears down the view, so they release their resources
     * while their views still exist.
     */
    override fun onDestroyView() {
        destroyAdapters()
        super.onDestroyView()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must be bound before the reward menu is initialised, because provider callbacks
        // feed the reward button state.
        bindViewsToViewModel(view)
        initializeRewardMenu()
    }

    private fun bindViewsToViewModel(view: View) {
        val touchOutside = view.findViewById<View>(R.id.sns_gift_menu_touch_outside)
        val currencyMenuContainer = view.findViewById<View>(R.id.sns_currency_menu_container)

        val currencyMenuSeparator = view.findViewById<View>(R.id.sns_gift_menu_currency_menu_separator)

        tabLayout = view.findViewById(R.id.sns_tabs)
        tabsViewPager = view.findViewById(R.id.sns_purchasable_menu_tabs_pager)

        // The title is shown only when getTitleText returns text; otherwise the view is removed
        // from layout with GONE.
        view.findViewById<TextView>(R.id.sns_gift_menu_title).apply {
            getTitleText()?.let {
                text = it
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }

        rechargeView = view.findViewById<TextView>(R.id.sns_gift_menu_recharge_btn).apply {
            setOnClickListener { viewModel.handleRechargeClick() }
        }

        earnCurrencyButton = view.findViewById<TextView>(R.id.sns_gift_menu_rewarded_video_btn).apply {
            setOnClickListener {
                viewModel.handleRewardClick()
            }
        }
        multiStateView = view.findViewById<SnsMultiStateView>(R.id.sns_gift_menu_multi_state_view).apply {
            enableRefreshing(false)
            enableNestedScroll(false)
        }

        // The reward button starts enabled unless the caller says a video ad is already showing;
        // the flag defaults to false when missing.
        val isRewardVideoShown = requireArguments().getBoolean(KEY_IS_VIDEO_AD_SHOWN, false)
        viewModel.onRewardButtonEnabled(!isRewardVideoShown)

        // Treats a down/up pair outside the menu as a tap only if the finger moved no more than
        // the touch slop. Example with a slop of 8: down at (100,200) and up at (104,203) gives a
        // distance of 5, so the dialog closes. An up at (120,200) gives 20, so nothing happens.
        // Returning true consumes every event, so touches never pass through to views behind.
        touchOutside.setOnTouchListener(object : View.OnTouchListener {
            var startX = 0f
            var startY = 0f
            val touchSlop: Int = ViewConfiguration.get(requireContext()).scaledTouchSlop

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    startX = event.x
                    startY = event.y
                }

                if (event.action == MotionEvent.ACTION_UP) {
                    val endX = event.x

                    val endY = event.y
                    val deltaX = abs(endX - startX)
                    val deltaY = abs(endY - startY)
                    val distance = sqrt(deltaX.pow(2f) + deltaY.pow(2f))
                    if (distance <= touchSlop) {
                        // The reported point is the touch-down position truncated to whole pixels,
                        // not the release position.
                        dismissTouchListener?.onClickedAtLocation(Point(startX.toInt(), startY.toInt()))
                        close()
                    }
                }
                return true
            }
        })

        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListenerStub() {

            override fun onTabSelected(tab: TabLayout.Tab ) {
                // Tags are attached when menu data arrives, so tabs without a PurchasableMenuTab
                // tag are ignored instead of reaching the view model.
                tab.getTag().let { tag ->
                    if (tag is PurchasableMenuTab) {
                        viewModel.setSelectedTab(tag)
                        updateAllowedSwipeDirectionsForTab(tag)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab ) {
                // ignored
            }
        })

        // Maintenance and no-connection only ever switch to an error state here. Leaving those
        // states happens when loading or content is shown.
        observe(viewModel.isInMaintenance()) { isInMaintenance ->
            if (isInMaintenance) {
                multiStateView.showErrorGeneric()
            }
        }

        observe(viewModel.isNoConnection()) { isNoConnection ->
            if (isNoConnection) {
                multiStateView.showErrorNetwork()
            }
        }

        observe(viewModel.isLoading())  { isLoading ->
            if (isLoading) {
                multiStateView.showLoading()
            } else {
                multiStateView.hideLoading()
            }
        }

        observe(viewModel.isRechargeButtonVisible) { isVisible ->
            rechargeView.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        observe(viewModel.isRewardButtonVisible) { isVisible ->
            earnCurrencyButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        observe(viewModel.isCurrencyMenuEnabled) { isCurrencyMenuEnabled ->
            currencyMenuContainer.visibility = if (isCurrencyMenuEnabled) View.VISIBLE else View.GONE
            currencyMenuSeparator.visibility = if (isCurrencyMenuEnabled) View.VISIBLE else View.GONE
        }

        // The roadblock takes priority over everything. Otherwise a currency with its own
        // info-dialog extension shows that dialog, and only a currency without one opens recharge.
        observe(viewModel.openRechargeEvent) { currencyCode ->

            when {
                shouldShowRoadblock -> showProfileRoadblockDialog("streamInteraction")
                !hasCurrencyOwnInfo(currencyCode) -> openRechargeFragment()
            }
        }

        // showRoadblock both checks and shows the roadblock, so a blocked user sees it instead of
        // the reward menu, and no tracking event is sent.
        observe(viewModel.openRewardMenu) {
            if (!showRoadblock()) {
                tracker.track(TrackingEvent.EARN_CREDITS_OPENED)
                openProviderOrRewardMenu()
            }
        }

        observe(viewModel.openRechargeMenu) {
            if (!showRoadblock()) {
                openRechargeFragment()
            }
        }

        observe(viewModel.openChallenges) {
            if (!showRoadblock()) {
                showChallengesBottomSheetDialogFragment()
            }
        }

        // Each tab change re-resolves both buttons against the plugin extensions for that tab's
        // currency.
        observe(viewModel.currencyCodeForTab) { currencyCode ->
            showRewardButtonForCurrency(currencyCode)
            showRechargeButtonForCurrency(currencyCode)
        }

        // The Boolean result is not needed here; the call is made for its side effect of showing
        // the currency's own info dialog when one exists.
        observe(viewModel.showCurrencyInfo) { currencyCode ->
            if (shouldShowRoadblock) {
                showProfileRoadblockDialog("streamInteraction")
            } else {
                hasCurrencyOwnInfo(currencyCode)
            }
        }

        viewModel.selectedTab.observe(viewLifecycleOwner) {
            // no-op observer keeps the selected tab LiveData active
        }

        // Every emission replaces the adapters, the tabs adapter and the tab items, and then
        // reselects the tab the view model remembers.
        observe(viewModel.purchasableMenuData) { purchasableMenuData ->
            multiStateView.showContent()

            val adapters = purchasableMenuData.map { purchasableMenuData ->
                createProductAdapter(purchasableMenuData.products)
            }
            productPagerAdapterList = adapters
            // Shared by all tab pages; each click shows a new vault info modal under the same tag.
            val showVaultInfoListener = View.OnClickListener {
                val fragment = ModalBuilder(requireContext()).apply {
                    title = getString(R.string.sns_vault_info_modal_title)
                    message = getString(R.string.sns_vault_info_modal_message)
                    positiveBtn = getString(sns.common.ui.R.string.sns_btn_ok)
                }.build()
                fragment.show(childFragmentManager, VAULT_MODAL_INFO_TAG)
            }

            // The callback fires when the inner page of a tab changes. It stores the position in
            // the view model and then recomputes the swipe limits from that stored index.
            tabsAdapter = PurchasableMenuTabsAdapter(purchasableMenuData, adapters, showVaultInfoListener) { tab, innerItemPosition ->
                viewModel.onTabInnerPositionChanged(tab, innerItemPosition)
                updateAllowedSwipeDirectionsForTab(tab)
            }
            tabsViewPager.adapter = tabsAdapter

            // setupWithViewPager selects a tab itself. Clearing the selection makes the later
            // selectTab call a real change, so onTabSelected fires and updates the view model and
            // swipe limits, even for the same tab.
            tabLayout.setupWithViewPager(tabsViewPager)
            tabLayout.selectTab(null)
            viewModel.onTabsAdapterCreated()

            // Read after onTabsAdapterCreated, so it reflects whatever the view model chose when
            // the adapter was created.
            val selectedTab = viewModel.selectedTab.value
            var selectedTabLayout: TabLayout.Tab? = null
            purchasableMenuData.forEachIndexed { index, purchasableMenuData ->
                val tab = purchasableMenuData.tab
                // With no saved tab, index 0 is chosen; otherwise the tab equal to the saved one
                // is chosen. If the saved tab is not in the new data, selectedTabLayout stays null
                // and no tab ends up selected.
                val requestedTab = if (selectedTab == null) index == 0 else tab == selectedTab
                tabLayout.getTabAt(index)?.also { tabItem ->
                    tabItem.setCustomView(R.layout.sns_purchasable_menu_tab_item)
                    tabItem.setText(tab.titleResId)
                    tabItem.tag = tab

                    if (requestedTab) {
                        selectedTabLayout = tabItem
                    }
                }
            }
            tabLayout.selectTab(selectedTabLayout)
        }

        // When enabled, the NONE restriction is removed; when disabled, the pager is limited to
        // NONE. tabsAdapter is asserted non-null, so this stream must not report true before menu
        // data has built the adapter.
        observe(viewModel.isCycledScrollEnabled()) { isCycledScrollEnabled ->
            if (isCycledScrollEnabled) {
                tabsViewPager.removeAllowedSwipeDirection(SnsLoopViewPager.SwipeDirection.NONE)
                // the loop adapter is created but not attached to the pager
                SnsLoopViewPagerAdapter(tabsAdapter!!)
            } else {
                tabsViewPager.setAllowedSwipeDirection(SnsLoopViewPager.SwipeDirection.NONE)
            }
        }

        // Open so subclasses can react differently when the tabs are shown or hidden.
        observe(viewModel.tabsVisible) { isVisible ->
            doOnTabsVisibilityChanged(isVisible)
        }

        // The recharge tooltip extensions apply only while the latest values of both streams are
        // true: tooltips enabled and an empty recharge container.
        val isRechargeContainerEmpty = isViewEmpty(view.findViewById<ViewGroup>(R.id.sns_gift_menu_recharge_container))
        bindTooltipExtensions(
            rechargeView,
            latestAllTrue(viewModel.tooltipsEnabled(), isRechargeContainerEmpty)
        )
    }

    /**
     * The placement name depends on whether the menu came from chat. With exactly one provider,
     * the fragment listens for its ad availability, starts a load and keeps it. With any other
     * count, availability is just whether the list is non-empty. For example, 0 providers gives
     * false, and 3 gives true without loading any.
     */
    protected fun initializeRewardMenu() {
        viewModel.isOpenFromChat.observe(viewLifecycleOwner) { isOpenFromChat ->
            placementName = if (isOpenFromChat) "chat_gifts" else "live_gifts"
            viewModel.rewardsViewModel.providersPerPlacementLiveData(placementName).observe(viewLifecycleOwner) {
                if (it.size == 1) {
                    it[0].rewardListener = object : RewardListener {
                        override fun onAdsAvailable(provider: RewardProvider) {
                            viewModel.onRewardsAvailableFromProviders(true)
                        }

                        override fun onAdsUnavailable(
                            provider: RewardProvider,
                            adUnavailabilityReason: RewardListener.AdUnavailabilityReason
                        ) {
                            viewModel.onRewardsAvailableFromProviders(false)
                        }
                    }
                    it[0].load(placementName)
                    rewardProviderList = it
                } else {
                    viewModel.onRewardsAvailableFromProviders(it.isNotEmpty())
                }
            }
        }
    }

    /**
     * A single stored provider opens its own ad flow with the reward title; any other case falls
     * back to the reward menu fragment.
     */
    private fun openProviderOrRewardMenu() {
        if (rewardProviderList != null && rewardProviderList?.size == 1) {
            rewardProviderList?.get(0)?.open(getString(R.string.sns_reward_video_message_title), placementName)
        } else {
            openRewardMenu()
        }
    }

    /**
     * Rewards are refreshed on every resume. The auto-open request is honoured only on the first
     * resume where the flag is unset, and the flag is set before opening so a re-entrant resume
     * cannot repeat it.
     */
    override fun onResume() {
        super.onResume()
        viewModel.updateRewards()
        if (!handledAutoOpenRechargeEvent && requireArguments().getBoolean(KEY_OPEN_RECHARGE)) {
            handledAutoOpenRechargeEvent = true
            viewModel.openRecharge()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_HANDLED_OPEN_RECHARGE, handledAutoOpenRechargeEvent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered on attach, before any child fragment is added, so every recharge child passes
        // through the VIP progress panel listener.
        childFragmentManager.addFragmentOnAttachListener(RechargeVipProgressPanel.createFragmentAttachListener())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The dismiss is reported to the first target of the listener type found by FragmentUtils,
        // if any, together with this fragment's tag.
        val listener = FragmentUtils.findTargetOfType(this, OnDialogFragmentDismissListener::class.java)
        listener?.onDialogFragmentDismissed(this, tag)
    }

    private fun showProfileRoadblockDialog(triggerId: String) {
        SnsProfileRoadblockDialogFragment.show(
            childFragmentManager,
            ProfileRoadblockArgs(triggerId)
        )
    }

    /**
     * When tabs are hidden, the tab layout is measured explicitly because a GONE view may not have
     * a height. Half of that height becomes the pager's top margin; a 96 px tab row gives 48 px.
     * Showing tabs again only changes visibility.
     */
    protected open fun doOnTabsVisibilityChanged(visible: Boolean) {
        if (!visible) {
            tabLayout.measure(0,0) // need to measure to have correct height
            val layoutParams = tabsViewPager.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = tabLayout.measuredHeight / 2
            tabsViewPager.layoutParams = layoutParams
        }
        tabLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Uses the first recharge-button extension whose currency code matches. If one exists, its
     * title and action replace the button's. The view model is then told whether this currency has
     * an extension.
     */
    private fun showRechargeButtonForCurrency(currencyCode: String) {
        val ext =
                requireContext().requirePluginRegistry().getExtensions<SnsCurrencyRechargeButtonExtension>(SnsCurrencyRechargeButtonExtension.Descriptor)
                        .find { it.currencyCode == currencyCode }

        val withInfo = ext?.let {
            val info = it.info
            rechargeView.text = info.getTitle(requireContext())
            viewModel.onRechargeButtonActionChanged(info.action)
            true
        } ?: false
        viewModel.onRechargeButtonEnabledForCurrency(currencyCode, withInfo)
    }
    /**
     * Mirrors the recharge lookup for the reward button, using the reward-button extensions.
     */
    private fun showRewardButtonForCurrency(currencyCode: String) {
        val ext = requireContext()
            .requirePluginRegistry()
            .getExtensions<SnsCurrencyRewardButtonExtension>(SnsCurrencyRewardButtonExtension.Descriptor)
            .find { it.currencyCode == currencyCode }
        val withInfo = ext?.let {
            val info = it.info
            earnCurrencyButton.text = info.getTitle(requireContext())
            viewModel.onRewardButtonActionChanged(info.action)
            true
        } ?: false
        viewModel.onRewardButtonEnabledForCurrency(currencyCode, withInfo)
    }

    /**
     * Shows the currency's info dialog as a side effect when a matching extension exists and
     * returns true; returns false without showing anything otherwise.
     */
    private fun hasCurrencyOwnInfo(currencyCode: String): Boolean {
        val ext =
            requireContext().requirePluginRegistry().getExtensions<SnsCurrencyInfoDialogExtension>(SnsCurrencyInfoDialogExtension.Descriptor)
                .find { it.currencyCode == currencyCode }

        return ext?.let {
            CurrencyInfoDialogFragment.show(this, it.info, "CurrencyInfoDialogFragment")
            true
        } ?: false
    }

    /**
     * Broadcasters get an error dialog instead of recharge. Otherwise, nothing happens if a
     * fragment with the recharge tag is already attached, which avoids stacking duplicates.
     */
    open fun openRechargeFragment() {
        val childFragmentManager = childFragmentManager
        if (viewModel.isBroadcasting()) {
            showRechargeErrorMessageFragment()
        } else if (childFragmentManager.findFragmentByTag(getRechargeFragmentTag()) == null) {
            showRechargeFragment()
        }
    }

    private fun showChallengesBottomSheetDialogFragment() {
        ChallengesBottomSheetDialogFragment.show(
            this,
            ChallengeGroup.STREAMER,
            "sourceGiftsMenu",
            UserInfo(null, UserInfo.Role.DEFAULT),
            "ChallengesBottomSheetDialogFragment"
        )
    }

    private fun showRechargeErrorMessageFragment() {
        SimpleDialogFragment.builder()
            .setMessage(R.string.sns_guest_gift_broadcaster_recharge)
            .setNeutralButton(sns.common.ui.R.string.sns_btn_ok)
            .show(childFragmentManager, null)
    }

    /**
     * With the tabbed flag on, a separate activity is started. Otherwise the IAP flag is observed
     * and the fragment is added to the recharge container. The tag is checked again inside the
     * observer because that LiveData can emit more than once. onRechargeMenuOpened is reported in
     * every case, even when the view is null and nothing is added.
     */
    private fun showRechargeFragment() {
        val view = view

        if (viewModel.getIsTabbedRechargeFragmentEnabled()) {
            val launchIntent = RechargeAccountActivity.createIntent(requireContext(), getRechargeMenuSource())
            requireActivity().startActivityForResult(launchIntent, 1551)
        } else {
            if (view != null) {
                viewModel.isEconomyIapEnabledLiveData().observe(viewLifecycleOwner) { isEconomyIapEnabled ->
                    if (childFragmentManager.findFragmentByTag(getRechargeFragmentTag()) == null) {
                        val rechargeFragment = dependencies.economyManager.createRechargeFragment(
                            getRechargeMenuSource(),
                            isEconomyIapEnabled
                        )
                        // Posting defers the transaction to the view's message queue instead of
                        // committing from inside the LiveData callback.
                        view.post {
                            val childFragmentManager = childFragmentManager
                            val transaction = childFragmentManager.beginTransaction()
                            transaction.setCustomAnimations(sns.common.ui.R.anim.sns_slide_in_right, sns.common.ui.R.anim.sns_slide_in_right)
                            transaction.add(R.id.sns_gift_menu_recharge_container, rechargeFragment, getRechargeFragmentTag())
                            transaction.commit()
                        }
                    }
                }
            }
        }

        viewModel.onRechargeMenuOpened(getRechargeMenuSource())
    }

    /**
     * Open so subclasses can keep the menu open after a video gift is chosen; the default closes
     * it.
     */
    protected open fun closeOnProductSelected(product: VideoGiftProduct) {
        close()
    }

    /**
     * The recharge child is removed with a slide-out animation when present. The background and
     * menu container are restored only if a special offer had hidden them and the view still
     * exists.
     */
    override fun onRechargeFragmentDismissed(wasShowingSpecialOffer: Boolean) {
        val view = view
        val childFragmentManager = childFragmentManager

        val toRemove = childFragmentManager.findFragmentByTag(getRechargeFragmentTag())
        if (toRemove != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.setCustomAnimations(sns.common.ui.R.anim.sns_slide_out_right, sns.common.ui.R.anim.sns_slide_out_right)
            transaction.remove(toRemove)
            transaction.commit()
        }
        if (wasShowingSpecialOffer && view != null) {
            // explicitly show bg
            ViewCompat.setBackground(view.findViewById(R.id.sns_gift_menu_bg), backgroundDrawable)
            view.findViewById<View>(R.id.sns_gift_menu_container).visibility = View.VISIBLE
        }
    }

    fun setDismissedTouchListener(dismissTouchListener: DismissTouchListener? ) {
        this.dismissTouchListener = dismissTouchListener
    }

    /**
     * Saves the card's current background and then makes it transparent. The menu container
     * becomes INVISIBLE, not GONE, so it keeps its layout space for the restore.
     */
    override fun onSpecialOfferShown() {
        view?.let { view ->
            backgroundDrawable = view.findViewById<View>(R.id.sns_gift_menu_bg).run {
                background.also {
                    // hide bg
                    ViewCompat.setBackground(this, ColorDrawable(Color.TRANSPARENT))
                }
            }
            view.findViewById<View>(R.id.sns_gift_menu_container).visibility = View.INVISIBLE
        }
    }

    protected fun adjustBackgroundAndGuidelineEnd(giftMenuHeaderState: LevelsGiftsViewModel.GiftMenuHeaderState) {
        // In battle, corners are rounded only when the header is hidden. Outside battle, they are
        // rounded only when levels are hidden. For example, in battle with the header visible, the
        // radius is 0 and the battle separator shows.
        val isRounded = giftMenuHeaderState.isInBattle && !giftMenuHeaderState.isHeaderVisible || !giftMenuHeaderState.isInBattle && !giftMenuHeaderState.isLevelsVisible
        // The guideline end offset comes from one of two dimens, chosen by whether levels are
        // visible.
        val magicNumberId = if (giftMenuHeaderState.isLevelsVisible) sns.payments.recharge.R.dimen.sns_gift_menu_favorite_with_level_guideline else sns.payments.recharge.R.dimen.sns_gift_menu_favorite_without_level_guideline
        val magicNumber = resources.getDimensionPixelSize(magicNumberId)
        val defaultRadius = (if (isRounded) resources.getDimensionPixelSize(sns.common.ui.R.dimen.sns_gift_menu_card_corner_radius) else 0).toFloat()
        
        view?.findViewById<CardView>(R.id.sns_gift_menu_bg)?.radius = defaultRadius
        view?.findViewById<Guideline>(R.id.sns_gift_menu_guideline)?.setGuidelineEnd(magicNumber)
        // The separator shows only for the square-cornered battle case, where it stands in for the
        // rounded edge.
        view?.findViewById<View>(R.id.sns_gift_menu_battle_favorite_menu_separator)?.visibility = if (!isRounded && giftMenuHeaderState.isInBattle) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * A product is shown the wheel dialog unless its id is in the stored do-not-show set.
     */
    protected fun shouldShowMysteryWheelDialog(product: VideoGiftProduct): Boolean {
        return !dependencies.mysteryWheelDoNotShowPreference.get().contains(product.id)
    }

    /**
     * Calls onDestroy on each adapter and drops the list, so a second call does nothing.
     */
    fun destroyAdapters() {
        productPagerAdapterList?.forEach { it.onDestroy() }
        productPagerAdapterList = null
    }

    /**
     * The recharge child is dismissed by its tag before the dialog itself, so it is not left
     * attached.
     */
    open fun close() {
        childFragmentManager.dismissRechargeFragment(getRechargeFragmentTag())
        dismiss()
    }

    /**
     * Uses the placement name chosen in initializeRewardMenu, or the default if that has not
     * emitted yet.
     */
    protected open fun openRewardMenu() {
        RewardMenuFragment.newInstance(placementName).show(childFragmentManager, RewardMenuFragment.TAG)
    }

    /**
     * The inner index comes from the view model, with 0 for a null tab. At index 0, RIGHT is set;
     * at the last index, LEFT is set; any other index removes both. For a tab with 3 items at
     * index 2, RIGHT is removed and LEFT is set. A 1-item tab sets both.
     */
    private fun updateAllowedSwipeDirectionsForTab(tab: PurchasableMenuTab?) {
        val selectedTabPosition = tabsViewPager.currentItem
        val selectedTabInnerPosition = tab?.let { viewModel.getSavedInnerIndexForTab(it) } ?: 0
        val disableRight = selectedTabInnerPosition == tabsAdapter!!.getTabItemCount(selectedTabPosition) - 1
        val disableLeft = selectedTabInnerPosition == 0
        if (disableLeft) {
            tabsViewPager.setAllowedSwipeDirection(SnsLoopViewPager.SwipeDirection.RIGHT)
        } else {
            tabsViewPager.removeAllowedSwipeDirection(SnsLoopViewPager.SwipeDirection.RIGHT)
        }
        if (disableRight) {
            tabsViewPager.setAllowedSwipeDirection(SnsLoopViewPager.SwipeDirection.LEFT)
        } else {
            tabsViewPager.removeAllowedSwipeDirection(SnsLoopViewPager.SwipeDirection.LEFT)
        }
    }

    /**
     * Shows the roadblock and returns true when it applies, so callers skip their action.
     */
    private fun showRoadblock() = if (shouldShowRoadblock) {
        showProfileRoadblockDialog("streamInteraction")
        true
    } else {
        false
    }

    companion object {
        private const val KEY_IS_BROADCASTER = "key_is_broadcaster"
        private const val KEY_OPEN_RECHARGE = "key_open_recharge"
        private const val KEY_ENABLE_CURRENCY_MENU = "key_enable_currency_menu"
        private const val KEY_IS_OPEN_FROM_CHAT = "key_is_open_from_chat"
        private const val KEY_IS_VIDEO_AD_SHOWN = "key_is_video_ad_shown"
        private const val STATE_HANDLED_OPEN_RECHARGE = "state_handled_open_recharge"
        private const val VAULT_MODAL_INFO_TAG = "vault_modal_info_dialog"

        /**
         * Writes all five keys, so parseArguments' check always passes for bundles built here.
         * Asking to open recharge as a broadcaster throws IllegalStateException.
         */
        @JvmStatic
        protected fun createBaseArguments(
            isBroadcaster: Boolean,
            openRecharge: Boolean,
            enableCurrencyMenu: Boolean,
            isOpenFromChat: Boolean,
            isVideoAdShown: Boolean

        ): Bundle {
            check(!(isBroadcaster && openRecharge)) { "Can't open the recharge fragment when broadcasting!" }
            val args = Bundle()
            args.putBoolean(KEY_IS_BROADCASTER, isBroadcaster)
            args.putBoolean(KEY_OPEN_RECHARGE, openRecharge)
            args.putBoolean(KEY_ENABLE_CURRENCY_MENU, enableCurrencyMenu)
            args.putBoolean(KEY_IS_OPEN_FROM_CHAT, isOpenFromChat)
            args.putBoolean(KEY_IS_VIDEO_AD_SHOWN, isVideoAdShown)
            return args
        }
    }

    /**
     * Holds the default until isOpenFromChat first emits, after which it is "chat_gifts" or
     * "live_gifts".
     */
    private var placementName: String = "defaultPlacement"
    /**
     * Protected so subclasses can read and replace it; it starts as a default-constructed
     * ProductTrackingInfo.
     */
    protected var lastSeenTrackingInfo = ProductTrackingInfo()
}
