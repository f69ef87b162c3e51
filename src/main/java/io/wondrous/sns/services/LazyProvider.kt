/*
 * Adapts a lazily computed value to Provider, so the initializer runs only on the first get.
 */
package io.wondrous.sns.services

import javax.inject.Provider

class LazyProvider<T>(initializer: () -> T) : Provider<T> {
    private val byLazy by lazy(initializer)
    override fun get(): T = byLazy
}
