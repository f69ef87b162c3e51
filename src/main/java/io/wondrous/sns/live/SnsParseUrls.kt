/*
 * Supplies Parse server and live-query URLs plus an app id, which defaults to sns-live.
 */
package io.wondrous.sns.live

import io.wondrous.sns.api.parse.config.ParseServerConfig

data class SnsParseUrls(
    override val parseServer: String,
    override val liveQueryServer: String,
    override val appId: String = "sns-live"
) : ParseServerConfig
