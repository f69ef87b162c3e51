/*
 * Turns connectivity broadcasts into connect and disconnect callbacks on a listener. Nothing
 * arrives until register is called, and unregister swallows the error raised when the receiver is
 * not registered, so calling it twice is harmless. lastState is shared across broadcasts: the
 * first broadcast only seeds it, and a broadcast carrying the same state as before is dropped.
 */
package com.belranix.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belranix.android.BaseConstants;

import unnamed.DebugLogger;

public class ConnectivityStateChangedReceiver extends BroadcastReceiver {

  public interface Listener {
    void onConnection();
    void onNoConnection();
  }

  private Listener listener;
  private Context context;
  /**
   * Stays null until the first broadcast, which is how onReceive tells the seeding call apart from
   * real changes.
   */
  private NetworkInfo.State lastState = null;
   
  public ConnectivityStateChangedReceiver(Listener listener, Context context) {
    this.listener = listener;
    this.context = context;
  }
  
  public void unregister(){
    try{
      context.unregisterReceiver(this);
    }
    catch(java.lang.IllegalArgumentException e)
    {
      //do nothing, it's possible that the receiver is already unregistered
    }
  }
  
  public void register(){
    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    context.registerReceiver(this, intentFilter);
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {

    // Returns early for any action other than the connectivity change, even though register only
    // subscribes to that one.
    if ( !intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) ) {
      return;
    }
    
    NetworkInfo ni = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
    if (lastState == null)
    {
      // the first broadcast only records the initial state
      lastState = ni.getState();
      return;
    }
    else
    {
      //don't want to have any repeats from failed network changes
      if (lastState == ni.getState())
        return;
      else
        lastState = ni.getState();
    }
    
    if(BaseConstants.isDebugEnabled()) DebugLogger.log("skoutofflinemode", "connectivity changed!!: " + lastState.name());
    
    // Only CONNECTED and DISCONNECTED notify; other states update lastState silently. For example,
    // CONNECTED, then CONNECTING, then CONNECTED fires onConnection again, because the second
    // CONNECTED differs from CONNECTING.
    if ( lastState == NetworkInfo.State.CONNECTED ) {
      DebugLogger.log("skoutofflinemode", "on connection!");
      listener.onConnection();
    }
    else if(lastState == NetworkInfo.State.DISCONNECTED){
      DebugLogger.log("skoutofflinemode", "on no connection!");
      listener.onNoConnection();
    }
  }
}
