/*
 * Popup manager for a daily takeover offer. shouldShow requires both a settings flag and the ads
 * manager's permission, and getTimerTime gives the delay. show fetches the offer from the common
 * service in an AsyncTask. When an offer comes back it is kept in the singleton and showOffer
 * starts the DailyTakeover activity; otherwise the registered listener hears a negative result.
 * fetchOffer writes the shared offer field and showOffer and getOffer read it, so a fetch must
 * come before a show.
 */
package unnamed;

import com.belranix.android.activityfeatures.popups.IPendingPopupListener;
import com.belranix.android.activityfeatures.popups.IPopupManager;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.utils.DeviceIds;

import android.content.Context;
import android.content.Intent;

import com.belranix.android.activities.DailyTakeover;
import com.belranix.android.activityfeatures.popups.PopupShowStatus;
import com.belranix.android.activityfeatures.popups.PopupType;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.AsyncTask;

public class DailyTakeoverPopup implements IPopupManager {

	private static DailyTakeoverPopup INSTANCE;
	
	private IPendingPopupListener listener;
	private Offer offer = null;
	
	private DailyTakeoverPopup(){}

	public static DailyTakeoverPopup getInstance(){
		if(INSTANCE == null){
			INSTANCE = new DailyTakeoverPopup();
		}
		return INSTANCE;
	}
	
	@Override
	public long getTimerTime() {
		// The setting is multiplied by 1000, so it is read as seconds and returned as
		// milliseconds: 30 gives 30000.
		return AppSettings2.getInstance().getSettings().getDailyTakeoverDelay()*1000;
	}

	@Override
	public boolean hasTimer() {
		return true;
	}

	/**
	 * Returns true at once. The outcome comes later: either the takeover is shown, or the listener
	 * gets onPendingResultNegative.
	 */
	@Override
	public boolean show(final Context context) {
		// fetches the offer in the background and shows it if there is one
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				String deviceId = DeviceIds.getAndroidId();
				boolean result = DailyTakeoverPopup.getInstance().fetchOffer(context, deviceId);
				BelranixLog2.logVerbose("skoutpopup", "daily takeover check, result is: " + result);
				return result;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				
				// Only the negative outcome reaches the listener; a shown offer produces no
				// callback here.
				if (result) {
					DailyTakeoverPopup.getInstance().showOffer(context);
				} else {
					if(DailyTakeoverPopup.this.listener != null) {
						DailyTakeoverPopup.this.listener.onPendingResultNegative(PopupType.DAILY_TAKEOVER);
					}						
				}
			}
		 }.execute();
		
		
		return true;
	}

	@Override
	public PopupShowStatus shouldShow() {
		if(AppSettings2.getInstance().getSettings().isDailyTakeoverEnabled() && BelranixApp.getInstance().getAdsManager().canShowAds()){
			return PopupShowStatus.SHOW;
		}
		return PopupShowStatus.DONT_SHOW;
	}

	@Override
	public boolean canBeDisabledByActivity() {
		return true;
	}
	
	/**
	 * Overwrites the stored offer on every call, with null when the service has none, so a failed
	 * fetch clears an earlier offer.
	 */
	public boolean fetchOffer(Context context, String deviceId) {
		Offer offer = loadOffer(context, deviceId);
		this.offer = offer;
		return this.offer != null;
	}
	
	public Offer getOffer() {
		return offer;
	}

	public Offer loadOffer(Context context, String deviceId) {

		BelranixLog2.logVerbose("skoutpopup", "daily: getting the offer...");
		
		Offer offer = DependencyRegistry.getInstance().getCommonService().getDailyTakeoverOffer();
		
		if(offer != null){
			BelranixLog2.logVerbose("skoutpopup", "daily: offer: " + offer.getName());
		} else {
			BelranixLog2.logVerbose("skoutpopup", "daily: offer is null");
		}
		return offer;
	}
	
	public void setListener(IPendingPopupListener listener) {
		this.listener = listener;
	}

	/**
	 * The Intent carries no offer data; the stored offer stays reachable through getOffer. While
	 * no offer is stored, nothing starts and the method returns false.
	 */
	public boolean showOffer(Context context) {
		if (offer != null) {
			Intent intent = new Intent(context, DailyTakeover.class);
			context.startActivity(intent);
			return true;
		}

		return false;
	}
}
