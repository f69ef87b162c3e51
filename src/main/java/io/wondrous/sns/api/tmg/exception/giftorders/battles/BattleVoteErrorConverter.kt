/*
 * Maps a battle vote's HTTP 409 Conflict response to TmgBattleRoundExpiredException and leaves
 * every other status code, with its body, to the inherited gift order conversion.
 */
package io.wondrous.sns.api.tmg.exception.giftorders.battles

import com.google.gson.Gson

import io.wondrous.sns.api.tmg.exception.giftorders.GiftOrderErrorConverter

import java.net.HttpURLConnection.HTTP_CONFLICT

import javax.inject.Inject

class BattleVoteErrorConverter @Inject constructor(gson: Gson) : GiftOrderErrorConverter(gson) {
    override fun convertHttpError(responseBody: String?, statusCode: Int): Exception? {
        return if (statusCode == HTTP_CONFLICT) TmgBattleRoundExpiredException() else super.convertHttpError(responseBody, statusCode)
    }
}
