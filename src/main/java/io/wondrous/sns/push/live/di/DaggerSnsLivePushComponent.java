/*
 * Wires the live-push component. The builder takes a Context and a data component, and build()
 * checks that both were given before creating the implementation with the Context. handlers()
 * creates four new handler objects on every call and returns them in a read-only set in a fixed
 * order; three of them take the Context. destinations() returns a one-element set holding the
 * adapter that was made together with the component.
 */
package io.wondrous.sns.push.live.di;

import android.content.Context;

import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.push.SnsPushHandler;
import io.wondrous.sns.push.live.SnsFavoriteBlastPushHandler;
import io.wondrous.sns.push.live.SnsLiveBroadcastDestinationAdapter;
import io.wondrous.sns.push.live.SnsLiveBroadcastPushHandler;
import io.wondrous.sns.push.live.SnsNextDatePushHandler;
import io.wondrous.sns.push.live.SnsNextGuestPushHandler;
import io.wondrous.sns.push.router.SnsPushDestinationAdapter;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import dagger.internal.Preconditions;

/**
 * The live pushes' graph (see {@link SnsLivePushComponent}): its handlers are built anew on each
 * request.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSnsLivePushComponent {
  private DaggerSnsLivePushComponent() {
  }

  public static SnsLivePushComponent.Builder builder() {
    return new Builder();
  }

  // Each setter throws NullPointerException on a null argument, so a field left null here means
  // that setter was never called.
  private static final class Builder implements SnsLivePushComponent.Builder {
    private Context context;

    private SnsDataComponent dataComponent;

    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder dataComponent(SnsDataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public SnsLivePushComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type, so build()
      // fails unless both context() and dataComponent() were called first.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
      return new SnsLivePushComponentImpl(context);
    }
  }

  private static final class SnsLivePushComponentImpl implements SnsLivePushComponent {
    private final Context context;
    /**
     * This adapter is created once per component, so every destinations() call returns a set
     * holding the same instance.
     */
    private final SnsLiveBroadcastDestinationAdapter liveBroadcastDestinationAdapter = new SnsLiveBroadcastDestinationAdapter();

    private SnsLivePushComponentImpl(Context contextParam) {
      this.context = contextParam;
    }

    @Override
    public Set<SnsPushHandler> handlers() {
      // LinkedHashSet keeps insertion order, so callers iterate the handlers as live broadcast,
      // favorite blast, next date, then next guest; 4 is the initial capacity.
      Set<SnsPushHandler> handlers = new LinkedHashSet<>(4);
      handlers.add(new SnsLiveBroadcastPushHandler(context));
      handlers.add(new SnsFavoriteBlastPushHandler());
      handlers.add(new SnsNextDatePushHandler(context));
      handlers.add(new SnsNextGuestPushHandler(context));
      // Wrapping the set makes add or remove calls on the returned set throw
      // UnsupportedOperationException.
      return Collections.unmodifiableSet(handlers);
    }

    @Override
    public Set<SnsPushDestinationAdapter> destinations() {
      // Collections.singleton returns an immutable one-element set, and the explicit type argument
      // makes it a Set<SnsPushDestinationAdapter>.
      return Collections.<SnsPushDestinationAdapter>singleton(liveBroadcastDestinationAdapter);
    }
  }
}
