package io.wondrous.sns.api.tmg.polls.internal

import com.google.gson.Gson
import io.wondrous.sns.api.tmg.exception.TmgGuidelineViolationException
import io.wondrous.sns.api.tmg.exception.TmgViolationType
import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter
import io.wondrous.sns.api.tmg.exception.polls.TmgPollVoteException
import io.wondrous.sns.api.tmg.exception.polls.TmgPollVoteExceptionType
import javax.inject.Inject

/**
 * Reads the error bodies of poll calls: a 400 whose body names a guideline violation (a refused
 * title or option) and a 429 whose body says the user ran out of votes become their own
 * exceptions; anything else stays as it was.
 */
class PollErrorConverter @Inject constructor(gson: Gson) : TmgErrorConverter(gson) {

    override fun convertHttpError(responseBody: String?, statusCode: Int): Exception? {
        val exception = when (statusCode) {
            400 -> responseBody?.let { convert<TmgGuidelineViolationException>(it) }
                ?.takeIf { it.type == TmgViolationType.GUIDELINE_VIOLATION }
            429 -> responseBody?.let { convert<TmgPollVoteException>(it) }
                ?.takeIf { it.type == TmgPollVoteExceptionType.VOTES_EXCEEDED }
            else -> null
        }
        return exception ?: super.convertHttpError(responseBody, statusCode)
    }
}
