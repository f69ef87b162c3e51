/*
 * Finishes a shown campaign when its dialog closes: onDismiss clears the shared current campaign,
 * opens the dismiss URL if one is set, logs a "view" event with the display time and the extras as
 * JSON, publishes the impression unless it was already sent, may add the action id to a per-day
 * list, and finishes a TJContentActivity host.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tapjoy.TJContentActivity;
import com.tapjoy.internal.j2;

import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A DialogInterface.OnDismissListener that finishes up a shown campaign.
 */
public final class CampaignDismissListener implements DialogInterface.OnDismissListener {
	public final ContentCampaign campaign;
	public final Activity activity;
	public final AsyncLogger tracker;

	public CampaignDismissListener(ContentCampaign campaign, Activity activity, AsyncLogger tracker) {
		this.campaign = campaign;
		this.activity = activity;
		this.tracker = tracker;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Cleared before any other step, so the slot is empty even if a later step throws.
		ContentCampaign.current = null;

		Context context = activity;

		// Handle action on dismiss
		String actionDismissURL = campaign.content.dismissUrl;
		// A null or empty URL skips this step, and any exception from parsing or launching is
		// swallowed so the logging below still runs.
		if (!TextUtils.isEmpty(actionDismissURL)) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionDismissURL));
				context.startActivity(intent);
			} catch (Exception e) {
				// Ignore
			}
		}

		// Log the view event with how long the content was shown
		LinkedHashMap extras = campaign.content.extras;
		// Milliseconds on the monotonic boot clock, so wall-clock changes do not affect the
		// duration, provided shownAt was read from the same clock.
		long duration = SystemClock.elapsedRealtime() - campaign.shownAt;
		EventLogger logger = campaign.manager.eventLogger;
		TrackedEvent event = logger.createEvent(j2.CAMPAIGN, "view");
		event.duration = duration;
		if (extras != null) {
			StringWriter writer = new StringWriter();
			JsonStreamWriter json = new JsonStreamWriter(writer);
			try {
				json.writeMap(extras);
			} catch (IOException e) {
				Exceptions.propagate(e);
				throw null;
			}
			String parameters;
			try {
				json.writer.flush();
				parameters = writer.toString();
			} catch (IOException e) {
				Exceptions.propagate(e);
				throw null;
			}
			event.parameters = parameters;
		}
		logger.logEvent(event);

		// Report the impression
		if (!campaign.impressionSent) {
			// An impression already reported is not published again on dismiss.
			tracker.publish(campaign.placement, campaign.source, campaign.content.contentKey);
		}

		// Record that our action has occurred
		if (campaign.recordAction) {
			// Keeps a comma-separated list of action ids that restarts each calendar day: with
			// "a,b" stored for today, id "c" stores "a,b,c" and id "b" leaves "a,b"; if the stored
			// date is missing or older, the list is emptied first and "c" is stored alone.
			Map campaignExtras = campaign.content.extras;
			if (campaignExtras != null && campaignExtras.containsKey("action_id")) {
				String actionId = campaign.content.extras.get("action_id").toString();
				if (actionId != null && actionId.length() > 0) {
					ActionIdStore store = campaign.manager.actionStore;
					if (store != null) {
						String today = (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date());
						String actionIds = store.actionIds.get();
						String dateString = store.lastDate.get();
						boolean clear = (dateString == null || !today.equals(dateString));
						if (clear) {
							store.lastDate.set(today);
							actionIds = "";
						}

						boolean empty = (actionIds.length() == 0); //if action id string is empty
                        if (!empty) {
                            // Both sides are wrapped in commas so only whole ids match: in
                            // ",a,bc," the id "b" becomes ",b," and is not found.
                            boolean contains = ("," + actionIds + ",").contains("," + actionId + ","); //verify is it is in the list
                            if (!contains) {
								actionId = actionIds.concat(",".concat(actionId)); //if not will add action id in list
                            } else {
								actionId = actionIds;
                            }
                        }

						store.actionIds.set(actionId);
					}
				}
			}
		}

		if (activity instanceof TJContentActivity) {
			activity.finish();
		}
	}
}
