/*
 * Hosts the cash reward screen. It builds the activity component to inject a fragment factory,
 * installs that factory before the base class restores fragments, then inflates the layout and
 * turns on the action bar's up arrow. The static start method launches the screen from a caller's
 * context.
 */
package io.wondrous.sns.cashreward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import io.wondrous.sns.di.Injector
import io.wondrous.sns.fragment.SnsActivity
import javax.inject.Inject
import sns.core.R

class CashRewardActivity : SnsActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CashRewardActivity::class.java)
            context.startActivity(intent)
        }
    }


    @Inject
    lateinit var fragmentFactory: androidx.fragment.app.FragmentFactory


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first: fragmentFactory is lateinit, so reading it on the next line
        // before inject would throw UninitializedPropertyAccessException.
        Injector.get(this).activityComponentBuilder()
                .activity(this)
                .build()
                .inject(this)
        // The fragment factory has to be set before super.onCreate restores fragments
        supportFragmentManager.fragmentFactory = fragmentFactory
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_cashreward)
        supportActionBar?.let{
            it.setDisplayHomeAsUpEnabled(true)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is handled as a back press rather than parent navigation, so it returns to
        // whichever screen started this one; every other item goes to the base class.
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


}
