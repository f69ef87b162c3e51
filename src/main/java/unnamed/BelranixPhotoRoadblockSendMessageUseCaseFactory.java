/*
 * Builds BelranixPhotoRoadblockSendMessageUseCase objects for Dagger. get() pulls the application
 * and the user id resolver from two injected providers and hands them to newInstance, which
 * constructs a new use case on every call. The static create and newInstance let generated code
 * build the factory or the use case directly.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import com.belranix.android.profile.BelranixPhotoRoadblockSendMessageUseCase;
import com.belranix.android.profile.UserIdResolver;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BelranixPhotoRoadblockSendMessageUseCaseFactory implements Factory {
    /**
     * Raw Provider: get() casts its value to BelranixApp, and the second provider's value to
     * UserIdResolver, so a value of any other type fails there with ClassCastException.
     */
    private final Provider dependencyProvider;

    private final Provider userIdResolverProvider;

    public BelranixPhotoRoadblockSendMessageUseCaseFactory(Provider dependencyProvider, Provider userIdResolverProvider) {
        this.dependencyProvider = dependencyProvider;
        this.userIdResolverProvider = userIdResolverProvider;
    }

    public static BelranixPhotoRoadblockSendMessageUseCaseFactory create(Provider dependencyProvider, Provider userIdResolverProvider) {
        return new BelranixPhotoRoadblockSendMessageUseCaseFactory(dependencyProvider, userIdResolverProvider);
    }

    public static BelranixPhotoRoadblockSendMessageUseCase newInstance(BelranixApp application, UserIdResolver userIdResolver) {
        return new BelranixPhotoRoadblockSendMessageUseCase(application, userIdResolver);
    }

    @Override
    public BelranixPhotoRoadblockSendMessageUseCase get() {
        return newInstance((BelranixApp) this.dependencyProvider.get(), (UserIdResolver) this.userIdResolverProvider.get());
    }
}
