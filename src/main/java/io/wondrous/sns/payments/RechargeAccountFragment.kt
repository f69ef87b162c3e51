/*
 * Shows a tabbed recharge screen. Each tab carries a PaymentScreen built from the view model's
 * payment type order, and selecting a tab swaps in that screen's child fragment and relabels the
 * continue button. The continue button hands off to the current tab's fragment when it implements
 * PurchaseFlow. The chosen payment type lives in RechargeAccountViewModel: it is restored from
 * arguments or saved state in onViewCreated, recorded in onPause, persisted in onStop and saved
 * with the last reported product id. Dismissing a recharge fragment finishes the activity with
 * RESULT_OK.
 */
package io.wondrous.sns.payments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.model.PaymentProduct
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.data.model.payments.PaymentTypeScreenImplType
import io.wondrous.sns.economy.EconomyViewModel
import io.wondrous.sns.economy.RechargeFragmentListener
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.util.fragments.tabs.OnTabSelectedListenerStub
import javax.inject.Inject
import sns.core.R
import unnamed.RechargeProductGate
import unnamed.getSerializableOrNull

class RechargeAccountFragment : SnsFragment(), ProductSelectedCallback, RechargeFragmentListener {

    /**
     * The answer comes from RechargeProductGate, which is given this fragment and the product.
     */
    override fun isRechargeProductEnabled(product: Product) = RechargeProductGate.isProductEnabled(this, product)

    @Inject
    lateinit var appSpecifics: SnsAppSpecifics

    @Inject
    lateinit var paymentScreenFactory: PaymentScreen.Factory

    @Inject
    lateinit var economyManager: SnsEconomyManager

    @ViewModel
    @Inject
    lateinit var rechargeAccountViewModel: RechargeAccountViewModel

    @ViewModel
    @Inject
    lateinit var economyViewModel: EconomyViewModel

    private var onTabSelectedByUser = true
    private lateinit var tabLayout: TabLayout
    private lateinit var continueButton: Button
    private lateinit var toolbar: Toolbar
    private lateinit var credits: TextView

    /**
     * Maps each payment type to the fragment last shown for its tab. The tab listener fills it,
     * and the continue button reads it to find the fragment that should start a purchase.
     */
    private var childFragments: MutableMap<PaymentType, Fragment> = mutableMapOf()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields and view models are set
        // before any later callback uses them.
        fragmentComponent().rechargeComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.sns_recharge_tabbed_fragment, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        // selectedPaymentType may be null, for example before any tab has been recorded; a null
        // value is stored as is.
        outState.putSerializable(STATE_CURRENT_TAB, rechargeAccountViewModel.selectedPaymentType)
        outState.putString(STATE_SELECTED_PRODUCT, selectedProductId)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        rechargeAccountViewModel.persistSelectedPaymentType()
        super.onStop()
    }

    private lateinit var menuSource: RechargeMenuSource

    // set when a payment type product is selected (i.e. through onProductSelected interface)
    private lateinit var selectedProductId: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuSource = arguments?.getSerializable(EXTRA_RECHARGE_SOURCE) as RechargeMenuSource
        // Starts empty when there is no saved state, so the lateinit field is set before
        // onSaveInstanceState writes it back.
        selectedProductId = savedInstanceState?.getString(STATE_SELECTED_PRODUCT) ?: ""
        tabLayout = view.findViewById(R.id.sns_tabbed_recharge_tab_layout)
        continueButton = view.findViewById(R.id.sns_recharge_continue)
        continueButton.setOnClickListener {
            // selectedTabPosition is -1 when no tab is selected; in that case a click does
            // nothing.
            if (tabLayout.selectedTabPosition > -1) {
                val tab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
                // The tag is always the PaymentScreen that addTabs attached to the tab.
                val selected = tab?.tag as PaymentScreen
                val fragment = childFragments.get(selected.type())
                if (fragment is PurchaseFlow) {
                    fragment.onStartPurchaseFlow()
                } else if (appSpecifics.isDebugging) {
                    Log.i(
                        RechargeAccountFragment::class.java.simpleName,
                        "setOnClickListener: something else is selected"
                    )
                }
            }
        }
        toolbar = view.findViewById(R.id.sns_tabbed_recharge_toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        credits = view.findViewById(R.id.sns_tabbed_recharge_currency_count)
        // An explicit tab in the arguments wins over the saved tab. For example, arguments holding
        // type B and saved state holding A restore B.
        val paymentTypeArgument = arguments?.getSerializable(EXTRA_SELECTED_TAB) as PaymentType?
        val savedPaymentType =
            paymentTypeArgument ?: savedInstanceState?.getSerializableOrNull(STATE_CURRENT_TAB) as PaymentType?
        rechargeAccountViewModel.restoreLastSelectedTab(savedPaymentType)
        // Every new config emission rebuilds all tabs through addTabs.
        rechargeAccountViewModel.paymentTypeTabConfig.observe(viewLifecycleOwner) { addTabs(it) }
        economyViewModel.formattedCurrencyBalance.observe(viewLifecycleOwner, Observer {
            it?.let {
                credits.text = it
                credits.setCompoundDrawablesWithIntrinsicBounds(economyManager.currencyDrawable, 0, 0, 0)
            }
        })
    }

    private val tabSelectedListener: TabLayout.OnTabSelectedListener = object : OnTabSelectedListenerStub() {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val settings = tab.tag as PaymentScreen
            // A continueTextId of -1 means the screen has no continue action, so the button is
            // hidden instead of labelled.
            if (settings.continueTextId() == -1) {
                continueButton.isGone = true
            } else {
                // The continue label is a format string that takes the tab's own title as its
                // argument.
                continueButton.text = getString(settings.continueTextId(), getString(settings.tabTextId()))
                continueButton.visibility = View.VISIBLE
            }
            val tag = settings.fragmentTag()
            // An existing fragment with the same tag is reused rather than created again. The map
            // is updated in both cases, so continue always targets the fragment on screen.
            val fragment = (childFragmentManager.findFragmentByTag(tag) ?: settings.createFragment())
                .also { childFragments[settings.type()] = it }
            // Each switch replaces the container's content and adds a back stack entry.
            childFragmentManager.beginTransaction()
                .replace(R.id.sns_recharge_fragment_container, fragment, tag)
                .addToBackStack(null)
                .commit()
        }

        // Reselecting runs the full selection again. This lets select() on an already selected tab
        // still show its fragment and button.
        override fun onTabReselected(tab: TabLayout.Tab) {
            onTabSelected(tab)
        }
    }

    private fun addTabs(config: PaymentTypeTabConfig) {
        // Clears tabs from any previous config before rebuilding.
        tabLayout.removeAllTabs()
        // Types for which the factory returns null get no tab, so the tab count can be smaller
        // than the order list.
        config.paymentTypesOrder
            .mapNotNull { paymentScreenFactory.create(it) }
            .forEach { screen ->
                tabLayout.addTab(
                    tabLayout.newTab()
                        .setText(screen.tabTextId())
                        .setIcon(screen.tabIconId())
                        .setTag(screen)
                )
            }
        // The listener is attached after the tabs are added. Any selection made implicitly by
        // addTab is therefore not seen, and the explicit select below drives the first fragment
        // swap.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        // A type already held by the view model takes priority over the config's default.
        val typeToSelect = rechargeAccountViewModel.selectedPaymentType ?: config.paymentTypeDefaultSelected

        onTabSelectedByUser = false
        if (typeToSelect != null) {
            var selected = false
            // Scans every tab for a matching type. With tabs [A, B] and typeToSelect C, nothing
            // matches and the fallback selects tab 0.
            for (i in 0 until tabLayout.tabCount) {
                val tabIndex = tabLayout.getTabAt(i)
                if ((tabLayout.getTabAt(i)?.tag as PaymentScreen).type() == typeToSelect) {
                    tabIndex?.select()
                    selected = true
                }
            }
            if (!selected) {
                tabLayout.getTabAt(0)?.select()
            }
        } else {
            tabLayout.getTabAt(0)?.select()
        }
        onTabSelectedByUser = true

        // The check uses the configured type count, not the tab count. A single configured type
        // hides the tab strip.
        if (config.paymentTypesOrder.size == 1) {
            tabLayout.isGone = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Records the visible tab's type so that onStop persists it and onSaveInstanceState saves
        // it.
        if (tabLayout.selectedTabPosition > -1) {
            val tab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
            val selected = tab?.tag as PaymentScreen
            rechargeAccountViewModel.selectedPaymentType = selected.type()
        }
    }

    override fun onSpecialOfferShown() {
        // Do nothing.
    }

    /** callback from [ProductSelectedCallback], on product selection */
    override fun onProductSelected(product: PaymentProduct) {
        selectedProductId = product.id
    }

    override fun onRechargeFragmentDismissed(wasShowingSpecialOffer: Boolean) {
        // RESULT_OK is set before finish so the calling activity receives it.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    companion object {
        const val EXTRA_RECHARGE_SOURCE = "RechargeMenuSource"
        const val STATE_CURRENT_TAB = "stateCurrentTab"
        const val STATE_SELECTED_PRODUCT = "stateSelectedProduct"
        const val EXTRA_SELECTED_TAB = "SelectedPaymentType"
        /**
         * The bundle must hold a RechargeMenuSource under EXTRA_RECHARGE_SOURCE, because
         * onViewCreated casts it to a non-null type. EXTRA_SELECTED_TAB is optional.
         */
        fun newInstance(args: Bundle) = RechargeAccountFragment()
            .apply { arguments = args }
    }
}
