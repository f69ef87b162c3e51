package unnamed;

import com.belranix.android.di.tmgmatch.TmgMatchModule;

import io.wondrous.sns.match.di.MatchComponent;
import io.wondrous.sns.match.likes.pending.toast.MatchPendingLikesToastUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Dagger factory for the pending-likes toast use case. get() takes the current MatchComponent from
 * its provider and passes it to TmgMatchModule.providesMatchPendingLikesToastUseCase, creating
 * anew on each call.
 */
public final class MatchPendingLikesToastUseCaseFactory implements Factory<MatchPendingLikesToastUseCase> {
    private final Provider<MatchComponent> componentProvider;

    public MatchPendingLikesToastUseCaseFactory(Provider<MatchComponent> provider) {
        this.componentProvider = provider;
    }

    public static MatchPendingLikesToastUseCaseFactory create(Provider<MatchComponent> provider) {
        return new MatchPendingLikesToastUseCaseFactory(provider);
    }

    public static MatchPendingLikesToastUseCase provideToastUseCase(MatchComponent matchComponent) {
        // checkNotNull turns a null result from the module into a NullPointerException at
        // provision time, instead of a failure later where the use case is used.
        return (MatchPendingLikesToastUseCase) Preconditions.checkNotNull(TmgMatchModule.providesMatchPendingLikesToastUseCase(matchComponent));
    }

    @Override
    public final MatchPendingLikesToastUseCase get() {
        return provideToastUseCase(this.componentProvider.get());
    }
}
