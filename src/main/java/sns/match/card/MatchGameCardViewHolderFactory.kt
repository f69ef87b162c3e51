package sns.match.card

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.match.data.MatchCard
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Plugin extension by which a feature shows its own cards in the match game's card stack: the
 * game asks the factory registered for a card's [MatchCard.viewType] for the card's view holder.
 */
interface MatchGameCardViewHolderFactory : SnsPluginExtension {

    /** The [MatchCard.viewType] of the cards this factory makes holders for. */
    val viewType: Int

    /** A new holder for a card of [viewType]; [host] is told when the user is done with it. */
    fun create(parent: ViewGroup, host: Host): ViewHolder

    /** The holder of one card of the stack. */
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /** Shows [card]. */
        abstract fun bind(card: MatchCard)

        /** The card left the screen; drop what [bind] started. */
        open fun unbind() {}
    }

    /** The match game, as seen by the holders of its cards. */
    interface Host {

        /** The user is done with [card]: the game moves on to the next card. */
        fun onCardCompleted(card: MatchCard)
    }

    object Descriptor : SnsPluginExtensionDescriptor<MatchGameCardViewHolderFactory>(
        MatchGameCardViewHolderFactory::class.java
    )
}
