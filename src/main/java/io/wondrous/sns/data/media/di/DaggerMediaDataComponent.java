/*
 * Component that stores the Context given to its builder and creates a TmgMediaRepository from it
 * on each repository call. Build must come after context is set.
 */
package io.wondrous.sns.data.media.di;

import android.content.Context;

import io.wondrous.sns.data.media.TmgMediaRepository;

import dagger.internal.Preconditions;

public final class DaggerMediaDataComponent implements MediaDataComponent {
  private Context context;

  private DaggerMediaDataComponent(Builder builder) {
    initialize(builder);
  }

  public static MediaDataComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.context = builder.context;
  }

  @Override
  public TmgMediaRepository repository() {
    // Creates a new repository, and so a new MediaDao, on every call instead of reusing one.
    return new TmgMediaRepository(context);
  }

  private static final class Builder implements MediaDataComponent.Builder {
    private Context context;

    @Override
    public MediaDataComponent build() {
      // A builder with no context set cannot build a component.
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      return new DaggerMediaDataComponent(this);
    }

    @Override
    public Builder context(Context context) {
      // Rejects null right away, so a bad argument fails here rather than at build.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }
  }
}
