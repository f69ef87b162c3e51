package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.streamerprofile.LevelBadgeSourceUseCase;
import io.wondrous.sns.streamerprofile.StreamerProfileModule;
import io.wondrous.sns.streamerprofile.StreamerProfileViewModel;

/**
 * The fragment-scoped bindings of the streamer profile: its view model and its level badge source.
 */
public final class FragmentBindings {

    private FragmentBindings() {
    }

    /** Scoped to the fragment, so every injection in one fragment gets the same view model. */
    public static StreamerProfileViewModel createViewModel(Fragment fragment, ViewModelProvider.Factory factory) {
        return new ViewModelProvider(fragment, factory).get(StreamerProfileViewModel.class);
    }

    public static LevelBadgeSourceUseCase createLevelBadgeSourceUseCase(Fragment fragment, ConfigRepository configRepo,
            LevelRepository levelRepo) {
        return StreamerProfileModule.providesLevelBadgeSourceUseCase(fragment, configRepo, levelRepo);
    }
}
