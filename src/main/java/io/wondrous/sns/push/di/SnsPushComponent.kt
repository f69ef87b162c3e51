/*
 * Declares the Dagger component for the push library, with Anvil merging the core, notification
 * and token modules and any contributions to this scope. The builder collects the consumer, token
 * registry, initial token source and lifecycle owner, then build creates the component.
 * buildAndInitialize also registers the component in the service locator as SnsPushLibrary and
 * touches tokenUpdater. Callers that use build alone skip both steps.
 */
package io.wondrous.sns.push.di

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.squareup.anvil.annotations.MergeComponent
import dagger.Component
import io.wondrous.sns.di.FromBuilder
import io.wondrous.sns.di.SnsCoreModule
import io.wondrous.sns.push.SnsPushLibrary
import io.wondrous.sns.push.router.SnsPushMessageConsumer
import io.wondrous.sns.push.token.SnsPushTokenRegistry
import io.wondrous.sns.push.token.SnsPushTokenSource
import io.wondrous.sns.services.AndroidServiceLocator
import javax.inject.Singleton
import kotlin.jvm.JvmStatic

@Singleton
@MergeComponent(
    scope = SnsPushComponent::class,
    modules = [
        SnsCoreModule::class,
        SnsNotificationModule::class,
        SnsTokenModule::class
    ]
)
interface SnsPushComponent : SnsPushLibrary {
    @Component.Builder
    abstract class Builder {
        abstract fun messageConsumer(consumer: SnsPushMessageConsumer): Builder

        abstract fun tokenRegistry(registry: SnsPushTokenRegistry): Builder

        abstract fun initialTokenSource(
            @FromBuilder source: SnsPushTokenSource
        ): Builder

        abstract fun lifecycleOwner(@FromBuilder lifecycleOwner: LifecycleOwner): Builder

        abstract fun build(): SnsPushComponent

        /**
         * Uses the context only to find the service locator.
         */
        fun buildAndInitialize(context: Context): SnsPushComponent {
            val component = build()
            // The component is registered under the SnsPushLibrary interface, so lookups use that
            // type rather than SnsPushComponent.
            AndroidServiceLocator.requireSnsLocator(context)
                .registerService(SnsPushLibrary::class.java, component)
            // Accessing the token updater creates it eagerly
            component.tokenUpdater
            return component
        }
    }

    companion object {
        /**
         * DaggerSnsPushComponent is the class Dagger generates from this interface.
         */
        @JvmStatic
        fun builder(): Builder = DaggerSnsPushComponent.builder()
    }
}
