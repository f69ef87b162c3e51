/*
 * Hosts the recharge account screen as a single fragment filling the activity's content area.
 * Callers start it through the companion helpers, which always put a RechargeMenuSource extra.
 * onCreate passes the whole extras bundle to the fragment and either finds an existing fragment or
 * adds one. The toolbar's up button behaves like back.
 */
package io.wondrous.sns.economy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.meetme.util.android.FragmentBuilder
import io.wondrous.sns.fragment.SnsActivity
import io.wondrous.sns.payments.RechargeAccountFragment

class RechargeAccountActivity : SnsActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Callers without a source fall back to RechargeMenuSource.UNKNOWN.
            start(context, RechargeMenuSource.UNKNOWN)
        }

        @JvmStatic
        fun start(context: Context, source: RechargeMenuSource) {
            context.startActivity(createIntent(context, source))
        }

        @JvmStatic
        fun createIntent(context: Context, source: RechargeMenuSource): Intent =
            Intent(context, RechargeAccountActivity::class.java)
                .putExtra("RechargeMenuSource", source)
    }

    private var rechargeFragment: RechargeAccountFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // The !! throws if the activity is launched by an intent that has no extras, so any other
        // launch path must add some.
        val fragment = RechargeAccountFragment.newInstance(intent.extras!!)
        with(FragmentBuilder.builder(this).fromActivity(this).fragment(fragment)) {
            // The cast throws if the fragment found in android.R.id.content is not a
            // RechargeAccountFragment.
            rechargeFragment = findOrAdd(android.R.id.content) as RechargeAccountFragment
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation simply goes back rather than opening a parent activity.
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
