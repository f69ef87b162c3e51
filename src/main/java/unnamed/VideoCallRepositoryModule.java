/*
 * Provider that gets the video call repository from SnsDataBindModule.INSTANCE for the given
 * component and passes it through ProvideChecks.checkNotNull before returning it.
 */
package unnamed;

import com.belranix.android.di.SnsDataBindModule;

import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import dagger.internal.Factory;

public abstract class VideoCallRepositoryModule implements Factory {

    public static VideoCallRepository provideVideoCallRepository(SnsDataComponent snsDataComponent) {
        return (VideoCallRepository) ProvideChecks.checkNotNull(SnsDataBindModule.INSTANCE.providesVideoCallRepository(snsDataComponent));
    }
}
