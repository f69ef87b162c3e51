package com.belranix.android.live

import android.content.Intent
import android.os.Bundle

import com.meetme.util.android.DialogDismissListener
import io.wondrous.sns.LiveBroadcastFragment
import io.wondrous.sns.broadcast.start.BroadcastStartFragment
import io.wondrous.sns.data.model.SnsVideo
import io.wondrous.sns.fragment.SnsActivity

/**
 * The screen of a broadcast ([LiveBroadcastFragment]), as [io.wondrous.sns.broadcast.LiveBroadcastIntentBuilder]
 * names it in its intent. A new intent and the user's touches are passed on to the broadcast, and so is what the
 * broadcaster's start screen ([BroadcastStartFragment], which looks for its listener in its activity) reports, and the
 * results of the broadcast's dialogs shown without a target (they reach the activity).
 */
class LiveBroadcastActivity : SnsActivity(), BroadcastStartFragment.StartListener, DialogDismissListener {

    private lateinit var broadcast: LiveBroadcastFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        broadcast = LiveBroadcastFragment.findOrAdd(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        broadcast.onNewIntent(intent)
    }

    override fun onBroadcastCreated(broadcast: SnsVideo) = this.broadcast.helper.onBroadcastCreated(broadcast)

    override fun onCameraFlipClicked() = broadcast.helper.onCameraFlipClicked()

    override fun onUserInteraction() {
        super.onUserInteraction()
        broadcast.onUserInteraction()
    }

    @Deprecated("Replace with the Fragment Result API")
    override fun onDialogFragmentDismissed(requestCode: Int, resultCode: Int, data: Intent?) =
        broadcast.onDialogFragmentDismissed(requestCode, resultCode, data)
}
