/*
 * Chooses between caller-supplied overrides and the built-in defaults, so the rest of the graph
 * sees one source and one updates stream.
 */
package sns.payments.data.google

import dagger.Module
import dagger.Provides
import io.wondrous.sns.di.FromBuilder
import sns.payments.data.google.internal.GoogleAuthorizeOrderDefaultUpdates
import sns.payments.data.google.internal.GoogleSubscriptionsDefaultSource

@Module
internal object GooglePaymentsDataModule {

    @Provides
    fun providesSubscriptionsSource(
        factory: GoogleSubscriptionsSource.Factory?,
        defaultSource: GoogleSubscriptionsDefaultSource
    ): GoogleSubscriptionsSource {
        // With no factory, the default is used as-is; with one, the factory's result wraps the
        // default.
        return factory?.create(defaultSource) ?: defaultSource
    }

    @Provides
    fun providesAuthorizeOrderUpdates(
        @FromBuilder authorizeOrderUpdates: GoogleAuthorizeOrderUpdates?,
        defaultUpdates: GoogleAuthorizeOrderDefaultUpdates
    ): GoogleAuthorizeOrderUpdates {
        // A builder-supplied stream replaces the repository default entirely.
        return authorizeOrderUpdates ?: defaultUpdates
    }
}
