/*
 * Dagger factory that exposes the chat push destination as a SnsPushDestinationAdapter through
 * BelranixDestinationsPushModule.
 */
package unnamed;

import com.belranix.android.di.BelranixDestinationsPushModule;
import com.belranix.android.push.destinations.BelranixChatDestinationAdapter;

import io.wondrous.sns.push.router.SnsPushDestinationAdapter;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChatDestinationAdapterFactory2 implements Factory {
  private final Provider adapterProvider;

  public ChatDestinationAdapterFactory2(Provider adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  @Override
  public SnsPushDestinationAdapter get() {
    // The provider's value is cast to the chat adapter type before the static method maps it.
    return provideChatDestinationAdapter((BelranixChatDestinationAdapter) adapterProvider.get());
  }

  public static SnsPushDestinationAdapter provideChatDestinationAdapter(
      BelranixChatDestinationAdapter adapter) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get
    // never yields null.
    return (SnsPushDestinationAdapter) Preconditions.checkNotNullFromProvides(BelranixDestinationsPushModule.chatDestinationAdapter(adapter));
  }

  /**
   * The provider is untyped, so the cast in get is the only type check on what it supplies.
   */
  public static ChatDestinationAdapterFactory2 create(Provider adapterProvider) {
    return new ChatDestinationAdapterFactory2(adapterProvider);
  }
}
