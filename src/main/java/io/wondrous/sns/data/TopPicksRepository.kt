package io.wondrous.sns.data

import io.wondrous.sns.data.model.toppicks.TopPicksAnswers
import io.wondrous.sns.data.model.toppicks.TopPicksMatches
import io.wondrous.sns.data.model.toppicks.TopPicksNewAnswer
import io.wondrous.sns.data.model.toppicks.TopPicksQuestions
import io.wondrous.sns.data.model.userids.TmgUserId

import unnamed.eu1
import unnamed.xaa

interface TopPicksRepository {
    /**
     * TmgTopPicksRepository serves this form by passing an empty id to the form that takes an id.
     */
    fun getAnswers(): xaa<TopPicksAnswers>
    fun getAnswers(id: String): xaa<TopPicksAnswers>
    fun getMatchingAnswers(id: String): xaa<TopPicksAnswers>
    fun getQuestions(): xaa<TopPicksQuestions>
    fun getPicks(): xaa<TopPicksMatches>
    fun updateAnswers(answers: List<TopPicksNewAnswer>): eu1
    fun deleteAnswers(): eu1
    /**
     * Because comment and source default to null, a like needs only the answer id and the user id.
     */
    fun likeAnswer(answerId: String, @TmgUserId userId: String, comment: String? = null, source: String? = null): eu1
}
