package unnamed;

/**
 * Holds the {@link ServiceLocator} that the application registered.
 */
public final class ServiceProviders {

    private static volatile ServiceLocator provider;

    private ServiceProviders() {
    }

    public static void setProvider(ServiceLocator serviceProvider) {
        provider = serviceProvider;
    }

    /** The registered locator; fails when the application has not set one. */
    public static ServiceLocator getProvider() {
        ServiceLocator current = provider;
        if (current == null) {
            throw new IllegalStateException("ServiceProviders.setProvider was not called");
        }
        return current;
    }
}
