package unnamed;

/**
 * Has no members of its own and only extends ScopeMarker.
 */
public interface ComponentScope extends ScopeMarker {}
