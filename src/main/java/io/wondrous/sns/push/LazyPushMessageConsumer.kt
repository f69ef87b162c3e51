/*
 * Passes each received message to whatever consumer the provider returns at that moment, and
 * reports false when the provider returns null.
 */
package io.wondrous.sns.push

import io.wondrous.sns.push.router.SnsPushMessage
import io.wondrous.sns.push.router.SnsPushMessageConsumer

class LazyPushMessageConsumer(
  private val provider: () -> SnsPushMessageConsumer?
) : SnsPushMessageConsumer {

  /**
   * This has no backing field, so the provider is called again on every read and nothing is
   * cached.
   */
  private val delegate: SnsPushMessageConsumer?
    get() {
      return provider.invoke()
    }

  override fun onMessageReceived(message: SnsPushMessage): Boolean {
    return delegate?.onMessageReceived(message) ?: false
  }
}
