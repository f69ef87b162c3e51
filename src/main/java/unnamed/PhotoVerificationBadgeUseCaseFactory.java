/*
 * Dagger factory for PhotoVerificationBadgeIsSelfVerifiedUseCase. Each get() pulls a
 * VerificationUiComponent from the injected provider and passes it to VerificationModule's
 * provider method, and the result is null-checked. create() and the constructor both just store
 * the provider.
 */
package unnamed;

import com.belranix.android.di.verification.VerificationModule;

import io.wondrous.sns.verification.VerificationUiComponent;
import io.wondrous.sns.verification.photo.PhotoVerificationBadgeIsSelfVerifiedUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PhotoVerificationBadgeUseCaseFactory implements Factory {

    private final Provider<VerificationUiComponent> provider;

    public PhotoVerificationBadgeUseCaseFactory(Provider<VerificationUiComponent> provider) {
        this.provider = provider;
    }

    public static PhotoVerificationBadgeUseCaseFactory create(Provider<VerificationUiComponent> provider) {
        return new PhotoVerificationBadgeUseCaseFactory(provider);
    }

    public static PhotoVerificationBadgeIsSelfVerifiedUseCase provideUseCase(VerificationUiComponent uiComponent) {
        // Preconditions.checkNotNull throws if the module method returns null, so callers never
        // receive a null use case.
        return Preconditions.checkNotNull(VerificationModule.providesPhotoVerificationBadgeIsSelfVerifiedUseCase(uiComponent));
    }

    @Override
    public PhotoVerificationBadgeIsSelfVerifiedUseCase get() {
        // provider.get() runs on every call, and whether it returns the same component depends on
        // that provider.
        return provideUseCase(provider.get());
    }

}
