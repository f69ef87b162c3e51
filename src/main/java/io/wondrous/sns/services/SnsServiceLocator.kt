/*
 * Keeps a registry of services keyed by class name, each held as a javax.inject.Provider.
 * Registering a name that is already taken throws, and each registration returns a
 * CancellationSignal whose cancel removes that entry. Lookups go through findServiceByName, which
 * turns a missing name, a throwing provider or a null result into a failed Result; findService
 * maps that failure to null and requireService throws it. whenServiceAdded queues callbacks for a
 * class not yet registered, and registration runs them under the same lock.
 */
package io.wondrous.sns.services

import android.os.CancellationSignal
import androidx.annotation.RestrictTo
import java.util.HashMap
import java.util.MissingResourceException
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmField

class SnsServiceLocator {

    companion object {
        /**
         * The same key the init block registers the locator under, so callers can find the locator
         * itself by name.
         */
        @JvmField
        val LOCATOR_SERVICE: String = SnsServiceLocator::class.java.name
    }

    /**
     * Concurrent map because lookups, registration and cancellation read and write it without
     * taking the lock.
     */
    private val registeredServices: MutableMap<String, javax.inject.Provider<*>> = ConcurrentHashMap()

    /**
     * Plain map; it is touched only inside synchronized(this) blocks.
     */
    private val whenServiceAddedInitializers: MutableMap<String, MutableList<(javax.inject.Provider<*>) -> Unit>> =
        HashMap()

    init {
        // Property initializers run before this block, so both maps already exist when the locator
        // registers itself.
        @Suppress("LeakingThis")
        registerService(SnsServiceLocator::class.java, this)
    }

    private fun <T> checkNotExists(serviceClass: Class<T>) {
        // check throws IllegalStateException, so a second registration for the same class fails
        // instead of replacing the first.
        check(serviceClass.name !in registeredServices) {
            "A service is already registered for ${serviceClass.simpleName}"
        }
    }

    private fun <T> findServiceByName(name: String): Result<T> =
        registeredServices[name]
            ?.let { provider ->
                runCatching {
                    // runCatching turns an exception from provider.get() into a failure, so
                    // lookups report provider errors rather than throw them.
                    val res = checkNotNull(provider.get()) {
                        "Service Provider $provider produced a null service for $name"
                    }
                    checkNotNull(res.cast<T>()) {
                        "Service Provider $provider produced an unexpected value for $name: $res"
                    }
                }.mapResult<T>()
            } ?: Result.failure(
                MissingResourceException(
                    "Service '$name' was not registered.",
                    SnsServiceLocator::class.java.name,
                    name
                )
            )

    /**
     * Every failure becomes null here, including a provider that threw.
     */
    fun <T> findService(serviceClass: Class<T>): T? =
        findServiceByName<T>(serviceClass.name).orNull()

    internal fun <T> findServiceName(serviceClass: Class<T>): String? =
        serviceClass.name.takeIf { it in registeredServices }

    fun <T> registerService(serviceClass: Class<T>, service: T): CancellationSignal =
        registerServiceProvider(serviceClass, javax.inject.Provider { service })

    fun <T> registerServiceLazy(serviceClass: Class<T>, initializer: () -> T): CancellationSignal =
        registerServiceProvider(serviceClass, LazyProvider(initializer))

    fun <T> registerServiceProvider(
        serviceClass: Class<T>,
        provider: javax.inject.Provider<T>
    ): CancellationSignal {
        checkNotExists(serviceClass)
        registeredServices[serviceClass.name] = provider

        // The map entry is written before this lock, so a whenServiceAdded call either sees it and
        // runs at once or has already queued and is drained here; each consumer runs exactly once.
        synchronized(this) {
            whenServiceAddedInitializers.remove(serviceClass.name)?.let { initializers ->
                val valueProvider = javax.inject.Provider<Any?> {
                    // Resolved on each get, so the consumer sees the current registration and
                    // throws if it has been cancelled.
                    requireService(serviceClass)
                }
                initializers.forEach { it(valueProvider) }
            }
        }

        return CancellationSignal().apply {
            // Cancelling removes only the map entry; queued consumers have already run.
            setOnCancelListener { registeredServices.remove(serviceClass.name) }
        }
    }

    fun <T> requireService(serviceClass: Class<T>): T =
        findServiceByName<T>(serviceClass.name).orThrow { error ->
            if (error !is MissingResourceException || error.key != serviceClass.name) {
                // A MissingResourceException for another name means a dependency was missing
                // inside a provider, so it is wrapped; only a missing entry for this exact class
                // is rethrown unchanged.
                RuntimeException("An error occurred while locating '$serviceClass'", error)
            } else {
                error
            }
        }

    override fun toString(): String =
        "SnsServiceLocator[${registeredServices.keys.joinToString()}]"

    interface Provider {
        val snsLocator: SnsServiceLocator
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun <T> whenServiceAdded(serviceClass: Class<T>, consumer: (javax.inject.Provider<T>) -> Unit) {
        // Consumers run while the lock is held.
        synchronized(this) {
            if (serviceClass.name in registeredServices) {
                consumer(javax.inject.Provider<T> { requireService(serviceClass) })
            } else {
                whenServiceAddedInitializers.addInitializer(serviceClass.name, consumer)
            }
        }
    }

    /**
     * The reified forms key by T::class.java, the same name the Class-based methods use.
     */
    inline fun <reified T> findService(): T? =
        findService(T::class.java)

    inline fun <reified T> registerService(service: T): CancellationSignal =
        registerService(T::class.java, service)

    inline fun <reified T> requireService(): T =
        requireService(T::class.java)

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    inline fun <reified T> whenServiceAdded(noinline consumer: (javax.inject.Provider<T>) -> Unit) =
        whenServiceAdded(T::class.java, consumer)
}
