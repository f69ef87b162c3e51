/*
 * Dagger factory for MatchNavigator. get() takes one chat, one premium subscription and one live
 * broadcast navigator from its providers and passes them to TmgMatchModule.providesMatchNavigator,
 * whose result goes through NullChecks.checkNotNull. create and the static providesMatchNavigator
 * let generated code build the factory or the navigator without going through get().
 */
package unnamed;

import com.belranix.android.di.tmgmatch.TmgMatchModule;

import io.wondrous.sns.broadcast.nav.SnsLiveBroadcastNavigator;
import io.wondrous.sns.chat.nav.SnsChatNavigator;
import io.wondrous.sns.match.navigation.MatchNavigator;

import javax.inject.Provider;

import sns.premium.nav.SnsPremiumSubscriptionNavigator;
import dagger.internal.Factory;

public final class MatchNavigatorFactory implements Factory {

	/**
	 * Typed providers, so get() needs no casts.
	 */
	private final Provider<SnsChatNavigator> chatNavigatorProvider;

	private final Provider<SnsPremiumSubscriptionNavigator> premiumNavigatorProvider;

	private final Provider<SnsLiveBroadcastNavigator> liveBroadcastNavigatorProvider;

	public MatchNavigatorFactory(Provider<SnsChatNavigator> chatNavigatorProvider,
			Provider<SnsPremiumSubscriptionNavigator> premiumNavigatorProvider,
			Provider<SnsLiveBroadcastNavigator> liveBroadcastNavigatorProvider) {
		this.chatNavigatorProvider = chatNavigatorProvider;
		this.premiumNavigatorProvider = premiumNavigatorProvider;
		this.liveBroadcastNavigatorProvider = liveBroadcastNavigatorProvider;
	}

	public static MatchNavigatorFactory create(
			Provider<SnsChatNavigator> chatNavigatorProvider,
			Provider<SnsPremiumSubscriptionNavigator> premiumNavigatorProvider,
			Provider<SnsLiveBroadcastNavigator> liveBroadcastNavigatorProvider) {
		return new MatchNavigatorFactory(chatNavigatorProvider, premiumNavigatorProvider, liveBroadcastNavigatorProvider);
	}

	public static MatchNavigator providesMatchNavigator(SnsChatNavigator chatNavigator, SnsPremiumSubscriptionNavigator premiumSubscriptionNavigator, SnsLiveBroadcastNavigator liveBroadcastNavigator) {
		return NullChecks.checkNotNull(TmgMatchModule.providesMatchNavigator(chatNavigator, premiumSubscriptionNavigator, liveBroadcastNavigator));
	}

	@Override
	public MatchNavigator get() {
		// Each call reads all three providers and asks the module again, so nothing is cached
		// here; the provider order matches the parameter order of the module method.
		return providesMatchNavigator(chatNavigatorProvider.get(), premiumNavigatorProvider.get(), liveBroadcastNavigatorProvider.get());
	}
}
