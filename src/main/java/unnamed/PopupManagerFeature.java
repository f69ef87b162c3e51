/*
 * Activity feature that decides, on each resume, whether to show at most one popup. It rebuilds
 * the queue from every PopupType and checks the time since the app was last paused, a persisted
 * override flag and the first-login state. It then walks the queue in priority order and shows the
 * first popup that its timer and its own check allow. Last-shown times per type live in a lazily
 * loaded map backed by shared preferences. The daily takeover popup can call
 * onPendingResultNegative to drop its type and rerun the walk.
 */
package unnamed;

import com.belranix.android.activityfeatures.popups.IPendingPopupListener;
import com.belranix.android.activityfeatures.popups.IPopupManager;

import com.belranix.android.base.BelranixApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.activityfeatures.popups.PopupShowStatus;
import com.belranix.android.activityfeatures.popups.PopupType;
import com.belranix.android.connector.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PopupManagerFeature extends DialogHostActivity implements IPendingPopupListener
{
    /**
     * Refilled with every PopupType on each resume, sorted in place by showPopups and pruned by
     * onPendingResultNegative.
     */
    private List popupQueue = new ArrayList();
    private Context context = null;
    /**
     * Set on resume and cleared on pause, together with context; onPendingResultNegative acts only
     * while both show the activity is resumed.
     */
    private boolean resumed = false;
    /**
     * Null until first needed. loadTimers fills it from shared preferences, keyed by PopupType
     * with Long millisecond values.
     */
    private HashMap lastShownTimes;

    @Override
    public void onCreate(Context context, Bundle savedInstanceState){
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onResume(Context context) {
    	resumed = true;
    	this.context = context;
    	
    	// Clearing before refilling keeps types from an earlier resume from appearing twice.
    	popupQueue.clear();
        Collections.addAll(popupQueue, PopupType.values());

        long resumeTime = System.currentTimeMillis();
        long lastTimePaused = BaseBelranixActivity.getLastTimePaused();
        // Example: paused at 1000 ms and resumed at 5000 ms gives 4000, and popups are considered
        // only if that exceeds APP_RESUME_DETECTED_INTERVAL. A lastTimePaused of 0 makes the
        // difference the full clock time.
        boolean enoughTimePassed = (resumeTime - lastTimePaused) > BaseBelranixActivity.APP_RESUME_DETECTED_INTERVAL;
        BelranixLog2.logVerbose("skoutpopup", "MainPopupManagerFeature.onResume() " + resumeTime + " - " + lastTimePaused + " = " + (resumeTime - lastTimePaused) + " > " + BaseBelranixActivity.APP_RESUME_DETECTED_INTERVAL);
        
        boolean isPauseCheckOverridden = isPauseCheckOverridden();
        // The override is used up here: it is reset to false once read, so it forces the check for
        // one resume only.
        if (isPauseCheckOverridden) setOverridePauseCheck(false);
        
        if (enoughTimePassed || isPauseCheckOverridden || Constants.DEBUG_TEST_POPUPS) {
            BelranixLog2.logVerbose("skoutpopup", "show at all: firstLogin(false):" + FirstPopupState.getInstance().isFirstLogin()
                        + " wasShown(false): " + FirstPopupState.getInstance().wasShown());
                
            // On first login no popup is shown and the flag is cleared, so the next qualifying
            // resume shows popups.
            if(!FirstPopupState.getInstance().isFirstLogin()) {
                showPopups(context, popupQueue);
            } else {
                BelranixLog2.logVerbose("skoutpopup", "first popup not shown, the users has just signed in...");
                FirstPopupState.getInstance().setFirstLogin( false);
            }
        } else {
            BelranixLog2.logVerbose("skoutpopup", "the app is not paused, not showing anything! " + (System.currentTimeMillis() - BaseBelranixActivity.getLastTimePaused()));
        }

    }
    
    /**
     * Written with apply; SharedPreferences updates its in-memory copy at once, so a later
     * isPauseCheckOverridden call sees the value.
     */
    public static void setOverridePauseCheck(boolean override) {
        SharedPreferences sharedPreferences = BelranixApp.getInstance().getSharedPreferences("popup_manager_shared_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("overridePauseCheck", override);
        editor.apply();
    }
    
    private boolean isPauseCheckOverridden() {
        SharedPreferences sharedPreferences = BelranixApp.getInstance().getSharedPreferences("popup_manager_shared_prefs", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("overridePauseCheck", false);
    }


    @Override
    public void onPause(Context context) {
    	resumed = false;
    	this.context = null;
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onDestroy(Context context) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
    }
    
    /**
     * Shows the first popup, by priority, that is due and allowed to show.
     * The context must be a {@link BaseFeatureActivity} when a popup is shown.
     * @param context
     * @param popups
     */
    public void showPopups(Context context, List popups){
        // PopupGuard can veto the whole pass before anything is sorted.
        if(PopupGuard.shouldSkipPopups())
            return;
    	
    	// Sorts the caller's list in place, ascending by priority(), so a type with priority 1 is
    	// tried before one with priority 3.
    	Collections.sort(popups, (type1, type2) -> comparePriority((PopupType)type1, (PopupType)type2));
    	
    	for(Iterator iterator = popups.iterator(); iterator.hasNext();) {          
            PopupType type = (PopupType)iterator.next();
            // LOCATION_WARNING is never shown from this loop.
            if(type.equals(PopupType.LOCATION_WARNING)) continue;
            
            BelranixLog2.logVerbose("skoutpopup", "popup: " + type.name());
            boolean shouldShow = true;
            
            IPopupManager popup = createPopup(type, context);
            // Only the types handled in createPopup produce a popup; with DEBUG_LOG on, the others
            // raise a toast and are skipped.
            if(popup == null && Constants.DEBUG_LOG) {
                Toast.makeText(context, "THERE IS NO POPUP FOR " + type.name(), Toast.LENGTH_LONG).show();
                continue;
            }
            
            //Check if the popup has a timer, and if it has if enough time has passed
            boolean enoughTimePassed = true;
            // A timer applies only when hasTimer is true and the timer time is positive; otherwise
            // the popup is treated as due.
            if (popup.hasTimer() && popup.getTimerTime() > 0) {
            	enoughTimePassed = shouldShowPopup(type, popup.getTimerTime()); 
            	BelranixLog2.logVerbose("skoutpopup", "enough time passed for " + type.name() + ": " + enoughTimePassed); 
            }
            
            if (enoughTimePassed) {
                // Only DONT_SHOW blocks the popup; any other status lets it show.
                if (popup.shouldShow() == PopupShowStatus.DONT_SHOW) {
                    BelranixLog2.logVerbose("skoutpopup", "popup " + type.name() + ", manager.shouldShow said: will not show");
                    shouldShow = false;
                } else {
                    BelranixLog2.logVerbose("skoutpopup", "popup " + type.name() + " will show");
                }
            } else {
                shouldShow = false;
            }
            
            BelranixLog2.logVerbose("skoutpopup", "MainPopupManagerFeature.showPopup() type:" + type.name() + " hasTimer:" + popup.hasTimer() + " timerTime:" + popup.getTimerTime());
            
            if (shouldShow) {
                // A popup held back by disabled popups does not end the loop, so the next type by
                // priority is tried.
                BaseFeatureActivity activity = (BaseFeatureActivity)context; 
                // Show unless popups are disabled and this popup respects that.
                if (!activity.arePopupsDisabled() || !popup.canBeDisabledByActivity()) {
                	// The show time is saved before show is called, and the loop then stops, so at
                	// most one popup appears per pass.
                	saveTimer(type, System.currentTimeMillis());
                	popup.show(context);
                	FirstPopupState.getInstance().setShown(true);
                    break;
                }
            }
        }
    	
    }

    /**
     * Types other than the three handled here return null. The daily takeover popup is a shared
     * instance, and this feature becomes its listener for onPendingResultNegative.
     */
    private IPopupManager createPopup(PopupType type, Context context) {
        IPopupManager popup = null;
        
        switch (type) {
            case NEW_MARKET_VERSION_AVAILABLE:
                popup = new MarketVersionNag();
                break;
            case RATE_5_STARS:
                popup = new RateUsPopup();
                break;
            case DAILY_TAKEOVER:
                popup = DailyTakeoverPopup.getInstance();
                ((DailyTakeoverPopup)popup).setListener(this);
                break;
        }
        return popup;
    }
    
    /**
     * Checks when a popup with a timer was last shown and whether enough time has passed since then
     * @param type of popup
     * @param timerTime how much time to wait for enough time to pass
     * @return true if at least timerTime has passed since the popup was last shown
     */
    private boolean shouldShowPopup(PopupType type, long timerTime) {
        long lastTimeShown = getLastShownTime(type);
        long nowTime = System.currentTimeMillis();

        BelranixLog2.logVerbose("skoutpopup", "should show popup " + type.name() + " min time: " + (timerTime / 1000) + " seconds; passed: " + ((nowTime - lastTimeShown) / 1000)); 
        // Example: a timer of 86400000 ms, last shown at 1000 and now 86401000 gives 86400000,
        // which is enough. A type never shown reads as 0, so it is due.
        return (nowTime - lastTimeShown) >= timerTime;
    }
    
    private static int comparePriority(PopupType type_1, PopupType type_2){
        return type_1.priority() - type_2.priority();
    }
    
    @Override
	public void onPendingResultNegative(PopupType type) {
        // Ignored while paused, since context is null then.
        if(resumed && context != null) {
			BelranixLog2.logVerbose("skoutpopup", "MainPopupManagerFeature, onPendingResultNegative, removing " + type.name() + " and calling showPopup again");
		    // Removing the type and rerunning lets the next popup by priority show during the same
		    // resume.
		    popupQueue.remove(type);
		    showPopups(context, popupQueue);
        }
	}
    
    /**
     * @return time in milliseconds of when a popup type was last shown
     */
    private long getLastShownTime(PopupType type) {
    	if (lastShownTimes == null) loadTimers();
    	// Missing or null entries read as 0, which shouldShowPopup treats as shown long ago.
    	if (lastShownTimes.containsKey(type) && lastShownTimes.get(type) != null) {
    		return (Long)lastShownTimes.get(type);
    	} else {
    		return 0;
    	}
    }
    
    private void loadTimers() {
    	if (Constants.DEBUG_LOG) BelranixLog2.logVerbose("skoutpopup", "loading timers...");

    	lastShownTimes = new HashMap();
        BelranixApp app = BelranixApp.getInstance();
        SharedPreferences sp = app.getSharedPreferences("firstpopup_shared_prefs", Context.MODE_PRIVATE);
    	PopupType[] types = PopupType.values();
    	
    	for (int i=0; i < types.length; i++) {
    		PopupType type = types[i];
    		// Each type is stored under its enum name, and an absent key loads as 0.
    		long time = sp.getLong(type.name(), 0);
    		lastShownTimes.put(type, time);

    		if (Constants.DEBUG_LOG) BelranixLog2.logVerbose("skoutpopup", "loading timer for " + type.name() + " last time before: " + ((System.currentTimeMillis() - time) / 1000d));
    	}
    	
    }
    
    private void saveTimer(PopupType type, long time) {
    	BelranixLog2.logVerbose("skoutpopup", "saving timer for " + type.name() + "...");
    	if (lastShownTimes == null) loadTimers();
    	
    	// The in-memory map and the preferences are updated together, so later checks in this
    	// instance and after a restart agree.
    	lastShownTimes.put(type, time);
    	BelranixApp app = BelranixApp.getInstance();
    	SharedPreferences sp = app.getSharedPreferences("firstpopup_shared_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
    	editor.putLong(type.name(), time);
    	editor.apply();
    }

}
