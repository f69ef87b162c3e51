/*
 * Exposes profile-related Parse cloud functions as RxJava Singles. Each member names a cloud
 * function with ParseRequest.function, attaches its parameters, runs it through the shared
 * ParseClient, and, for most of them, wraps the returned map in a model type. The properties are
 * getters, so every access builds a new Single rather than reusing an earlier result. The class
 * holds no state of its own beyond the injected client.
 */
package io.wondrous.sns.api.parse

import com.parse.ParseUser
import io.wondrous.sns.api.parse.model.ParseMiniProfile
import io.wondrous.sns.api.parse.model.ParseSnsLiveAdminConfigs
import io.wondrous.sns.api.parse.model.ParseSnsSocialNetwork
import io.wondrous.sns.api.parse.model.ParseSnsUserWarning
import io.wondrous.sns.api.parse.model.ParseVipBadgeSettings
import io.wondrous.sns.api.parse.request.ParseRequest
import io.wondrous.sns.api.parse.response.ParseWarningsResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ParseProfileApi @Inject constructor(
        private val parseClient: ParseClient
) {

    /**
     * The reference argument is sent under the key referenceId, and warningId goes through
     * paramOpt, unlike the three required string parameters.
     */
    fun acknowledgeMessage(warningId: Int?, type: String, source: String, reference: String): Single<Boolean> {
        return ParseRequest.function("sns-profile:acknowledgeMessage")
                .param("type", type)
                .param("source", source)
                .param("referenceId", reference)
                .paramOpt("userWarningId", warningId)
                .single(parseClient)
    }

    fun deleteUser(parseUserId: String): Single<Boolean> {
        return ParseRequest.function("sns-profile:deleteUserClient")
                .param("userId", parseUserId)
                .single(parseClient)
    }

    /**
     * andThen subscribes to the inner source only after authenticate completes, so
     * ParseUser.getCurrentUser is read after authentication; if authenticate fails, the error is
     * emitted and the user is never read.
     */
    val currentUser: Single<ParseUser>
        get() = parseClient.authenticate().andThen(SingleSource<ParseUser> { observer ->
            observer.onSuccess(ParseUser.getCurrentUser())
        })

    /**
     * The result is typed as Number and then converted with toLong, so both integral and
     * fractional server values yield a Long; for example, 12.7 becomes 12 because toLong
     * truncates.
     */
    val lifetimeDiamonds: Single<Long>
        get() = ParseRequest.function("sns-profile:getLifetimeDiamonds")
                .single<Number>(parseClient).map { it.toLong() }

    fun getLiveAdminConfig(parseUserId: String): Single<ParseSnsLiveAdminConfigs> {
        return ParseRequest.function("sns-profile:getLiveAdmin")
                .param("userId", parseUserId)
                .single<Map<String, Any>>(parseClient)
                .map { ParseSnsLiveAdminConfigs(it) }
    }

    /**
     * Same as getLiveAdminConfig but keyed by networkUserId, and it calls a different cloud
     * function.
     */
    fun getLiveAdminConfigFromNetworkUserId(networkUserId: String): Single<ParseSnsLiveAdminConfigs> {
        return ParseRequest.function("sns-profile:getLiveAdminFromNetworkUserId")
                .param("networkUserId", networkUserId)
                .single<Map<String, Any>>(parseClient)
                .map { ParseSnsLiveAdminConfigs(it) }
    }

    /**
     * followType is always the fixed value SNSVideo, and broadcasterId is nested inside a
     * userContexts map under the key broadcaster via paramMapOpt.
     */
    fun getMiniProfile(parseUserId: String, broadcasterId: String?): Single<ParseMiniProfile> {
        return ParseRequest.function("sns-profile:getMiniProfile")
                .param("userId", parseUserId)
                .param("followType", "SNSVideo")
                .paramMapOpt("userContexts", "broadcaster", broadcasterId)
                .single<Map<String, Any>>(parseClient)
                .map { ParseMiniProfile(it) }
    }

    fun getMiniProfileFromNetworkUserId(networkUserId: String, broadcasterId: String?): Single<ParseMiniProfile> {
        return ParseRequest.function("sns-profile:getMiniProfileFromNetworkUserId")
                .param("networkUserId", networkUserId)
                .param("followType", "SNSVideo")
                .paramMapOpt("userContexts", "broadcaster", broadcasterId)
                .single<Map<String, Any>>(parseClient)
                .map { ParseMiniProfile(it) }
    }

    /**
     * There is no map step here: the response is handed back typed as the list through single's
     * inferred type parameter.
     */
    fun getSocialNetworks(): Single<List<ParseSnsSocialNetwork>> {
        return ParseRequest.function("sns-profile:getSocialNetworks")
                .single(parseClient)
    }

    val vipBadgeSettings: Single<ParseVipBadgeSettings>
        get() = ParseRequest.function("sns-profile:getBadgeSettings")
                .single<Map<String, Any>>(parseClient)
                .map { ParseVipBadgeSettings(it) }

    /**
     * The response map is wrapped in ParseWarningsResponse, and only its warnings list is emitted.
     */
    val warnings: Single<List<ParseSnsUserWarning>>
        get() = ParseRequest.function("sns-profile:getWarnings")
                .single<Map<String, Any>>(parseClient)
                .map { ParseWarningsResponse(it).warnings }

    /**
     * Both flags are always sent, while broadcastId goes through paramOpt; the settings returned
     * by the server are wrapped in ParseVipBadgeSettings, as vipBadgeSettings does.
     */
    fun setVipBadgeSettings(broadcastId: String?, entranceNotificationEnabled: Boolean, badgeEnabled: Boolean): Single<ParseVipBadgeSettings> {
        return ParseRequest.function("sns-profile:setBadgeSettings")
                .param("entrance", entranceNotificationEnabled)
                .param("badge", badgeEnabled)
                .paramOpt("broadcastId", broadcastId)
                .single<Map<String, Any>>(parseClient)
                .map { ParseVipBadgeSettings(it) }
    }
}
