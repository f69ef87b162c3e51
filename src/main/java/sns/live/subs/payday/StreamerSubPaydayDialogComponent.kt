package sns.live.subs.payday

import androidx.fragment.app.Fragment

/**
 * Injects the screens of this part of the streamer subscriptions (made per fragment).
 */
internal abstract class StreamerSubPaydayDialogComponent {

    abstract fun inject(fragment: StreamerSubPaydayDialogFragment)

    interface Factory {
        fun create(fragment: Fragment): StreamerSubPaydayDialogComponent
    }
}
