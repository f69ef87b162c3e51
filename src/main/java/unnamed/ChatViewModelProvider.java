package unnamed;

import com.belranix.android.activityfeatures.chat.ChatFeatureViewModel;
import com.belranix.android.activityfeatures.chat.dependency_injection.ChatFeatureModule;
import com.belranix.android.di.TypedViewModelFactory;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ChatViewModelProvider implements Factory {
    /**
     * Gets the view model from ChatFeatureModule.INSTANCE and passes it through
     * Preconditions.checkNotNullFromProvides before the cast to ChatFeatureViewModel.
     */
    public static ChatFeatureViewModel provideViewModel(androidx.fragment.app.FragmentActivity host, TypedViewModelFactory typedViewModelFactory) {
        return (ChatFeatureViewModel) Preconditions.checkNotNullFromProvides(ChatFeatureModule.INSTANCE.providesViewModel(host, typedViewModelFactory));
    }
}
