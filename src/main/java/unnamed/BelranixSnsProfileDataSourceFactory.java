/*
 * Dagger factory that builds a BelranixSnsProfileDataSource from four dependencies: the profile
 * data source component, the send-message use case, the photo-roadblock send-message use case and
 * the shared chat repository. The providers are held untyped. get() pulls one value from each
 * provider at call time, casts it to the expected type and passes the four values to newInstance
 * in a fixed order. Every get() call constructs a new data source.
 */
package unnamed;

import com.belranix.android.profile.BelranixPhotoRoadblockSendMessageUseCase;
import com.belranix.android.profile.BelranixSendMessageUseCase;
import com.belranix.android.profile.data.BelranixSnsProfileDataSource;

import io.wondrous.sns.data.SharedChatRepository;
import io.wondrous.sns.profile.source.SnsProfileTmgDataSourceComponent;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BelranixSnsProfileDataSourceFactory implements Factory {
    private final Provider componentProvider;
    private final Provider chatRepositoryProvider;
    private final Provider photoRoadblockUseCaseProvider;
    private final Provider sendMessageUseCaseProvider;

    /**
     * The parameter order is component, send-message, photo-roadblock, chat repository, which
     * differs from the field order. create and newInstance take the same order as this
     * constructor, so callers must pass the providers in this sequence.
     */
    public BelranixSnsProfileDataSourceFactory(Provider componentProvider, Provider sendMessageUseCaseProvider, Provider photoRoadblockUseCaseProvider, Provider chatRepositoryProvider) {
        this.componentProvider = componentProvider;
        this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
        this.photoRoadblockUseCaseProvider = photoRoadblockUseCaseProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
    }

    public static BelranixSnsProfileDataSourceFactory create(Provider componentProvider, Provider sendMessageUseCaseProvider, Provider photoRoadblockUseCaseProvider, Provider chatRepositoryProvider) {
        return new BelranixSnsProfileDataSourceFactory(componentProvider, sendMessageUseCaseProvider, photoRoadblockUseCaseProvider, chatRepositoryProvider);
    }

    /**
     * Builds the data source directly from values that are already resolved, with no providers
     * involved; get() delegates here.
     */
    public static BelranixSnsProfileDataSource newInstance(SnsProfileTmgDataSourceComponent component, BelranixSendMessageUseCase sendMessageUseCase, BelranixPhotoRoadblockSendMessageUseCase photoRoadblockUseCase, SharedChatRepository chatRepository) {
        return new BelranixSnsProfileDataSource(component, sendMessageUseCase, photoRoadblockUseCase, chatRepository);
    }

    @Override
    public BelranixSnsProfileDataSource get() {
        return newInstance((SnsProfileTmgDataSourceComponent) this.componentProvider.get(), (BelranixSendMessageUseCase) this.sendMessageUseCaseProvider.get(), (BelranixPhotoRoadblockSendMessageUseCase) this.photoRoadblockUseCaseProvider.get(), (SharedChatRepository) this.chatRepositoryProvider.get());
    }
}
