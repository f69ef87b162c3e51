/*
 * Assembles a VerificationComponent in two steps: the Builder's setters collect five inputs, then
 * build() checks the two required ones and moves all five into an immutable
 * VerificationComponentImpl. appInfo and dataComponent are guarded twice: their setters reject
 * null and build() rejects them if never set. The three optional inputs are stored exactly as
 * given, null included. After building, the component holds only those five final fields, and each
 * accessor either returns a field or hands it to VerificationModule.
 */
package io.wondrous.sns.di;

import com.selvetor.verification.VerificationRepository;
import com.selvetor.verification.appinfo.VerificationAppInfo;
import com.selvetor.verification.navigation.VerificationNavigator;
import com.selvetor.verification.permission.VerificationPermission;

import dagger.internal.Preconditions;

import io.wondrous.sns.data.di.SnsDataComponent;

/**
 * Builds the verification component from the values set on its Builder. The navigator, the
 * permission and the repository are optional: VerificationModule fills in the defaults. Nothing is
 * scoped: each accessor asks VerificationModule again.
 */
@SuppressWarnings("unchecked")
public final class DaggerVerificationComponent {
  /**
   * No instances: builder() is the only way in.
   */
  private DaggerVerificationComponent() {
  }

  public static VerificationComponent.Builder builder() {
    // Each call returns a fresh Builder, so separate builds never share setter state.
    return new Builder();
  }

  private static final class Builder implements VerificationComponent.Builder {
    /**
     * Required: stays null until appInfo() is called, and build() treats null as missing.
     */
    private VerificationAppInfo appInfo;

    private VerificationNavigator navigator;

    private VerificationPermission permission;

    private VerificationRepository repository;

    private SnsDataComponent dataComponent;

    @Override
    public Builder appInfo(VerificationAppInfo appInfo) {
      // checkNotNull throws NullPointerException at once, so a null is caught at the setter rather
      // than at build().
      this.appInfo = Preconditions.checkNotNull(appInfo);
      return this;
    }

    @Override
    public Builder navigator(VerificationNavigator navigator) {
      // Nullable: the module falls back to the default navigator.
      this.navigator = navigator;
      return this;
    }

    @Override
    public Builder permission(VerificationPermission permission) {
      // Nullable: the module falls back to the default permission.
      this.permission = permission;
      return this;
    }

    @Override
    public Builder repository(VerificationRepository repository) {
      // Nullable: the module falls back to the default repository.
      this.repository = repository;
      return this;
    }

    @Override
    public Builder dataComponent(SnsDataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public VerificationComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when the setter was
      // never called. appInfo is checked first, so with both missing the error names
      // VerificationAppInfo.
      Preconditions.checkBuilderRequirement(appInfo, VerificationAppInfo.class);
      Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
      // The values move into final fields, so calling setters again and building once more gives a
      // second component and leaves the first unchanged.
      return new VerificationComponentImpl(appInfo, navigator, permission, repository, dataComponent);
    }
  }

  private static final class VerificationComponentImpl implements VerificationComponent {
    private final VerificationAppInfo appInfo;

    private final VerificationNavigator navigator;

    private final VerificationPermission permission;

    private final VerificationRepository repository;

    private final SnsDataComponent dataComponent;

    private final VerificationComponentImpl verificationComponentImpl = this;

    private VerificationComponentImpl(VerificationAppInfo appInfoParam,
        VerificationNavigator navigatorParam, VerificationPermission permissionParam,
        VerificationRepository repositoryParam, SnsDataComponent dataComponentParam) {
      this.appInfo = appInfoParam;
      this.navigator = navigatorParam;
      this.permission = permissionParam;
      this.repository = repositoryParam;
      this.dataComponent = dataComponentParam;
    }

    @Override
    public VerificationAppInfo appInfo() {
      return appInfo;
    }

    @Override
    public VerificationNavigator navigator() {
      // The stored value may be null and goes to the module unchanged on every call; nothing here
      // keeps the result.
      return VerificationModule.providesNavigator(navigator);
    }

    @Override
    public VerificationPermission permission() {
      return VerificationModule.providesPermission(permission);
    }

    @Override
    public VerificationRepository repository() {
      return VerificationModule.providesRepository(repository);
    }

    @Override
    public SnsDataComponent dataComponent() {
      return dataComponent;
    }
  }
}
