/*
 * Narrows ValueObserver by redeclaring onSubscribe with a SubscriptionHandle parameter.
 */
package unnamed;

@SuppressWarnings("RedundantIfStatement")
public interface SubscriptionObserver extends ValueObserver {

	@Override
	void onSubscribe(SubscriptionHandle subscription);
}
