/*
 * Turns scheduled show HTTP errors into exceptions parsed from the response body with the
 * inherited gson. A 400 body becomes TmgScheduledShowBadRequestException and a 412 body becomes
 * TmgScheduledShowsLimitExceptions, each returned just as parsed. A null body, a body that throws
 * JsonParseException, or any other status yields null. Unlike BattleVoteErrorConverter, unmatched
 * statuses are not handed to the superclass.
 */
package io.wondrous.sns.api.tmg.exception.scheduledshows

import com.google.gson.Gson
import com.google.gson.JsonParseException

import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter

import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_PRECON_FAILED

class TmgScheduledShowsErrorConverter constructor(
        gson: Gson
) : TmgErrorConverter(gson) {

    override fun convertHttpError(responseBody: String?, statusCode: Int): Exception? {
        return when (statusCode) {
            // The let block's value is the also block's receiver, so the parsed object itself is
            // returned.
            HTTP_BAD_REQUEST -> responseBody?.let { body ->
                val badRequestErrorResponse = try {
                    gson.fromJson(body, TmgScheduledShowBadRequestException::class.java)
                } catch (e: JsonParseException) {
                    null
                }

                badRequestErrorResponse?.also {
                    // orEmpty covers an absent "errors" array, which Gson can leave null despite
                    // the non-null declared type.
                    for (exception in it.exceptions.orEmpty()) {
                        // The cast to a nullable enum lets the when handle a type that Gson left
                        // null, as when the JSON value is missing or matches no constant.
                        when (exception.type as BadRequestEnum?) {
                            null -> {}
                            BadRequestEnum.START_TIME_INVALID -> {}
                            BadRequestEnum.START_DATE_INVALID -> {}
                            BadRequestEnum.NOT_ELIGIBLE_TITLE -> {}
                            BadRequestEnum.NOT_ELIGIBLE_DESCRIPTION -> {}
                            BadRequestEnum.ADVANCED_SCHEDULING -> {}
                        }
                    }
                }
            }

            // Same steps as the 400 branch, but the body is read as limit errors.
            HTTP_PRECON_FAILED -> responseBody?.let { body->
                var errorResponse = try {
                    gson.fromJson(body, TmgScheduledShowsLimitExceptions::class.java)
                } catch (e: JsonParseException) {
                    null
                }

                errorResponse?.also {
                    for (exception in it.exceptions.orEmpty()) {
                        when (exception.type as ScheduledShowsLimitsEnum?) {
                            null -> {}
                            ScheduledShowsLimitsEnum.DAILY_LIMIT -> {}
                            ScheduledShowsLimitsEnum.WEEKLY_LIMIT -> {}
                            ScheduledShowsLimitsEnum.NOT_ELIGIBLE_RANK -> {}
                            ScheduledShowsLimitsEnum.ALREADY_SCHEDULED -> {}
                        }
                    }
                }
            }

            else -> null
        }
    }
}
