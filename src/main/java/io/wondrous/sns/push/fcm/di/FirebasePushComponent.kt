/*
 * Builds the singleton Dagger graph from FirebasePushModule and injects it into the Firebase
 * messaging service's InnerDeps holder. Callers get a builder from builder(), pass the push
 * library, then call buildAndInitialize.
 */
package io.wondrous.sns.push.fcm.di

import android.content.Context
import dagger.Component
import io.wondrous.sns.push.SnsPushLibrary
import io.wondrous.sns.push.fcm.SnsFirebaseMessagingService
import io.wondrous.sns.services.AndroidServiceLocator
import javax.inject.Singleton

@Component(modules = [FirebasePushModule::class
])
@Singleton
internal abstract class FirebasePushComponent {
    internal abstract fun inject(service: SnsFirebaseMessagingService.InnerDeps)

    @Component.Builder
    abstract class Builder {
        abstract fun build(): FirebasePushComponent

        abstract fun pushLibrary(library: SnsPushLibrary): Builder

        fun buildAndInitialize(context: Context): FirebasePushComponent {
            val component = build()
            // Registration happens before the component is returned. Any lookup through the
            // service locator by FirebasePushComponent's class then finds this instance.
            AndroidServiceLocator.requireSnsLocator(context)
                .registerService(FirebasePushComponent::class.java, component)
            return component
        }
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = DaggerFirebasePushComponent.builder()
    }
}
