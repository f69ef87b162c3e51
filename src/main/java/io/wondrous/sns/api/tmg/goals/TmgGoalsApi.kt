/*
 * Retrofit interface for goals: a PUT to goals/{goalId} creates a goal under a caller-chosen id,
 * and a DELETE to the same path ends it. The paths have no leading slash, so they resolve against
 * the base URL's path.
 */
package io.wondrous.sns.api.tmg.goals

import io.reactivex.Completable
import io.wondrous.sns.api.tmg.goals.request.CreateGoalRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

interface TmgGoalsApi {

    @PUT("goals/{goalId}")
    fun createGoal(@Path("goalId") goalId: String, @Body request: CreateGoalRequest): Completable

    @DELETE("goals/{goalId}")
    fun endGoal(@Path("goalId") goalId: String): Completable
}
