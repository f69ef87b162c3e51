/*
 * Forwards every broadcast it receives to the held FeaturesPlan's onFeaturesPlanLoaded and ignores
 * the intent's action and extras. Which broadcasts reach it depends entirely on where it is
 * registered.
 */
package com.belranix.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.FeaturesPlan;

public class FeaturesPlanLoadedReceiver extends BroadcastReceiver {

  
  private FeaturesPlan listener;
  
  public FeaturesPlanLoadedReceiver(FeaturesPlan listener){
    
    this.listener = listener;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    
    listener.onFeaturesPlanLoaded();
    
  }
}
