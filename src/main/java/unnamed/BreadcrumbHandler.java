/*
 * Breadcrumb registrar that never registers the handler; it only logs that registration failed.
 */
package unnamed;

public class BreadcrumbHandler implements BreadcrumbRegistrar {
    @Override
    public void registerHandler(BreadcrumbListener deferredBreadcrumbEvent) {
        CrashLogger.getLogger().log("Could not register handler for breadcrumbs events.");
    }
}
