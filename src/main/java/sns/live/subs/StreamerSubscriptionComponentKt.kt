/*
 * Lets a fragment fetch the shared subscription component from the service locator through its own
 * context; the JvmName exposes a Java-friendly componentOf.
 */
@file:JvmName("StreamerSubscriptionComponentKt")

package sns.live.subs

import androidx.fragment.app.Fragment
import io.wondrous.sns.services.AndroidServiceLocator

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.component(): StreamerSubscriptionComponent {
    return AndroidServiceLocator
        .requireSnsLocator(requireContext())
        .requireService(StreamerSubscriptionComponent::class.java)
}

/**
 * [component] of the given fragment.
 */
@JvmName("componentOf")
fun component(fragment: Fragment): StreamerSubscriptionComponent = fragment.component()
