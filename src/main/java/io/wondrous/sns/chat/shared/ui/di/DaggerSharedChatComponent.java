/*
 * Entry point for building a SharedChatComponent. builder() hands out a new Builder each time, so
 * values set on one builder never reach another. Each of the four setters rejects null at once and
 * returns the same builder for chaining. build() then checks that all four have been set before it
 * creates the component.
 */
package io.wondrous.sns.chat.shared.ui.di;

import android.content.Context;

import dagger.internal.Preconditions;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.chat.data.di.SnsSharedChatDataComponent;
import io.wondrous.sns.logger.SnsLogger;

/**
 * Builds the shared chat's screen component from the values set on its Builder.
 */
public final class DaggerSharedChatComponent {
  /**
   * Private, so the class is used only through the static builder().
   */
  private DaggerSharedChatComponent() {
  }

  public static SharedChatComponent.Builder builder() {
    // A fresh, empty builder: none of the four values is set until its setter is called.
    return new Builder();
  }

  private static final class Builder implements SharedChatComponent.Builder {
    private Context context;

    private SnsSharedChatDataComponent dataComponent;

    private SnsImageLoader imageLoader;

    private SnsLogger logger;

    @Override
    public Builder context(Context context) {
      // checkNotNull throws a NullPointerException here, at the setter, so a null value is
      // reported where it was passed rather than later in build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder dataComponent(SnsSharedChatDataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public Builder imageLoader(SnsImageLoader imageLoader) {
      this.imageLoader = Preconditions.checkNotNull(imageLoader);
      return this;
    }

    @Override
    public Builder logger(SnsLogger logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    @Override
    public SharedChatComponent build() {
      // Each check throws an IllegalStateException naming the missing type when its setter was
      // never called. The order of these checks decides which missing value is reported first when
      // several are absent.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(dataComponent, SnsSharedChatDataComponent.class);
      Preconditions.checkBuilderRequirement(imageLoader, SnsImageLoader.class);
      Preconditions.checkBuilderRequirement(logger, SnsLogger.class);
      return new SharedChatComponentImpl();
    }
  }

  private static final class SharedChatComponentImpl implements SharedChatComponent {
    private SharedChatComponentImpl() {
    }
  }
}
