package sns.live.subs.intro

import androidx.fragment.app.Fragment

/**
 * Injects the screens of this part of the streamer subscriptions (made per fragment).
 */
internal abstract class StreamerSubIntroComponent {

    abstract fun inject(fragment: StreamerSubIntroModalFragment)

    interface Factory {
        fun create(fragment: Fragment): StreamerSubIntroComponent
    }
}
