package com.belranix.android.live

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import io.wondrous.sns.videocalling.VideoCallFragment

/**
 * A video call, as the live part's call screens ask for it ([BelranixSnsAppSpecifics.getVideoCallActivityIntent]):
 * the live part's call screen ([VideoCallFragment]) answers the call the user accepted on a channel, or, without one,
 * calls the user.
 */
class VideoCallActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val userId = requireNotNull(intent.getStringExtra(EXTRA_USER_ID)) { "No user to call" }
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, VideoCallFragment.newInstance(userId, intent.getStringExtra(EXTRA_CHANNEL)))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_CHANNEL = "channel"

        /** The call with [userId]: the accepted one on [channel], or a new one when there is none. */
        @JvmStatic
        fun createIntent(context: Context, userId: String, channel: String?): Intent =
            Intent(context, VideoCallActivity::class.java).putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_CHANNEL, channel)
    }
}
