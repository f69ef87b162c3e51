/*
 * Declares a share-events type that adds no members of its own to BaseEvents.
 */
package unnamed;

public interface ShareEvents extends BaseEvents {}
