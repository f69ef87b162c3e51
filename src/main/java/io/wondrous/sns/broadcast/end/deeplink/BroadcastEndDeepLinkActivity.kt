/*
 * Opens a screen holding one deep-link fragment for a user ID passed as an intent extra. getIntent
 * builds the launching intent, and onCreate reads the ID back to create the fragment.
 */
package io.wondrous.sns.broadcast.end.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle

import io.wondrous.sns.core.R
import io.wondrous.sns.fragment.SnsActivity

class BroadcastEndDeepLinkActivity : SnsActivity() {

    companion object {

        /**
         * The same key is written by getIntent and read in onCreate.
         */
        private const val ARG_TMG_USER_ID = "arg_tmg_user_id"

        @JvmStatic
        fun getIntent(tmgUserId: String, context: Context): Intent {
            return Intent(context, BroadcastEndDeepLinkActivity::class.java)
                .putExtra(ARG_TMG_USER_ID, tmgUserId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_broadcast_end_deeplink)
        // After recreation the fragment manager restores the fragment, so this check keeps a
        // second one from being added.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // The !! throws if the activity was started without the extra, so it should be
            // launched through getIntent.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    BroadcastEndDeepLinkFragment.newInstance(
                        intent.getStringExtra(ARG_TMG_USER_ID)!!
                    )
                )
                .commit()
        }
    }
}
