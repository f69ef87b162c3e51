/*
 * Builds the shared chat data component from a builder that must receive all three values. A null
 * is refused at each setter, and an unset value is refused at build. The built component gives a
 * new message-sending use case on each call, over the data component's shared chat.
 */
package io.wondrous.sns.chat.data.di;

import dagger.internal.Preconditions;

import io.wondrous.sns.chat.data.SnsSendMessageUseCase;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.profile.data.SnsProfileBackfill;

/**
 * Builds the shared chat's data component from the values set on its Builder.
 */
public final class DaggerSnsSharedChatDataComponent {
  /**
   * Private, so the only way in is builder().
   */
  private DaggerSnsSharedChatDataComponent() {
  }

  public static SnsSharedChatDataComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SnsSharedChatDataComponent.Builder {
    private SnsDataComponent dataComponent;

    private SnsLogger logger;

    private SnsProfileBackfill profileBackfill;

    /**
     * Preconditions.checkNotNull throws NullPointerException right here, so a null fails at the
     * setter rather than later at build.
     */
    @Override
    public Builder dataComponent(SnsDataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public Builder logger(SnsLogger logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    @Override
    public Builder profileBackfill(SnsProfileBackfill profileBackfill) {
      this.profileBackfill = Preconditions.checkNotNull(profileBackfill);
      return this;
    }

    @Override
    public SnsSharedChatDataComponent build() {
      // Each missing value throws IllegalStateException naming its type, checked in the order data
      // component, logger, profile backfill.
      Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
      Preconditions.checkBuilderRequirement(logger, SnsLogger.class);
      Preconditions.checkBuilderRequirement(profileBackfill, SnsProfileBackfill.class);
      return new SnsSharedChatDataComponentImpl(dataComponent);
    }
  }

  private static final class SnsSharedChatDataComponentImpl implements SnsSharedChatDataComponent {
    private final SnsDataComponent dataComponent;

    private SnsSharedChatDataComponentImpl(SnsDataComponent dataComponentParam) {
      this.dataComponent = dataComponentParam;
    }

    @Override
    public SnsSendMessageUseCase sendMessageUseCase() {
      return new SnsSendMessageUseCase(dataComponent.sharedChat());
    }
  }
}
