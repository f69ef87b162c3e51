/*
 * Implements StreamServiceComponent with a builder that collects two optional values and a
 * component that resolves them once when it is constructed. build passes the factory and the
 * debugging flag on unchanged except for a missing flag.
 */
package io.wondrous.sns.broadcast.di;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

/**
 * Builds the stream service component from its Builder. The provider factory is the builder's,
 * or else one made for the builder's debugging flag.
 */
public final class DaggerStreamServiceComponent {
  private DaggerStreamServiceComponent() {
  }

  public static StreamServiceComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements StreamServiceComponent.Builder {
    private StreamingServiceProviderFactory serviceProviderFactory;

    /**
     * Boxed so an unset flag stays null; build turns null into false.
     */
    private Boolean isDebugging;

    @Override
    public Builder serviceProviderFactory(StreamingServiceProviderFactory serviceProviderFactory) {
      this.serviceProviderFactory = serviceProviderFactory;
      return this;
    }

    @Override
    public Builder isDebugging(boolean isDebugging) {
      this.isDebugging = isDebugging;
      return this;
    }

    @Override
    public StreamServiceComponent build() {
      return new StreamServiceComponentImpl(serviceProviderFactory,
          isDebugging != null && isDebugging);
    }
  }

  private static final class StreamServiceComponentImpl implements StreamServiceComponent {
    private final StreamingServiceProviderFactory serviceProviderFactory;

    private StreamServiceComponentImpl(StreamingServiceProviderFactory serviceProviderFactoryParam,
        boolean isDebuggingParam) {
      // Resolved once at construction, so serviceProviderFactory returns the same instance on
      // every call; the debugging flag matters only when no factory was given.
      this.serviceProviderFactory = serviceProviderFactoryParam != null
          ? serviceProviderFactoryParam
          : new StreamingServiceProviderFactory(isDebuggingParam);
    }

    @Override
    public StreamingServiceProviderFactory serviceProviderFactory() {
      return serviceProviderFactory;
    }
  }
}
