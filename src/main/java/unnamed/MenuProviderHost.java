package unnamed;

/**
 * A host for {@link MenuProvider}s.
 */
public interface MenuProviderHost {

    /**
     * Adds the given menu provider to the host.
     *
     * @param provider the menu provider to be added
     */
    void addMenuProvider(MenuProvider provider);

    /**
     * Removes the given menu provider from the host.
     *
     * @param provider the menu provider to be removed
     *
     */
    void removeMenuProvider(MenuProvider provider);
}
