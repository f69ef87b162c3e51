package sns.live.subs.subscriptions

import androidx.fragment.app.Fragment

/**
 * Injects the screens of this part of the streamer subscriptions (made per fragment).
 */
internal abstract class MyStreamerSubscriptionsComponent {

    abstract fun inject(fragment: MyStreamerSubscriptionsFragment)

    interface Factory {
        fun create(fragment: Fragment): MyStreamerSubscriptionsComponent
    }
}
