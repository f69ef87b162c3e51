/*
 * Starts and stops the connection from the tracker's listener, where true starts and false stops.
 * Each constructor registers that listener and starts at once if the tracker already has
 * activities.
 */
package unnamed;

public abstract class ConnectionAwareBase extends ConnectionBase
{
    private ActivityVisibilityTracker.VisibilityListener connectivityListener;

    public ConnectionAwareBase()
    {
        // The listener is assigned before registerListener runs, so the tracker is given a
        // non-null listener.
        connectivityListener = connectavailable -> onConnectivityChanged(connectavailable);
        registerListener();
    }

    private void onConnectivityChanged(boolean connectivityAvailable)
    {
        if (connectivityAvailable)
        {
            start();
        }
        else
        {
            stop();
        }
    }

    private void registerListener()
    {
        ActivityVisibilityTracker.getInstance().addInstantListener(connectivityListener);
        if (ActivityVisibilityTracker.getInstance().hasActivities())
        {
            start();
        }
    }

    public ConnectionAwareBase(long cachedConnectionTimeout)
    {
        super(cachedConnectionTimeout);
        connectivityListener = connectavailable -> onConnectivityChanged(connectavailable);
        registerListener();
    }
}
