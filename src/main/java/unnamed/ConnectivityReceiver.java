/*
 * Watches connectivity broadcasts and tells a listener when the network state switches to
 * connected or disconnected. register and unregister attach the receiver to the stored context.
 * onReceive compares the NetworkInfo state in each broadcast with the last state seen, and calls
 * the listener only when it changes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belranix.android.BaseConstants;
import androidx.core.content.ContextCompat;

public class ConnectivityReceiver extends BroadcastReceiver {
    private ConnectivityListener listener;
    private Context context;

    /**
     * Null until the first broadcast, which only records the state and never notifies.
     */
    private NetworkInfo.State lastState = null;

    public ConnectivityReceiver(ConnectivityListener listener, Context context) {
        super();

        this.listener = listener;
        this.context = context;
    }

    public void unregister() {
        try {
            // An IllegalArgumentException, thrown when the receiver is not registered, is
            // swallowed, so calling unregister twice or before register does nothing.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
        }
    }

    public void register() {
        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // Registered as not exported, so only system broadcasts and broadcasts from this app reach
        // it.
        ContextCompat.registerReceiver(context, this, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) return;
        NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

        if(lastState == null) {
            lastState = networkInfo.getState();
        } else if(lastState != networkInfo.getState()) {
            lastState = networkInfo.getState();

            if(BaseConstants.isDebugEnabled()) {
                BelranixLog2.logVerbose("skoutofflinemode", "connectivity changed!!: " + lastState.name());
            }

            // Other states such as CONNECTING update lastState without a callback. For example,
            // CONNECTED then CONNECTING then CONNECTED calls onConnectionRestored again, because
            // the second CONNECTED differs from CONNECTING.
            if(lastState == NetworkInfo.State.CONNECTED) {
                BelranixLog2.logVerbose("skoutofflinemode", "on connection!");
                this.listener.onConnectionRestored();
            } else if(lastState == NetworkInfo.State.DISCONNECTED) {
                BelranixLog2.logVerbose("skoutofflinemode", "on no connection!");
                this.listener.onConnectionLost();
            }
        }
    }

    /**
     * Interface that must be implemented to receive broadcast events
     */
    public interface ConnectivityListener {

        /**
         * Called when the network state changes to connected
         */
        void onConnectionRestored();

        /**
         * Called when the network state changes to disconnected
         */
        void onConnectionLost();
    }

}
