/*
 * Abstract base fragment for a recharge menu that lists purchasable currency products in a pager,
 * or a single special offer instead. onAttach injects Dependencies. onCreate installs a tracking
 * child fragment. onViewCreated binds views, routes title, back button and back key to
 * onNavigationClicked, registers the offers plugin and sets up the terms-of-service text from
 * view-model LiveData. Subclasses feed products through addProducts, which filters them and
 * forwards them to RechargeViewModel. The pager itself is sized and given its adapter only when
 * productsWithSettings emits a product list and settings pair.
 */
package io.wondrous.sns.economy

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.config.RechargeScreenHeaderTitle
import io.wondrous.sns.data.config.ScrollBehavior
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.recharge.RechargeComponent
import io.wondrous.sns.payments.recharge.RechargeCustomPanelView
import io.wondrous.sns.recharge.RechargeFragmentComponent
import io.wondrous.sns.services.AndroidServiceLocator
import io.wondrous.sns.ui.adapters.OnProductClickListener
import io.wondrous.sns.ui.adapters.RechargePagerAdapter
import io.wondrous.sns.ui.views.SnsSpecialOfferView
import io.wondrous.sns.util.Truss

import javax.inject.Inject

import kotlin.math.min

import sns.payments.offers.PaymentOffersListener
import sns.payments.recharge.R
import sns.payments.tracking.PurchaseType
import sns.payments.tracking.RechargeTrackingFragment
import sns.payments.tracking.SessionIdCallback
import sns.payments.tracking.toTrackingSource
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPlugin
import sns.plugins.requirePluginRegistry
import sns.plugins.withExtensions
import sns.text.style.UrlSpanNoUnderline

import unnamed.ComponentLocator
import com.squareup.phrase.Phrase

abstract class RechargeLegacyFragmentAbs : ProductMenuFragment(), RechargeCustomPanelView, SessionIdCallback {

    /**
     * Injection target filled in onAttach; its lateinit fields throw if read before then.
     */
    class Dependencies {
        @Inject
        internal lateinit var logger: SnsLogger

        @ViewModel
        @Inject
        internal lateinit var rechargeViewModel: RechargeViewModel
    }

    /**
     * Created once per fragment, so onCreate's use of logger depends on onAttach having injected
     * it first.
     */
    internal val dependencies = Dependencies()

    /**
     * Read only in onViewCreated, so a provider set after the view exists has no effect until the
     * view is recreated.
     */
    private var customPanelViewProvider: RechargeCustomPanelView.Provider? = null

    /**
     * Both values are passed to RechargePagerAdapter in the private showProducts.
     */
    override fun getItemsPerPage() = 4

    override fun getColumnCount() = 2

    /**
     * These views are assigned in onViewCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mToolBar: RelativeLayout

    protected lateinit var mProductsContainer: View

    protected lateinit var mCurrencyCount: TextView

    protected lateinit var mTitle: TextView

    protected lateinit var mBackButton: ImageView
    protected lateinit var mSpecialOfferView: SnsSpecialOfferView

    protected lateinit var termsOfService: TextView

    abstract fun getCurrencyName(): String?

    abstract fun onProductSelected(product: PaymentProduct)

    /**
     * The default null gives the tracking fragment a null source in onCreate.
     */
    open fun getRechargeMenuSource(): IRechargeMenuSource? = null

    /**
     * Replaces the toolbar and product list with the offer view, passing an empty string when the
     * currency name is null, then notifies the parent listener.
     */
    protected open fun onShowSpecialOffer(product: PaymentProduct) {
        mSpecialOfferView.setOffer(product, getCurrencyName().orEmpty())
        mSpecialOfferView.visibility = View.VISIBLE
        mToolBar.visibility = View.GONE
        mProductsContainer.visibility = View.GONE
        getListener()?.onSpecialOfferShown()
    }

    protected fun setFormattedBalance(balance: String) {
        mCurrencyCount.text = balance
    }

    protected fun setRechargeScreenHeaderTitle(rechargeScreenHeaderTitle: RechargeScreenHeaderTitle) {
        mTitle.setText(getHeaderTextResId(rechargeScreenHeaderTitle))
    }

    /**
     * One enabled special offer goes to onShowSpecialOffer. Any other input, including a single
     * ordinary or disabled product, is filtered, so one disabled offer ends up as an empty list.
     */
    protected fun addProducts(products: List<PaymentProduct>) {
        if (products.size == 1) {
            val product = products[0]
            if (this.isProductEnabled(product) && product.isSpecialOffer) {
                onShowSpecialOffer(products[0])
                return
            }
        }
        showProducts(filterEnabledProducts(products))
    }

    /**
     * Default hook only hands the list to the view model; the pager is built later, when
     * productsWithSettings is observed.
     */
    protected open fun showProducts(enabledProducts: List<PaymentProduct>) {
        dependencies.rechargeViewModel.onShowProducts(enabledProducts)
    }

    /**
     * Chooses the pager height in priority order: list layout first, then experimental paginate,
     * then experimental scroll, then the default.
     */
    private fun showProducts(enabledProducts: List<PaymentProduct>, settings: RechargeCustomizationSettings) {
        val layoutParams = mPager!!.layoutParams as ConstraintLayout.LayoutParams
        val pagerHeight: Int
        if (settings.isListLayoutEnabled) {
            // Remove default padding from pager
            mPager!!.setPadding(0, 0, 0, 0)
            // Caps rows at the product count: with a visible count of 3, five products give 3 rows
            // and two products give 2; no products give height 0.
            val visibleItemsCount = min(settings.listLayoutVisibleItemsCount, enabledProducts.size)
            // getDimension is truncated before multiplying, so any fractional pixel is dropped
            // once per row.
            pagerHeight = visibleItemsCount * resources.getDimension(R.dimen.sns_recharge_menu_list_item_height).toInt()
        } else if (settings.isExperimentalDesignEnabled && settings.layoutScrollBehavior == ScrollBehavior.PAGINATE) {
            pagerHeight = resources.getDimensionPixelSize(R.dimen.sns_redesigned_recharge_view_pager_height)
        } else if (settings.isExperimentalDesignEnabled && settings.layoutScrollBehavior == ScrollBehavior.SCROLL) {
            // Remove default padding from pager
            mPager!!.setPadding(0, 0, 0, 0)
            // In scroll mode, 2 products use the half height, 4 use the full height and 5 or more
            // use the three-plus-rows height; an empty list also falls to the last case.
            val height = when (enabledProducts.size) {
                in 1..2 -> R.dimen.sns_redesigned_recharge_view_pager_halve_height
                in 3..4 -> R.dimen.sns_redesigned_recharge_view_pager_height
                else -> R.dimen.sns_redesigned_recharge_view_pager_height_three_and_more_rows
            }
            pagerHeight = resources.getDimensionPixelSize(height)
        } else {
            // The default layout keeps half-grid top padding; 0 to 4 products, including none, get
            // the high height and 5 or more get the regular one.
            val padding = resources.getDimension(sns.common.ui.R.dimen.half_grid_padding)
            mPager!!.setPadding(0, padding.toInt(), 0, 0)
            val height = if (enabledProducts.size in 0..4) {
                R.dimen.sns_recharge_view_pager_height_high
            } else {
                R.dimen.sns_recharge_view_pager_height
            }
            pagerHeight = resources.getDimensionPixelSize(height)
        }
        // Writing the params back is what makes the pager lay out again at the new height.
        layoutParams.height = pagerHeight
        mPager!!.layoutParams = layoutParams
        // Set the adapter
        val adapter = RechargePagerAdapter(
            object : OnProductClickListener<PaymentProduct> {
                override fun onProductClicked(product: PaymentProduct) {
                    onProductSelected(product)
                }
            }, enabledProducts,
            getColumnCount(),
            getItemsPerPage(), getImageLoader(), settings
        )
        // A fresh adapter is built on every emission, replacing the previous one.
        setAdapter(adapter)
    }

    /**
     * Looks up a parent implementing RechargeFragmentListener; a null result means callers skip
     * notifications.
     */
    protected fun getListener(): RechargeFragmentListener? {
        return ComponentLocator.findParent(this, RechargeFragmentListener::class.java)
    }

    /**
     * Keeps input order and always returns a new list.
     */
    protected open fun <T> filterEnabledProducts(products: List<T>): List<T> where T : PaymentProduct {
        val result = mutableListOf<T>()
        for (product in products) {
            if (isProductEnabled(product)) {
                result.add(product)
            }
        }
        return result
    }

    protected fun isProductEnabled(product: PaymentProduct): Boolean {
        val listener = getListener()
        // With no listener found, every product counts as enabled.
        return listener == null || listener.isRechargeProductEnabled(product)
    }

    protected abstract fun getImageLoader(): SnsImageLoader

    /**
     * Reads the id from the tracking child fragment that onCreate adds.
     */
    override fun getSessionId(): String =
        RechargeTrackingFragment.getSessionId(childFragmentManager)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentComponent(context).inject(dependencies)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, which restores child fragments and so
        // needs the factory to rebuild the tracking fragment.
        childFragmentManager.fragmentFactory = RechargeTrackingFragment.createFactory(dependencies.logger)
        super.onCreate(savedInstanceState)
        RechargeTrackingFragment.addTracking(this, PurchaseType.INAPP, getRechargeMenuSource()?.toTrackingSource())
    }

    /**
     * Builds a fragment-scoped component bound to this instance from the app's service locator.
     */
    private fun fragmentComponent(context: Context): RechargeFragmentComponent {
        return AndroidServiceLocator.requireSnsLocator(context)
            .requireService(RechargeComponent::class.java)
            .fragmentComponent()
            .create(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sns_fragment_recharge, container, false)

    open fun onNavigationClicked() {
        val rechargeListener = getListener()
        // Tells the listener whether the dismissal happened from the special-offer screen.
        rechargeListener?.onRechargeFragmentDismissed(mSpecialOfferView.visibility == View.VISIBLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init views
        mToolBar = view.findViewById(R.id.sns_recharge_toolbar)
        mProductsContainer = view.findViewById(R.id.sns_products_container)
        mCurrencyCount = view.findViewById(R.id.sns_recharge_currency_count)
        mTitle = view.findViewById(R.id.sns_recharge_title)
        mBackButton = view.findViewById(R.id.sns_recharge_back_btn)
        mSpecialOfferView = view.findViewById(R.id.sns_special_offer)
        termsOfService = view.findViewById(R.id.sns_terms_of_service)
        mSpecialOfferView.listener = object : SnsSpecialOfferView.Listener {
            override fun onProductSelectListener(product: PaymentProduct) {
                onProductSelected(product)
            }
        }
        mTitle.setOnClickListener { onNavigationClicked() }
        mBackButton.setOnClickListener { onNavigationClicked() }
        // Without a provider, no custom panel is inflated; the layout is assumed to contain the
        // container.
        customPanelViewProvider?.let {
            val container = view.findViewById<ViewGroup>(R.id.sns_recharge_custom_panel_container)
            it.inflateCustomPanelView(childFragmentManager, container!!)
        }
        // The root view must be focusable and focused to receive key events. Back is consumed on
        // both down and up, but navigation fires only on up, so one press acts once.
        view.run {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, event ->
                return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) onNavigationClicked()
                    true
                } else false
            }
        }
        setupOffersExtension()

        val viewModel = dependencies.rechargeViewModel
        val registry = requireContext().requirePluginRegistry()
        val tosTextExtension = registry.getExtensions(RechargeMenuTosTextExtension)
            .firstOrNull()

        // The first registered TOS extension may supply the pattern; its null result or no
        // extension falls back to the string resource. Link text below follows the same rule.
        val tosPattern = (if (tosTextExtension != null) tosTextExtension.getTosPattern(requireContext(), getCurrencyName())
            ?: getString(R.string.sns_recharge_menu_terms_of_service) else getString(R.string.sns_recharge_menu_terms_of_service))

        val tosLinkText = if (tosTextExtension != null) tosTextExtension.getTosLinkText(requireContext())
            ?: getString(R.string.sns_recharge_menu_terms_of_service_link_text) else getString(R.string.sns_recharge_menu_terms_of_service_link_text)

        // Observers use viewLifecycleOwner so they stop when the view is destroyed and are not
        // duplicated across view recreation.
        termsOfService.setOnClickListener { viewModel.onTosClicked() }
        LiveDataUtils.observe(viewModel.isTosVisible, viewLifecycleOwner) { visible ->
            termsOfService.visibility = if (visible) View.VISIBLE else View.GONE
        }
        // Re-formats on each link change, reusing the pattern and link text captured when the view
        // was created.
        LiveDataUtils.observe(viewModel.tosLink, viewLifecycleOwner) { url ->
            termsOfService.text = formatTosText(tosPattern, url, tosLinkText.toString())
        }
        // Opening the URL is left to RechargeMenuOpenUrlExtension through the plugin registry.
        LiveDataUtils.observe(viewModel.openTosLink, viewLifecycleOwner) { url ->
            registry.withExtensions(RechargeMenuOpenUrlExtension.Descriptor) { it.openUrl(url) }
        }
        LiveDataUtils.observe(dependencies.rechargeViewModel.productsWithSettings, viewLifecycleOwner) {
            showProducts(it.first, it.second)
        }
    }

    /**
     * Registers a plugin scoped to the view lifecycle; only a successful purchase from
     * PAYMENT_OFFER_SIRM closes this fragment, and other sources are ignored.
     */
    private fun setupOffersExtension() {
        val plugin = SnsPluginBuilder()
            .addExtension(PaymentOffersListener, object : PaymentOffersListener {
                override fun onPurchaseSuccess(source: RechargeMenuSource) {
                    if (source == RechargeMenuSource.PAYMENT_OFFER_SIRM) {
                        dismissAllowingStateLoss()
                    }
                }
            })
            .build()

        requireContext().registerPlugin(plugin, viewLifecycleOwner)
    }

    /**
     * Wraps the link text in an underline-free URL span, then lets Phrase fill the currency_name
     * and link keys; Phrase rejects a key missing from the pattern, so the pattern must contain
     * both.
     */
    private fun formatTosText(tosPattern: CharSequence, tosLink: String, tosLinkText: String): CharSequence {
        val tosLinkSpan = Truss().pushSpan(UrlSpanNoUnderline(tosLink)).append(tosLinkText).popSpan().build()
        return Phrase.from(tosPattern)
            .put("currency_name", getCurrencyName())
            .put("link", tosLinkSpan)
            .format()
    }

    /**
     * Any title value without a listed case shows the refill text.
     */
    private fun getHeaderTextResId(title: RechargeScreenHeaderTitle) = when (title) {
        RechargeScreenHeaderTitle.REFILL -> R.string.sns_recharge_menu_header_title_refill
        RechargeScreenHeaderTitle.RECHARGE -> R.string.sns_recharge_menu_header_title_recharge
        RechargeScreenHeaderTitle.RELOAD -> R.string.sns_recharge_menu_header_title_reload
        RechargeScreenHeaderTitle.PURCHASE -> R.string.sns_recharge_menu_header_title_purchase
        RechargeScreenHeaderTitle.BUY -> R.string.sns_recharge_menu_header_title_buy
        else -> R.string.sns_recharge_menu_header_title_refill
    }

    /**
     * Takes effect at the next onViewCreated.
     */
    override fun setCustomPanelViewProvider(provider: RechargeCustomPanelView.Provider) {
        customPanelViewProvider = provider
    }
}
