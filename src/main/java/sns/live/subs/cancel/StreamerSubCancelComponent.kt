package sns.live.subs.cancel

import androidx.fragment.app.Fragment

/**
 * Injects the screens of this part of the streamer subscriptions (made per fragment).
 */
internal abstract class StreamerSubCancelComponent {

    abstract fun inject(fragment: StreamerSubCancelDialogFragment)

    interface Factory {
        fun create(fragment: Fragment): StreamerSubCancelComponent
    }
}
