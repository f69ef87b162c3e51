package sns.live.subs.purchase

import androidx.fragment.app.Fragment

/**
 * Injects the screens of this part of the streamer subscriptions (made per fragment).
 */
internal abstract class StreamerSubPurchaseContentComponent {

    abstract fun inject(fragment: StreamerSubPurchaseContentFragment)

    abstract fun inject(fragment: StreamerSubPurchaseBottomSheetFragment)

    interface Factory {
        fun create(fragment: Fragment): StreamerSubPurchaseContentComponent
    }
}
