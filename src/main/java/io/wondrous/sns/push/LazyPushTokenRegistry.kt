/*
 * Exposes as its delegate the registry the provider returns, calling the provider again on every
 * access.
 */
package io.wondrous.sns.push

import io.wondrous.sns.push.token.DelegatePushTokenRegistry
import io.wondrous.sns.push.token.SnsPushTokenRegistry

class LazyPushTokenRegistry(
  private val provider: () -> SnsPushTokenRegistry
) : DelegatePushTokenRegistry() {

  override val delegate: SnsPushTokenRegistry
        get() = provider.invoke()
}
