/*
 * Static helpers for long values: a three-way compare, a hash that folds the high 32 bits onto the
 * low ones, and the maximum of a non-empty varargs array.
 */
package unnamed;

public final class Longs {
	
	public static int compare(long l1, long l2) {
		return l1 < l2 ? -1 : l1 > l2 ? 1 : 0;
	}
	
	public static int hash(long l0) {
		return (int)(l0 ^ l0 >>> 32);
	}
	
	public static long max(long... l0) {
		int i = l0.length;
		ArgumentChecks.checkArgument(i > 0);
		long l1 = l0[0];
		for(int j = 1; j < l0.length; j++) {
			long l2 = l0[j];
			if(l2 > l1)
				l1 = l2;
		}

		return l1;
	}

	private Longs() {
	}
}
