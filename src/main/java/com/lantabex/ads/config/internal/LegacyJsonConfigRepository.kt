/*
 * Serves one fixed config container as the ads config, and every getAdsConfig subscriber gets that
 * same instance immediately.
 */
package com.lantabex.ads.config.internal

import androidx.annotation.RestrictTo
import com.google.gson.JsonElement
import com.lantabex.ads.config.ConfigUtils
import com.lantabex.ads.config.TmgAdsConfigRepository
import io.wondrous.sns.data.config.ConfigContainer
import io.reactivex.Observable

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Deprecated(message = "To be replaced by a real :config repo")
internal open class LegacyJsonConfigRepository(private val container: ConfigContainer) : TmgAdsConfigRepository {

    /**
     * Converts the JSON with ConfigUtils using the given prefix, which is "$" by default.
     */
    constructor(json: JsonElement, prefix: String = "$") : this(ConfigUtils.toConfigContainer(json, prefix)) {

    }
    override fun getAdsConfig(): Observable<ConfigContainer> = Observable.just(container)
}
