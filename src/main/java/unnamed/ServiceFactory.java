/*
 * Singleton creator that builds a ModelFileHelper from the MlKitContext it fetches from the given
 * component container.
 */
package unnamed;

public final class ServiceFactory implements ObjectCreator {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public final Object create(ComponentLookup container) {
        return new ModelFileHelper((MlKitContext) container.get(MlKitContext.class));
    }

    private ServiceFactory() {}
}
