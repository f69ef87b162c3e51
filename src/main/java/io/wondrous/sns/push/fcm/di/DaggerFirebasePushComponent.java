package io.wondrous.sns.push.fcm.di;

import io.wondrous.sns.push.SnsPushLibrary;
import io.wondrous.sns.push.fcm.FirebaseMessageAdapter;
import io.wondrous.sns.push.fcm.FirebaseMessageConverter;
import io.wondrous.sns.push.fcm.SnsFirebaseMessagingService;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The Firebase messaging service's graph (see {@link FirebasePushComponent}): its messages and
 * tokens go to the push library it was built with. The converter is a singleton of the component.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFirebasePushComponent {
  private DaggerFirebasePushComponent() {
  }

  public static FirebasePushComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder extends FirebasePushComponent.Builder {
    private SnsPushLibrary pushLibrary;

    @Override
    public Builder pushLibrary(SnsPushLibrary library) {
      this.pushLibrary = Preconditions.checkNotNull(library);
      return this;
    }

    @Override
    public FirebasePushComponent build() {
      Preconditions.checkBuilderRequirement(pushLibrary, SnsPushLibrary.class);
      return new FirebasePushComponentImpl(pushLibrary);
    }
  }

  private static final class FirebasePushComponentImpl extends FirebasePushComponent {
    private final SnsPushLibrary pushLibrary;

    private final Provider<FirebaseMessageConverter> firebaseMessageConverterProvider;

    private FirebasePushComponentImpl(SnsPushLibrary pushLibraryParam) {
      this.pushLibrary = pushLibraryParam;
      this.firebaseMessageConverterProvider = DoubleCheck.provider(FirebaseMessageConverter::new);
    }

    // The component's members are internal to the Kotlin module, hence the module suffix.
    @Override
    public void inject$belranix(SnsFirebaseMessagingService.InnerDeps deps) {
      deps.setMessages$belranix(new FirebaseMessageAdapter(firebaseMessageConverterProvider.get(),
          Preconditions.checkNotNullFromProvides(FirebasePushModule.providesMessageConsumer(pushLibrary))));
      deps.setTokens$belranix(Preconditions.checkNotNullFromProvides(FirebasePushModule.providesTokenUpdater(pushLibrary)));
    }
  }
}
