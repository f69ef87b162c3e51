package unnamed;

/**
 * The application's service locator: the connectors that talk to the app's server.
 */
public class AppServiceProvider implements ServiceLocator {

    private final ReportConnector reportConnector = new ReportConnector();

    @Override
    public ReportConnector getReportConnector() {
        return reportConnector;
    }
}
