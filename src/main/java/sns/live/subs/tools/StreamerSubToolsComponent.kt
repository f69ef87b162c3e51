package sns.live.subs.tools

import androidx.fragment.app.Fragment

/**
 * Injects the screens of this part of the streamer subscriptions (made per fragment).
 */
internal abstract class StreamerSubToolsComponent {

    abstract fun inject(fragment: StreamerSubToolsFragment)

    abstract fun inject(fragment: StreamerSubToolsBottomSheetFragment)

    interface Factory {
        fun create(fragment: Fragment): StreamerSubToolsComponent
    }
}
