/*
 * Immutable holder pairing an integer id with a name.
 */
package unnamed;

public final class IdNamePair
{
	private final int id;
	private final String name;

	public IdNamePair(int id, String name)
	{
		this.id = id;
		this.name = name;
	}
}
