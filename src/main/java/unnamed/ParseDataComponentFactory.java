/*
 * Dependency-injection factory that produces a ParseDataComponent. get pulls one value from each
 * of its two raw providers, casts them, and passes them to newInstance. newInstance asks the
 * module singleton for the component and rejects a null result through Preconditions.checkNotNull.
 */
package unnamed;

import com.meetme.broadcast.data.tokens.ChannelTokenManager;
import com.belranix.android.di.SnsDataModule;

import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.data.parse.di.ParseDataComponent;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ParseDataComponentFactory implements Factory
{
    private final Provider apiProvider;

    private final Provider tokenManagerProvider;

    public ParseDataComponentFactory(Provider apiProvider, Provider tokenManagerProvider)
    {
        this.apiProvider = apiProvider;
        this.tokenManagerProvider = tokenManagerProvider;
    }

    public static ParseDataComponentFactory create(Provider
                                                           apiProvider, Provider tokenManagerProvider) {
        return new ParseDataComponentFactory(apiProvider, tokenManagerProvider);
    }

    public static ParseDataComponent newInstance(
            SnsParseApi api, ChannelTokenManager tokenManager)
    {
        return Preconditions.checkNotNull(
                SnsDataModule.INSTANCE.providesParseDataComponent(api, tokenManager));
    }

    @Override
    public ParseDataComponent get()
    {
        // The providers are looked up afresh on every get, and a provider that yields the wrong
        // type fails here with ClassCastException.
        return newInstance((SnsParseApi) apiProvider.get(), (ChannelTokenManager) tokenManagerProvider.get());
    }
}
