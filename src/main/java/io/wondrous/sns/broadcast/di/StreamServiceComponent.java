package io.wondrous.sns.broadcast.di;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

/**
 * The streaming service's part of the live graph: the factory of the streaming service providers
 * the broadcast screens bind to.
 */
public interface StreamServiceComponent {

    StreamingServiceProviderFactory serviceProviderFactory();

    interface Builder {

        Builder serviceProviderFactory(@FromBuilder StreamingServiceProviderFactory serviceProviderFactory);

        /**
         * Without a factory from the builder, the component makes providers that log when this is
         * true.
         */
        Builder isDebugging(@FromBuilder boolean isDebugging);

        StreamServiceComponent build();
    }
}
