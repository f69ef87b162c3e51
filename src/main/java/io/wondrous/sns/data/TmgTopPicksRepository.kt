/*
 * Reads and updates top-picks answers, questions and matches through the TMG API, and turns each
 * API response into app models with the converter. Reads return Single streams, and writes return
 * Completable streams. For the write calls, the payload is built inside Single.defer. Because of
 * that, the conversion runs on subscription, and any exception it throws reaches the subscriber as
 * an error. Failures from getPicks go through parsePicksError, which turns an HTTP 419 into one of
 * two top-picks exceptions depending on the JSON error body.
 */
package io.wondrous.sns.data

import com.google.gson.JsonParser

import io.wondrous.sns.api.tmg.toppicks.TmgTopPicksApi
import io.wondrous.sns.data.exception.toppicks.TopPicksNotEnoughAnswersException
import io.wondrous.sns.data.exception.toppicks.TopPicksNotReadyButHasAnswersException
import io.wondrous.sns.data.model.toppicks.TopPicksAnswers
import io.wondrous.sns.data.model.toppicks.TopPicksMatches
import io.wondrous.sns.data.model.toppicks.TopPicksNewAnswer
import io.wondrous.sns.data.model.toppicks.TopPicksQuestions
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.tmg.converter.TmgConverter

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.ResponseBody

import retrofit2.HttpException

import io.reactivex.Completable
import io.reactivex.Single

@Singleton
class TmgTopPicksRepository @Inject constructor(
    private val topPicksApi: TmgTopPicksApi,
    private val tmgConverter: TmgConverter,
    private val parser: JsonParser
) : TopPicksRepository {

    /**
     * Delegates to the id overload and passes an empty string as the user id.
     */
    override fun getAnswers(): Single<TopPicksAnswers> = getAnswers("")

    override fun getAnswers(@TmgUserId id: String): Single<TopPicksAnswers> = topPicksApi.getAnswers(id)
        .map(tmgConverter::convertTopPicksAnswers)

    override fun getQuestions(): Single<TopPicksQuestions> = topPicksApi.getQuestions()
        .map { tmgConverter.convertTopPicksQuestions(it) }

    override fun getMatchingAnswers(id: String): Single<TopPicksAnswers> = topPicksApi.getMatchingAnswers(id)
        .map(tmgConverter::convertTopPicksAnswers)
        .onErrorResumeNext { throwable -> Single.error(throwable) }

    override fun getPicks(): Single<TopPicksMatches> = topPicksApi.getPicks()
        .map(tmgConverter::convertTopPicksMatches)
        .onErrorResumeNext { throwable -> Single.error(parsePicksError(throwable)) }

    /**
     * Only an HttpException with status 419 is mapped. Every other error, HTTP or not, is returned
     * unchanged, so the subscriber sees the original failure.
     */
    private fun parsePicksError(throwable: Throwable): Throwable = when (throwable) {
        is HttpException -> {
            if (throwable.code() == ERROR_CODE_NOT_ENOUGH_ANSWERS) {
                ensureTopPicksProperError(throwable.response()?.errorBody(), TopPicksNotEnoughAnswersException())
            } else {
                throwable
            }
        }
        else -> throwable
    }

    /**
     * Returns TopPicksNotReadyButHasAnswersException when the error body is a JSON object whose
     * totalAnswers is above zero, for example {"totalAnswers": 3}. Otherwise it returns the
     * fallback.
     */
    private fun ensureTopPicksProperError(errorBody: ResponseBody?, fallback: Throwable): Throwable {
        // An OkHttp response body can be consumed only once, so the body is read a single time
        // here and the string is reused.
        val errorBodyString = errorBody?.string()
        if (!errorBodyString.isNullOrEmpty()) {
            try {
                parser.parse(errorBodyString)
                    .asJsonObject.run {
                        // A missing field or a value of 0 keeps the fallback. asInt throws on a
                        // value that is not a number, and the catch below also turns that into the
                        // fallback.
                        if (has(TOTAL_ANSWERS) && get(TOTAL_ANSWERS).asInt > 0) {
                            return TopPicksNotReadyButHasAnswersException()
                        }
                    }
            } catch (t: Throwable) {
                // an unparsable body keeps the fallback error
            }
        }
        return fallback
    }

    override fun updateAnswers(answers: List<TopPicksNewAnswer>): Completable {
        // Deferring makes the conversion run on each subscription instead of when updateAnswers is
        // called. A converter exception then surfaces as an error of the returned Completable.
        return Single.defer {
            Single.just(tmgConverter.convertToTopPicksAnswerPayload(answers))
        }.flatMapCompletable {
            topPicksApi.updateAnswers(it)
        }
    }

    override fun deleteAnswers(): Completable {
        return topPicksApi.deleteAnswers()
    }

    override fun likeAnswer(answerId: String, @TmgUserId userId: String, comment: String?, source: String?): Completable {
        // Uses the same deferral as updateAnswers, so the like payload is built only on
        // subscription.
        return Single.defer {
            Single.just(tmgConverter.convertToTopPicksLikePayload(answerId, userId, comment, source))
        }.flatMapCompletable {
            topPicksApi.likeAnswer(it)
        }
    }

    companion object {
        /**
         * This is the HTTP status that parsePicksError maps to a top-picks exception; any other
         * status passes through unchanged.
         */
        const val ERROR_CODE_NOT_ENOUGH_ANSWERS = 419
        private const val TOTAL_ANSWERS = "totalAnswers"
    }
}
