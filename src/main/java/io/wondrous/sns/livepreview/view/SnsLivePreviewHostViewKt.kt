@file:JvmName("SnsLivePreviewHostViewKt")

package io.wondrous.sns.livepreview.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow

/**
 * Attach if needed otherwise the currently added fragment state is
 * potentially lost.
 */
internal fun FragmentManager.attachIfNeeded(fragment: Fragment) {
    // Already attached fragments skip the transaction. commitNow means the fragment is attached
    // when this returns.
    if (fragment.isDetached) {
        commitNow {
            attach(fragment)
        }
    }
}
