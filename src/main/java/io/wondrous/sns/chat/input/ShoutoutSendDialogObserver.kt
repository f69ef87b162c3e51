package io.wondrous.sns.chat.input

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Custom LifecycleObserver that removes itself from the lifecycle and takes care of returning the
 * windowSoftInputMode to its previous value.
 */
internal class ShoutoutSendDialogObserver(
    private val fragment: Fragment,
    private val chatInputFragment: ChatInputFragment
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // Removes itself first so the restore below is scheduled once, even if this lifecycle is
        // reused.
        fragment.lifecycle.removeObserver(this)

        chatInputFragment.apply {
            // Restores the saved soft input mode after a short delay, if still attached
            handler().postDelayed({
                // The fragment may detach during the delay, and requireActivity() would then
                // throw.
                if (isAdded) {
                    requireActivity().window.setSoftInputMode(savedSoftInputMode)
                }
            }, 100)
        }
    }
}
