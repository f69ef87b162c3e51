package io.wondrous.sns.push.token

import java.util.concurrent.atomic.AtomicReference

/**
 * A [DelegatePushTokenRegistry] which defaults to a no-op, but allows late or immediate initialization
 * of the push token consumer
 */
internal class MutableDelegatePushTokenRegistry(
    initialDelegate: SnsPushTokenRegistry? = null
) : DelegatePushTokenRegistry() {

    /**
     * Atomic, so a delegate replaced on one thread is seen by calls on another.
     */
    private val reference = AtomicReference<SnsPushTokenRegistry?>(initialDelegate)

    override val delegate: SnsPushTokenRegistry? get() = reference.get()

    /**
     * Replace the delegate with a new registry, returning the previous one
     */
    fun replaceDelegate(registry: SnsPushTokenRegistry): SnsPushTokenRegistry? {
        // The swap is a single atomic step, so two concurrent replacements never get the same
        // previous delegate.
        return reference.getAndSet(registry)
    }
}
