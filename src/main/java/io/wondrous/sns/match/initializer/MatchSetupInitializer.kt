/*
 * Registers two plugins with the app context at startup: one for match candidate entries and one
 * for match end entries. Each plugin adds a type adapter extension and a card converter extension
 * for the same kind of entry.
 */
package io.wondrous.sns.match.initializer

import android.content.Context

import io.wondrous.sns.api.tmg.match.TmgMatchCandidateEntryTypeAdapter
import io.wondrous.sns.api.tmg.match.TmgMatchEndEntryTypeAdapter
import io.wondrous.sns.match.data.tmg.TmgMatchCandidateCardConverter
import io.wondrous.sns.match.data.tmg.TmgMatchEndCardConverter

import androidx.startup.Initializer
import sns.match.card.data.tmg.TmgMatchCardConverter
import sns.plugins.internal.SnsPluginBuilder
import sns.plugins.registerPluginLazy
import sns.plugins.typeadapter.PluginTypeAdapterExtension

class MatchSetupInitializer : Initializer<Unit> {
    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies() = emptyList<Class<out Initializer<*>>>()

    override fun create(context: Context) {
        context.registerPluginLazy {
            SnsPluginBuilder()
                .addExtension(PluginTypeAdapterExtension.Descriptor, TmgMatchCandidateEntryTypeAdapter)
                .addExtension(TmgMatchCardConverter.Descriptor, TmgMatchCandidateCardConverter)
                .build()
        }
        // A second, separate plugin keeps the end-entry handlers apart from the candidate
        // handlers.
        context.registerPluginLazy {
            SnsPluginBuilder()
                .addExtension(PluginTypeAdapterExtension.Descriptor, TmgMatchEndEntryTypeAdapter)
                .addExtension(TmgMatchCardConverter.Descriptor, TmgMatchEndCardConverter)
                .build()
        }
    }
}
