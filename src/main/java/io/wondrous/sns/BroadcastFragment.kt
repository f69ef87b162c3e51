package io.wondrous.sns

import android.content.Context
import androidx.fragment.app.Fragment
import io.wondrous.sns.broadcast.BroadcastMode

/**
 * The fragment of one broadcast inside the live view. It reaches the broadcast screen through the
 * [BroadcastCallback] of its host (see [BroadcastCallbackProvider]) and keeps the mode the
 * broadcast is in (guests, battle, next date, poll), which the helpers beside it read.
 */
class BroadcastFragment : Fragment() {

    /**
     * Set when the fragment is attached; reading it before then throws.
     */
    lateinit var callback: BroadcastCallback
        private set

    var currentBroadcastMode: BroadcastMode = BroadcastMode.Default

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = requireBroadcastCallbacks()
    }
}
