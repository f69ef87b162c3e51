/*
 * Returns the same hash that a boxed Float gives for the value.
 */
package unnamed;

public final class FloatHasher extends FloatMethodsBase
{
	private FloatHasher()
	{
	}

	public static int hashFloat(float val)
	{
		return Float.valueOf(val).hashCode();
	}
}
