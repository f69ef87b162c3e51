package io.wondrous.sns.di

import androidx.annotation.VisibleForTesting

/**
 * Designates an object which can be injected with the [SnsInjector].
 */
interface SnsInjectable<T : Any> {

    /**
     * Tests can swap the injector; other code only reads it.
     */
    @set:VisibleForTesting
    var injector: SnsInjector<T>
}
