/*
 * Hosts the Google Play recharge screen as a child fragment inside a container it creates itself.
 * On first creation it reads the IAP flag from the economy config once. It then adds the fragment
 * that the economy manager builds with that flag. Purchase flow starts are forwarded to the
 * attached child that implements PurchaseFlow.
 */
package io.wondrous.sns.payments.google

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentContainerView

import com.meetme.util.androidx.fragment.findOrAddNow

import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.fragment.SnsDaggerFragment
import io.wondrous.sns.payments.PurchaseFlow

import javax.inject.Inject

import sns.core.R

import io.reactivex.schedulers.Schedulers

class GooglePaymentSelectorFragment : SnsDaggerFragment<GooglePaymentSelectorFragment>(), PurchaseFlow {

    @Inject internal lateinit var configRepo: ConfigRepository
    @Inject internal lateinit var economyManager: SnsEconomyManager

    private var listener: PurchaseFlow? = null

    override fun createInjector(): SnsInjector<GooglePaymentSelectorFragment> = SnsInjector {
        fragmentComponent()
            .paymentComponent()
            .googleComponent()
            .inject(it)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each child that attaches and implements PurchaseFlow becomes the listener, replacing any
        // earlier one. Until one attaches, onStartPurchaseFlow does nothing.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is PurchaseFlow) {
                listener = fragment
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentContainerView(inflater.context).apply {
            // The fixed id lets findFragmentById locate the child and lets a restored child return
            // to the same container.
            id = R.id.sns_payment_container
        }
    }

    override fun onStartPurchaseFlow() {
        listener?.onStartPurchaseFlow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A restored child is already in the container, so a new one is added only when the
        // container is empty.
        if (childFragmentManager.findFragmentById(R.id.sns_payment_container) == null) {
            // take(1) uses only the first config value, so later config updates do not add the
            // screen again.
            val iapEnabled = configRepo.economyConfig
                .map { it.isIapEnabled }
                .take(1)
                .subscribeOn(Schedulers.io())

            observe(iapEnabled, viewLifecycleOwner) {
                findOrAddNow(R.id.sns_payment_container) {
                    economyManager.createGooglePlayRechargeFragment(RechargeMenuSource.UNKNOWN, it)
                }
            }
        }
    }
}
