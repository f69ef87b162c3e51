package sns.match.card.data.tmg

import io.wondrous.sns.match.data.MatchCard
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Plugin extension that turns one kind of [TmgMatchCardEntry] into the [MatchCard] the game shows.
 * The game asks every registered converter in turn and takes the first card it gets.
 */
interface TmgMatchCardConverter : SnsPluginExtension {

    /** The card of [entry], or null when [entry] is not of this converter's kind. */
    fun convert(entry: TmgMatchCardEntry): MatchCard?

    object Descriptor : SnsPluginExtensionDescriptor<TmgMatchCardConverter>(TmgMatchCardConverter::class.java)
}
