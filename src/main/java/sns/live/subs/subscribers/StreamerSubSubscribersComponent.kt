package sns.live.subs.subscribers

import androidx.fragment.app.Fragment

/**
 * Injects the screens of this part of the streamer subscriptions (made per fragment).
 */
internal abstract class StreamerSubSubscribersComponent {

    abstract fun inject(fragment: StreamerSubSubscribersFragment)

    interface Factory {
        fun create(fragment: Fragment): StreamerSubSubscribersComponent
    }
}
