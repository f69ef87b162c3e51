/*
 * Dagger factory that builds a new StreamerSubCancelViewModel on every get() from six providers:
 * subscriptions, payments and profile repositories, a cancel id string, an integer reason and a
 * product name resolver. The providers are held as given and read only inside get(). newInstance
 * lets callers build the view model directly from values they already have.
 */
package unnamed;

import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.live.subs.cancel.StreamerSubCancelViewModel;
import sns.live.subs.data.SubscriptionsRepository;
import sns.payments.data.internal.GoogleProductNameResolver;
import dagger.internal.Factory;

public final class StreamerSubCancelViewModelFactory implements Factory<StreamerSubCancelViewModel> {
    private final Provider<String> cancelIdProvider;
    private final Provider<PaymentsRepository> paymentsRepositoryProvider;
    private final Provider<SnsProfileRepository> profileRepositoryProvider;
    private final Provider<Integer> reasonProvider;
    private final Provider<GoogleProductNameResolver> resolverProvider;
    private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

    /**
     * The constructor, create and newInstance all take the three repositories first, then cancel
     * id, reason and resolver; the fields are declared in a different order, which has no effect.
     */
    public StreamerSubCancelViewModelFactory(Provider<SubscriptionsRepository> subscriptionsRepositoryProvider, Provider<PaymentsRepository> paymentsRepositoryProvider, Provider<SnsProfileRepository> profileRepositoryProvider, Provider<String> cancelIdProvider, Provider<Integer> reasonProvider, Provider<GoogleProductNameResolver> resolverProvider) {
        this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
        this.paymentsRepositoryProvider = paymentsRepositoryProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.cancelIdProvider = cancelIdProvider;
        this.reasonProvider = reasonProvider;
        this.resolverProvider = resolverProvider;
    }

    /**
     * Only forwards to the constructor, keeping the same argument order.
     */
    public static StreamerSubCancelViewModelFactory create(Provider<SubscriptionsRepository> subscriptionsRepositoryProvider, Provider<PaymentsRepository> paymentsRepositoryProvider, Provider<SnsProfileRepository> profileRepositoryProvider, Provider<String> cancelIdProvider, Provider<Integer> reasonProvider, Provider<GoogleProductNameResolver> resolverProvider) {
        return new StreamerSubCancelViewModelFactory(subscriptionsRepositoryProvider, paymentsRepositoryProvider, profileRepositoryProvider, cancelIdProvider, reasonProvider, resolverProvider);
    }

    /**
     * Reason is a primitive int here, although its provider yields an Integer.
     */
    public static StreamerSubCancelViewModel newInstance(SubscriptionsRepository subscriptionsRepository, PaymentsRepository paymentsRepository, SnsProfileRepository snsProfileRepository, String cancelId, int reason, GoogleProductNameResolver googleProductNameResolver) {
        return new StreamerSubCancelViewModel(subscriptionsRepository, paymentsRepository, snsProfileRepository, cancelId, reason, googleProductNameResolver);
    }

    @Override // javax.inject.Provider
    public StreamerSubCancelViewModel get() {
        // Each provider is read once per call, in argument order. The reason is unboxed with
        // intValue(), so a null reason throws NullPointerException before the view model is built.
        return newInstance(this.subscriptionsRepositoryProvider.get(), this.paymentsRepositoryProvider.get(), this.profileRepositoryProvider.get(), this.cancelIdProvider.get(), this.reasonProvider.get().intValue(), this.resolverProvider.get());
    }
}
