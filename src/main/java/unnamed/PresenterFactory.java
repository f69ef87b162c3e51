package unnamed;

import android.view.LayoutInflater;

import javax.inject.Provider;

public final class PresenterFactory implements Provider {
    private final Provider inflaterProvider;
    private final Provider stateProvider;
    private final Provider uiProvider;

    public PresenterFactory(Provider uiProvider, Provider inflaterProvider, Provider stateProvider) {
        this.uiProvider = uiProvider;
        this.inflaterProvider = inflaterProvider;
        this.stateProvider = stateProvider;
    }

    public static PresenterFactory create(Provider uiProvider, Provider inflaterProvider, Provider stateProvider) {
        return new PresenterFactory(uiProvider, inflaterProvider, stateProvider);
    }

    public static MessagePresenter newInstance(UiSettings uiSettings, LayoutInflater layoutInflater, InAppMessage inAppMessage) {
        return new MessagePresenter(uiSettings, layoutInflater, inAppMessage);
    }

    @Override
    public MessagePresenter get() {
        return newInstance((UiSettings) this.uiProvider.get(), (LayoutInflater) this.inflaterProvider.get(), (InAppMessage) this.stateProvider.get());
    }
}
