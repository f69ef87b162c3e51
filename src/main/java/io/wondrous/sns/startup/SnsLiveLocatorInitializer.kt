/*
 * Registers SNS Live's components and services with the app's Android service locator when
 * androidx startup runs this initializer. Each registration hands the locator a lambda that reads
 * its value from the component returned by Injector.get(context), rather than reading it at this
 * point. The channel token manager from the injector is offered only when the locator holds none
 * at the moment of the check. Once the locator reports that an SnsLiveComponent service has been
 * added, a plugin with three navigator extensions is registered on the context. If the context
 * yields no locator, nothing is registered and only a warning is logged.
 */
package io.wondrous.sns.startup

import android.content.Context
import android.util.Log

import com.meetme.broadcast.data.tokens.ChannelTokenManager
import com.selvetor.sns.features.SnsFeatures

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.di.SnsDataComponent
import io.wondrous.sns.data.model.AppDefinition
import io.wondrous.sns.di.Injector
import io.wondrous.sns.di.SnsLiveComponent
import io.wondrous.sns.logger.SnsLogger
import io.wondrous.sns.profile.roadblock.ProfileRoadblockComponent
import io.wondrous.sns.services.AndroidServiceLocator

import sns.live.navigator.SnsLiveFeedNavigatorExtension
import sns.live.navigator.SnsMiniProfileNavigatorExtension
import sns.live.navigator.SnsStreamerProfileNavigatorExtension
import sns.payments.recharge.RechargeFlowComponent
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import sns.bingo.SnsBingoComponent
import sns.tags.di.TagsComponent

import androidx.startup.Initializer

class SnsLiveLocatorInitializer : Initializer<Unit> {
    /**
     * With no dependencies, androidx startup does not need to run any other initializer before
     * this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList<Class<out Initializer<*>>>()

    override fun create(context: Context) {
        // The locator can be missing for this context, and the null check below handles that case.
        val locator = AndroidServiceLocator.from(context)
        if (locator != null) {
            // Sns component
            locator.registerServiceProvider(SnsLiveComponent::class.java) {
                Injector.get(context)
            }

            // The data, roadblock, tags, recharge, image loader, logger, feature and app
            // definition registrations all read from the same injector component as the
            // SnsLiveComponent entry above.
            locator.registerServiceProvider(SnsDataComponent::class.java) {
                Injector.get(context).dataComponent()
            }

            locator.registerServiceProvider(ProfileRoadblockComponent::class.java) {
                Injector.get(context).profileRoadblockComponent()
            }

            locator.registerServiceProvider(TagsComponent::class.java) {
                Injector.get(context).tagsComponent()
            }

            locator.registerServiceLazy(SnsBingoComponent::class.java) {
                // The bingo component is assembled here from the context plus the data component
                // and image loader taken from the injector.
                SnsBingoComponent.fromBuilder()
                    .context(context)
                    .dataComponent(Injector.get(context).dataComponent())
                    .imageLoader(Injector.get(context).imageLoader())
                    .build()
            }

            // Only register the ChannelTokenManager offered from the app
            // if no other one is registered yet
            if (locator.findService(ChannelTokenManager::class.java) == null) {
                locator.registerServiceProvider(ChannelTokenManager::class.java) {
                    Injector.get(context).dataComponent().channelTokenManager()
                }
            }

            locator.registerServiceProvider(RechargeFlowComponent::class.java) {
                Injector.get(context).rechargeFlowComponent()
            }

            // Image utilities
            locator.registerServiceProvider(SnsImageLoader::class.java) {
                Injector.get(context).imageLoader()
            }

            // Logger
            locator.registerServiceProvider(SnsLogger::class.java) {
                Injector.get(context).logger()
            }

            // Feature flags
            locator.registerServiceProvider(SnsFeatures::class.java) {
                Injector.get(context).features()
            }

            // AppSpecifics
            locator.registerServiceProvider(AppDefinition::class.java) {
                Injector.get(context).snsAppSpecifics().getAppDefinition()
            }

            // Plugin implementation
            locator.whenServiceAdded(SnsLiveComponent::class.java) { provider ->
                context.registerPluginLazy {
                    // The extension lambdas are not invoked by this code, so provider.get() runs
                    // only when the builder or plugin calls them for the streamer profile, mini
                    // profile or live feed navigator.
                    SnsPluginBuilder()
                        .addExtensionLazy(SnsStreamerProfileNavigatorExtension.Descriptor) {
                            provider.get().streamerProfileNavigatorExtension()
                        }
                        .addExtensionLazy(SnsMiniProfileNavigatorExtension.Descriptor) {
                            provider.get().miniProfileNavigatorExtension()
                        }
                        .addExtensionLazy(SnsLiveFeedNavigatorExtension.Descriptor) {
                            provider.get().liveFeedNavigatorExtension()
                        }
                        .build()
                }
            }
        } else {
            // In this branch every registration above is skipped, so later lookups of these
            // services in the locator find nothing from this initializer.
            Log.w("SnsLive", "SnsServiceLocator is not found. Skip registering SNS Live components.")
        }
    }
}
