/*
 * Declares the top-picks data operations. Reads of answers, questions and matches return Single
 * streams. Changes to answers and likes return Completable streams, which complete with no value.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.toppicks.TopPicksAnswers
import io.wondrous.sns.data.model.toppicks.TopPicksMatches
import io.wondrous.sns.data.model.toppicks.TopPicksNewAnswer
import io.wondrous.sns.data.model.toppicks.TopPicksQuestions
import io.wondrous.sns.data.model.userids.TmgUserId

import io.reactivex.Completable
import io.reactivex.Single

interface TopPicksRepository {
    fun getAnswers(): Single<TopPicksAnswers>
    fun getAnswers(id: String): Single<TopPicksAnswers>
    fun getMatchingAnswers(id: String): Single<TopPicksAnswers>
    fun getQuestions(): Single<TopPicksQuestions>
    fun getPicks(): Single<TopPicksMatches>
    fun updateAnswers(answers: List<TopPicksNewAnswer>): Completable
    fun deleteAnswers(): Completable
    /**
     * comment and source default to null, so callers may leave them out when liking an answer.
     */
    fun likeAnswer(answerId: String, @TmgUserId userId: String, comment: String? = null, source: String? = null): Completable
}
