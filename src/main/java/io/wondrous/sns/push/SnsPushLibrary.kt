package io.wondrous.sns.push

import io.wondrous.sns.push.router.SnsPushMessageConsumer
import io.wondrous.sns.push.token.SnsPushTokenUpdater

/**
 * The push library as registered in the service locator: where push messages go, and what keeps
 * the push token up to date.
 */
interface SnsPushLibrary {
    val messageConsumer: SnsPushMessageConsumer
    val tokenUpdater: SnsPushTokenUpdater
}
