/*
 * Hosts RechargeAccountFragment in the content view and offers static helpers that build or launch
 * its intent. The source is always written to the extras, and the selected payment type, when
 * given, is added on top. The fragment then receives the whole extras bundle.
 */
package io.wondrous.sns.payments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import io.wondrous.sns.data.model.payments.PaymentType
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.fragment.SnsActivity
import kotlin.jvm.JvmStatic
import unnamed.FragmentReplacer2

class RechargeAccountActivity : SnsActivity() {

    private var rechargeAccountFragment: RechargeAccountFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Intents from createIntent always carry extras, so the forced non-null holds for them; an
        // intent with no extras throws here.
        rechargeAccountFragment = FragmentReplacer2.builder(this)
            .withHost(this)
            .fragment(RechargeAccountFragment.newInstance(intent.extras!!))
            .add(android.R.id.content) as RechargeAccountFragment
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate is handled as a back press rather than navigation to a
        // parent screen.
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val REQUEST_CODE = 1551

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            source: RechargeMenuSource = RechargeMenuSource.UNKNOWN
        ) {
            context.startActivity(createIntent(context, source))
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            source: RechargeMenuSource
        ): Intent {
            return Intent(context, RechargeAccountActivity::class.java)
                .putExtra("RechargeMenuSource", source)
        }

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            source: RechargeMenuSource,
            selectedPaymentType: PaymentType
        ) {
            context.startActivity(
                createIntent(
                    context,
                    source,
                    selectedPaymentType
                )
            )
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            source: RechargeMenuSource,
            selectedPaymentType: PaymentType
        ): Intent {
            // Builds on the two-argument intent, so the source extra is always present alongside
            // the selected type.
            return createIntent(context, source)
                .putExtra("SelectedPaymentType", selectedPaymentType)
        }
    }
}
