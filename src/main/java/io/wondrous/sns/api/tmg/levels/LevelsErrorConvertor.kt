/*
 * Maps HTTP failures from the levels service to exceptions, turning a 503 into
 * TmgServiceUnavailableException and handing every other status to the inherited TmgErrorConverter
 * logic.
 */
package io.wondrous.sns.api.tmg.levels

import com.google.gson.Gson

import io.wondrous.sns.api.tmg.exception.giftorders.TmgErrorConverter
import io.wondrous.sns.api.tmg.exception.giftorders.TmgServiceUnavailableException

import java.net.HttpURLConnection

import javax.inject.Inject

class LevelsErrorConvertor @Inject constructor(
    gson: Gson
) : TmgErrorConverter(gson) {
    override fun convertHttpError(responseBody: String?, statusCode: Int): Exception? {
        return when (statusCode) {
            // For 503 the response body is ignored.
            HttpURLConnection.HTTP_UNAVAILABLE -> TmgServiceUnavailableException()
            else -> super.convertHttpError(responseBody, statusCode)
        }
    }
}
