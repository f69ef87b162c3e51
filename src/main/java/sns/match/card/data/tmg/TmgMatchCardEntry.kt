package sns.match.card.data.tmg

/**
 * An entry of the match game's card list as the TMG api sends it; every kind of entry (candidate,
 * end of the list, boost stats, ...) is a subtype, parsed by its plugin type adapter and turned
 * into a card by its [TmgMatchCardConverter].
 */
interface TmgMatchCardEntry {

    /** The entry's kind, the "type" member of its json. */
    val type: String?
}
