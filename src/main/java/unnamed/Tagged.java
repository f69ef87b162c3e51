package unnamed;

/**
 * Marker interface; declares no members of its own.
 */
public interface Tagged extends BaseTag {
}
