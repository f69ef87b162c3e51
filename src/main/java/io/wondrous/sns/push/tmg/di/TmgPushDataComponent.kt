/*
 * Dagger wiring that builds the TMG push event tracker and token registry from a TmgApiLibrary, a
 * device id source and an app name. The Binders module maps each implementation to its interface.
 * The builder must receive the API library and both bound instances before build() is called.
 */
package io.wondrous.sns.push.tmg.di

import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import io.wondrous.sns.api.tmg.TmgApiLibrary
import io.wondrous.sns.push.tmg.TmgPushEventTracker
import io.wondrous.sns.push.tmg.TmgPushTokenRegistry
import io.wondrous.sns.push.token.DeviceIdSource
import io.wondrous.sns.push.token.SnsPushTokenRegistry
import io.wondrous.sns.push.tracking.SnsPushEventTracker
import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component(dependencies = [TmgApiLibrary::class], modules = [TmgPushDataComponent.Binders::class])
interface TmgPushDataComponent {
    fun events(): SnsPushEventTracker
    fun tokenRegistry(): SnsPushTokenRegistry

    @Module
    interface Binders {

        @Binds
        fun bindsEventTracker(tracker: TmgPushEventTracker): SnsPushEventTracker

        @Binds
        fun bindsTokenRegistry(registry: TmgPushTokenRegistry): SnsPushTokenRegistry
    }

    @Component.Builder
    abstract class Builder {

        abstract fun tmgApi(api: TmgApiLibrary): Builder
        @BindsInstance
        abstract fun deviceIdSource(source: DeviceIdSource): Builder
        /**
         * Convenience for a fixed id: wraps the string with DeviceIdSource.from and binds it
         * through deviceIdSource.
         */
        fun deviceId(deviceId: String) = deviceIdSource(DeviceIdSource.from(deviceId))
        @BindsInstance
        abstract fun appName(@Named("push-proxy-app-name") appName: String): Builder
        abstract fun build(): TmgPushDataComponent
    }

    companion object {
        @JvmStatic fun builder(): Builder = DaggerTmgPushDataComponent.builder()
    }
}
