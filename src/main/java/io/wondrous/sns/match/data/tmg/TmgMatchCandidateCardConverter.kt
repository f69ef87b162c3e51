package io.wondrous.sns.match.data.tmg

import io.wondrous.sns.api.tmg.match.TmgMatchCandidateEntry
import io.wondrous.sns.data.model.TmgUserId
import io.wondrous.sns.match.data.MatchCandidate
import io.wondrous.sns.match.data.MatchCard
import sns.match.card.data.tmg.TmgMatchCardConverter
import sns.match.card.data.tmg.TmgMatchCardEntry

/**
 * Turns a [TmgMatchCandidateEntry] into a [MatchCandidate]; an entry without a valid user id or
 * a token gives no card.
 */
object TmgMatchCandidateCardConverter : TmgMatchCardConverter {

    override fun convert(entry: TmgMatchCardEntry): MatchCard? {
        if (entry !is TmgMatchCandidateEntry) return null
        val userId = TmgUserId.from(entry.userId) ?: return null
        val token = entry.token ?: return null
        return MatchCandidate(userId, token, entry.interested ?: false)
    }
}
