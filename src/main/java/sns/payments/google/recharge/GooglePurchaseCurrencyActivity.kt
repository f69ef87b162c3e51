/*
 * Hosts the Google currency-purchase screen. It injects its fragment factory and theme, applies
 * the theme, and shows a GooglePaymentsFragment built with the recharge-menu source from the start
 * intent. It closes when the fragment reports a purchase result that is not a recoverable failure,
 * or when the up button is pressed.
 */
package sns.payments.google.recharge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.annotation.CallSuper
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentFactory

import com.meetme.util.androidx.fragment.findOrAdd

import io.wondrous.sns.economy.IRechargeMenuSource
import io.wondrous.sns.economy.RechargeMenuSource
import io.wondrous.sns.theme.SnsTheme

import javax.inject.Inject

class GooglePurchaseCurrencyActivity : AppCompatActivity() {

    @JvmSuppressWildcards
    @Inject
    internal lateinit var fragmentFactory: FragmentFactory

    @Inject
    internal lateinit var snsTheme: SnsTheme

    private fun onPurchaseResult(result: GooglePaymentsFragment.PurchaseResult?) {
        // Only a recoverable failure keeps the screen open
        if ((result as? GooglePaymentsFragment.PurchaseResult.Failure)?.isRecoverable != true) {
            finish()
        }
    }

    companion object {
        /**
         * This is the key for the source extra that start writes and onCreate reads back with
         * getSerializable.
         */
        private const val EXTRA_MENU_SOURCE = "fragment:purchase_currency:extra_menu_source"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, source: IRechargeMenuSource = RechargeMenuSource.UNKNOWN) {
            val intent = Intent(context, GooglePurchaseCurrencyActivity::class.java)
                .apply {
                    putExtra(EXTRA_MENU_SOURCE, source)
                }
            context.startActivity(intent)
        }
    }

    /**
     * If the theme already provides an action bar, the toolbar is hidden and left unused.
     * Otherwise the toolbar is shown and installed as the action bar, so the returned bar is
     * non-null in both cases.
     */
    private fun requireActionBar(toolbar: Toolbar): ActionBar {
        toolbar.isVisible = supportActionBar == null
        if (supportActionBar == null) {
            setSupportActionBar(toolbar)
        }
        return supportActionBar!!
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because snsTheme and fragmentFactory are lateinit and are read on
        // the next lines. Reading them before injection would throw.
        requireComponent()
            .activityFactory()
            .create(this)
            .inject(this)

        snsTheme.apply(this)

        // The factory is set before super.onCreate so that fragments restored from
        // savedInstanceState are also created through it.
        supportFragmentManager.setFragmentFactory(fragmentFactory)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_purchase_currency_activity)
        val toolbar = findViewById<Toolbar>(R.id.sns_toolbar)

        requireActionBar(toolbar)
            .setDisplayHomeAsUpEnabled(true)

        findOrAdd(R.id.sns_currency_purchase_container) {
            // A missing extra or missing extras give a null source, which is passed to newInstance
            // unchanged.
            val source = intent.extras?.getSerializable(EXTRA_MENU_SOURCE) as IRechargeMenuSource?

            GooglePaymentsFragment.newInstance(source)
        }

        // The activity is the lifecycle owner, so results are delivered only while it is at least
        // started. The key must match the one the result is set under.
        supportFragmentManager.setFragmentResultListener(
            "fragment:purchase_currency:result_key",
            this
        ) { _, bundle ->
            onPurchaseResult(GooglePaymentsFragment.getResult(bundle))
        }
    }

    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate finishes this activity instead of navigating to a
            // parent screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
