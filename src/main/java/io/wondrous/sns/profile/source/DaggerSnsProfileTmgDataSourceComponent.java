/*
 * Builds the data-source component from one required data component and hands out profile data
 * sources backed by it. build() stops unless dataComponent() was called, and dataSource() creates
 * a new source on every call rather than keeping one.
 */
package io.wondrous.sns.profile.source;

import io.wondrous.sns.data.di.SnsDataComponent;

import dagger.internal.Preconditions;

/**
 * The profile screens' data graph (see {@link SnsProfileTmgDataSourceComponent}): its data source
 * reads the data component's profile and config repositories, built anew on each request.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerSnsProfileTmgDataSourceComponent {
  private DaggerSnsProfileTmgDataSourceComponent() {
  }

  public static SnsProfileTmgDataSourceComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements SnsProfileTmgDataSourceComponent.Builder {
    private SnsDataComponent dataComponent;

    @Override
    public Builder dataComponent(SnsDataComponent dataComponent) {
      // Null is rejected at the setter, so build() fails only when the setter was skipped.
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public SnsProfileTmgDataSourceComponent build() {
      Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
      return new SnsProfileTmgDataSourceComponentImpl(dataComponent);
    }
  }

  private static final class SnsProfileTmgDataSourceComponentImpl implements SnsProfileTmgDataSourceComponent {
    private final SnsDataComponent dataComponent;

    private SnsProfileTmgDataSourceComponentImpl(SnsDataComponent dataComponentParam) {
      this.dataComponent = dataComponentParam;
    }

    @Override
    public SnsProfileDataSource dataSource() {
      // Both repositories are read from the data component on each call; if either is null,
      // checkNotNullFromComponent throws.
      return new SnsProfileTmgDataSource(
          Preconditions.checkNotNullFromComponent(dataComponent.profile()),
          Preconditions.checkNotNullFromComponent(dataComponent.config()));
    }
  }
}
