/*
 * Registers three plugins at app startup, each with one lazily added boost extension: a card view
 * holder factory, a type adapter for boost stats entries, and a converter that turns boost stats
 * into match cards. Each extension lambda first resolves the boost component, so a missing
 * component raises its error only when that lambda runs.
 */
package io.wondrous.sns.match.boost

import android.content.Context

import io.wondrous.sns.match.di.MatchComponent
import io.wondrous.sns.services.AndroidServiceLocator

import sns.match.boost.MatchBoostComponent
import sns.match.boost.data.tmg.card.TmgMatchBoostStatsCardConverter
import sns.match.boost.data.tmg.card.TmgMatchBoostStatsEntryTypeAdapter
import sns.match.card.MatchGameCardViewHolderFactory
import sns.match.card.data.tmg.TmgMatchCardConverter
import sns.plugins.registerPluginLazy
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.typeadapter.PluginTypeAdapterExtension

import androidx.startup.Initializer

class MatchBoostInitializer : Initializer<Unit> {
    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        context.registerPluginLazy {
            SnsPluginBuilder()
                // Card view holder for boost stats
                .addExtensionLazy(MatchGameCardViewHolderFactory.Descriptor) {
                    // This is the only extension that uses the resolved component itself.
                    context.requireBoostComponent().cardViewHolderFactory()
                }
                .build()
        }

        context.registerPluginLazy {
            SnsPluginBuilder()
                // Type adapter for parsing boost stats entries
                .addExtensionLazy(PluginTypeAdapterExtension.Descriptor) {
                    // The result is discarded because the adapter below is referenced as an
                    // object. The call is kept so that the extension fails with the same error
                    // when boost is unavailable.
                    context.requireBoostComponent()
                    TmgMatchBoostStatsEntryTypeAdapter
                }
                .build()
        }

        context.registerPluginLazy {
            SnsPluginBuilder()
                // Converts boost stats into match cards
                .addExtensionLazy(TmgMatchCardConverter.Descriptor) {
                    // This is the same guard as above, placed in front of the converter object.
                    context.requireBoostComponent()
                    TmgMatchBoostStatsCardConverter
                }
                .build()
        }
    }

    /**
     * Gets MatchComponent from the SNS service locator. A null matchBoostComponent() becomes an
     * IllegalStateException through error().
     */
    private fun Context.requireBoostComponent(): MatchBoostComponent {
        return AndroidServiceLocator.requireSnsLocator(this)
            .requireService(MatchComponent::class.java).matchBoostComponent()
            ?: error("MatchBoostComponent is required to enable boost card parsing")
    }
}
