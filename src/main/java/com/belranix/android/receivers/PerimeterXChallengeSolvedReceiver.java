/*
 * Relays every received broadcast to a PerimeterXRefreshFeature listener's refresh callback,
 * logging each step. The intent's action and contents are never examined.
 */
package com.belranix.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belranix.android.activityfeatures.PerimeterXRefreshFeature;

import unnamed.DebugLogger;

public class PerimeterXChallengeSolvedReceiver extends BroadcastReceiver {

  /**
   * Package-private and not final, so code in this package can swap the listener after
   * construction.
   */
  PerimeterXRefreshFeature.Listener listener;

  public PerimeterXChallengeSolvedReceiver(PerimeterXRefreshFeature.Listener listener){

    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    DebugLogger.log("skoutpx", "received refresh needed!");
    // With a null listener the receiver only logs, so constructing it with null does not crash.
    if (listener != null) {
      DebugLogger.log("skoutpx", "refreshOnPerimeterXChallengeSolved()!");
      listener.refreshOnPerimeterXChallengeSolved();
    }
  }
}
