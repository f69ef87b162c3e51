/*
 * Shows a single BroadcastEndExtendedFragment for one user id. Callers build the launch Intent
 * with getIntent, which stores the id as an extra. onCreate reads that extra back and adds the
 * fragment to the container.
 */
package io.wondrous.sns.broadcast.end.extended

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.fragment.SnsActivity
import sns.core.R

class BroadcastEndExtendedActivity : SnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_broadcast_end_deeplink)
        // The null check stops a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the first one. The extra must be present,
        // or the !! throws.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.fragment_container,
                BroadcastEndExtendedFragment.newInstance(intent.getStringExtra(EXTRA_TMG_USER_ID)!!)
            ).commit()
        }
    }

    companion object {
        private const val EXTRA_TMG_USER_ID = "arg_tmg_user_id"

        @JvmStatic
        fun getIntent(
            @TmgUserId
            tmgUserId: String,
            context: Context
        ): Intent {
            return Intent(context, BroadcastEndExtendedActivity::class.java)
                .putExtra(EXTRA_TMG_USER_ID, tmgUserId)
        }
    }
}
