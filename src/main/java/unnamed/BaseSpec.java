/*
 * Abstract base type with no members, so it gives subclasses nothing to inherit.
 */
package unnamed;

public abstract class BaseSpec {}
