package sns.live.subs.payday

import androidx.fragment.app.Fragment

/**
 * Injects the screens of this part of the streamer subscriptions (made per fragment).
 */
internal abstract class StreamerSubPaydayComponent {

    abstract fun inject(fragment: StreamerSubPaydayFragment)

    interface Factory {
        fun create(fragment: Fragment): StreamerSubPaydayComponent
    }
}
