package unnamed;

/**
 * The services of the app's server connectors. The application registers its implementation with
 * {@link ServiceProviders#setProvider} at start; {@link #getInstance()} returns it.
 */
public interface ServiceLocator {

    ReportConnector getReportConnector();

    static ServiceLocator getInstance() {
        return ServiceProviders.getProvider();
    }
}
