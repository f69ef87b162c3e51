package unnamed;

import com.belranix.android.activityfeatures.chat.ChatFeatureViewModel;
import com.belranix.android.activityfeatures.chat.dependency_injection.ChatFeatureModule;
import com.belranix.android.di.TypedViewModelFactory;

public abstract class ChatViewModelProvider implements LoginManagerFactory {
    /**
     * Gets the view model from ChatFeatureModule.INSTANCE and passes it through
     * Preconditions2.checkNotNullFromProvides before the cast to ChatFeatureViewModel.
     */
    public static ChatFeatureViewModel provideViewModel(androidx.fragment.app.f host, TypedViewModelFactory typedViewModelFactory) {
        return (ChatFeatureViewModel) Preconditions2.checkNotNullFromProvides(ChatFeatureModule.INSTANCE.providesViewModel(host, typedViewModelFactory));
    }
}
