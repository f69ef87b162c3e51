/*
 * Drives a reminder banner inside a BaseFeatureActivity. On resume it shows either an offline
 * warning, when the device is offline and offline warnings are enabled, or a prompt to link an ID,
 * when the user's ID is empty, fewer reminders than the configured maximum have been shown and the
 * dismissal interval has passed. Clicking the banner records the time and opens
 * BelranixIDReminderActivity. The reminder count and last dismissal time live in the
 * "reminderPreferencesName" preferences, and the timestamp is also cached in a static field.
 * onCreate must run first to set the activity, view and animation. onResume registers for
 * connectivity callbacks and onPause removes them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.BelranixIDReminderActivity;
import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.connectivity.ConnectivityListener;

public class IdReminderController extends BaseConnectivityView implements ConnectivityListener {
  private static final String TAG = "r9a";
  /**
   * Set in onCreate and stays null if the layout has no reminder view; most view-touching paths
   * check for that.
   */
  private View reminderWrapper = null;
  private AnimationSet reminderAnimation;
  private BaseFeatureActivity activity;
  /**
   * Shared by all instances; Long.MIN_VALUE means "not loaded yet", so only the first read goes to
   * preferences.
   */
  private static long lastDismissedTimestamp = Long.MIN_VALUE;

  /**
   * A missing stored value reads as 0, so a user with no dismissal on record passes the interval
   * check at once.
   */
  private long getLastDismissedTimestamp() {
    if (lastDismissedTimestamp == Long.MIN_VALUE) {
      SharedPreferences prefs =
          activity.getSharedPreferences("reminderPreferencesName", Context.MODE_PRIVATE);
      lastDismissedTimestamp = prefs.getLong("lastReminderDismissedTimestamp", 0L);
    }

    return lastDismissedTimestamp;
  }

  private int getReminderCount() {
    SharedPreferences prefs =
        activity.getSharedPreferences("reminderPreferencesName", Context.MODE_PRIVATE);
    return prefs.getInt("belranixIDReminderCount", 0);
  }

  /**
   * Read-then-write with apply(); the new count is visible to the next getReminderCount right
   * away, while the disk write happens in the background.
   */
  private void incrementReminderCount() {
    SharedPreferences prefs =
        activity.getSharedPreferences("reminderPreferencesName", Context.MODE_PRIVATE);
    prefs
        .edit()
        .putInt("belranixIDReminderCount", getReminderCount() + 1)
        .apply();
  }

  // Adding animation for the reminder view
  private void createAnimations() {
    // Y runs from -1.0 to 0.0 of the view's own height, so the banner slides down from one height
    // above its place while the alpha fades it in.
    TranslateAnimation translateUp =
        new TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            -1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f);

    AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);

    this.reminderAnimation = new AnimationSet(true);
    this.reminderAnimation.addAnimation(translateUp);
    this.reminderAnimation.addAnimation(fade);

    // Applied to the whole set, so both parts take 500 ms after a 500 ms delay, settling about
    // 1000 ms after start.
    this.reminderAnimation.setDuration(500);
    this.reminderAnimation.setStartOffset(500);
    this.reminderAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // The view becomes visible only when the delayed animation really starts, so it is not
        // seen during the 500 ms offset.
        reminderWrapper.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // do nothing
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        // do nothing
      }
    });
  }

  // For when the reminder is clicked on from the UI
  private void onReminderClicked(View v) {
    // While the offline warning applies, a click is ignored; otherwise the current time restarts
    // the reminder interval before the ID screen opens.
    if (shouldSuppressReminder()) {
      return;
    }
    saveDismissedTimestamp(System.currentTimeMillis());
    reminderWrapper.setVisibility(View.INVISIBLE);
    Intent loginIntent = new Intent(v.getContext(), BelranixIDReminderActivity.class);
    v.getContext().startActivity(loginIntent);
  }

  private void saveDismissedTimestamp(long timestamp) {
    persistDismissedTimestamp(activity, timestamp);
  }

  /**
   * Updates the static cache before writing preferences, so getLastDismissedTimestamp returns the
   * new time without rereading.
   */
  private static void persistDismissedTimestamp(Context context, long timestamp) {
    lastDismissedTimestamp = timestamp;
    SharedPreferences prefs = context.getSharedPreferences("reminderPreferencesName",
            Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("lastReminderDismissedTimestamp", lastDismissedTimestamp);
    editor.apply();
  }

  private boolean shouldSuppressReminder() {
    // Offline with warnings disabled returns false, so onResume can still take the ID reminder
    // branch.
    return !NetworkUtils.isConnected() && AppSettings2.getInstance().isOfflineWarningEnabled();
  }

  /**
   * Touches views without posting to the UI thread itself; onResume calls it directly and
   * onDisconnected posts it first.
   */
  private void showOfflineWarning() {
    if (Constants.DEBUG_LOG) {
      BelranixLog2.logVerbose("netconnectivity", "show offline warning...");
    }
    if (reminderWrapper == null) {
      BelranixLog2.error(TAG, "showOfflineWarning has null reminderWrapper");
      return;
    }

    TextView reminderTextView =
        (TextView) reminderWrapper.findViewById(R.id.belranix_id_reminder_text);
    if (reminderTextView != null) {
      reminderTextView.setText(belranix.res.R.string.offline_mode);
    }
    // The "offline_reminder" tag is what lets onConnectivityChanged tell this banner apart from
    // the ID reminder and hide only this one.
    reminderWrapper.setTag("offline_reminder");
    reminderWrapper.startAnimation(reminderAnimation);
    reminderWrapper.findViewById(R.id.belranix_id_reminder_arrow).setVisibility(View.INVISIBLE);
  }

  private void showIdReminder() {
    if (activity != null) {
      // The count goes up before the UI work is posted, so each call counts as one display even
      // before it is drawn.
      incrementReminderCount();
      activity.runOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              TextView reminderTextView =
                  (TextView) reminderWrapper.findViewById(R.id.belranix_id_reminder_text);
              if (reminderTextView != null) {
                reminderTextView.setText(AppUtils.getString(belranix.res.R.string.belranix_id_reminder));
              }
              reminderWrapper.setTag("skoutid_reminder");
              reminderWrapper.startAnimation(reminderAnimation);
              reminderWrapper.findViewById(R.id.belranix_id_reminder_arrow).setVisibility(View.VISIBLE);
            }
          });
    }
  }

  public void onConnectivityChanged(final boolean connected) {
    if (activity != null) {
      activity.runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  // Only the offline warning is hidden on reconnect; a banner tagged as the ID
                  // reminder stays up.
                  if (reminderWrapper != null
                          && "offline_reminder".equals(reminderWrapper.getTag())) {
                    reminderWrapper.clearAnimation();
                    if (Constants.DEBUG_LOG) {
                      BelranixLog2.logVerbose("netconnect",  "reminder invisible");
                    }
                    reminderWrapper.setVisibility(View.INVISIBLE);
                  }
                }
              });
    }
  }

  @Override
  public void onCreate(Context context, Bundle savedInstanceState) {
    super.onCreate(context, savedInstanceState);
    // The context must be a BaseFeatureActivity or this cast throws; later callbacks rely on this
    // field.
    this.activity = (BaseFeatureActivity) context;

    reminderWrapper = activity.findViewById(R.id.belranix_id_reminder_wrapper);
    // reminderWrapper could be null, which means we need to check
    if (reminderWrapper != null) {
      reminderWrapper.setOnClickListener((View.OnClickListener) (v) -> {
        this.onReminderClicked(v);
      });
    }
    // Runs even when the view is missing, so reminderAnimation is always set after onCreate.
    createAnimations();
  }

  @Override
  public void onPause(Context context) {
    super.onPause(context);
    // Clears any pending or running animation so its start callback cannot make the banner visible
    // again while paused.
    if (reminderWrapper != null) {
      reminderWrapper.clearAnimation();
      reminderWrapper.setVisibility(View.INVISIBLE);
    }

    BaseFeatureActivity base = (BaseFeatureActivity) context;
    base.removeConnectivityListener(this);
  }

  @Override
  public void onResume(Context context) {
    super.onResume(context);
    // For logged-in users, show reminder to link ID accounts
    final User currentUser = UserService.getCurrentUser();
    long currentTimeMs = System.currentTimeMillis();
    // Example with an interval of 3600 seconds and a last dismissal at T: the ID reminder shows
    // only once now exceeds T + 3,600,000 ms. The ID must be non-null and empty.
    if (reminderWrapper != null) {
      if (shouldSuppressReminder()) {
        showOfflineWarning();
      } else if (UserService.isUserInitialized()
          && !ReminderGuard.isBlocked()
          && currentUser != null
          && currentUser.getBelranixID() != null
          && currentUser.getBelranixID().equals("")
          && getReminderCount() < AppSettings2.getInstance().getMaxIdReminderCount()
          && currentTimeMs > getLastDismissedTimestamp() + AppSettings2.getInstance().getIdReminderIntervalSeconds() * 1000) {
        showIdReminder();
      }
    }

    BaseFeatureActivity base = (BaseFeatureActivity) context;
    // Registered after the banner decision and removed again in onPause, so callbacks arrive only
    // while resumed.
    base.addConnectivityListener(this);
  }

  /** The screen's activity reports the connection back: the offline warning goes. */
  @Override
  public void onConnected(boolean onWifi) {
    // Goes through the same UI-thread path that hides an offline banner.
    onConnectivityChanged(true);
  }

  @Override
  public void onDisconnected() {
    // Does nothing before onCreate sets activity; the warning is posted because it changes views.
    if (activity != null) {
      activity.runOnUiThread(
              new Runnable() {
                @Override
                public void run() {
                  showOfflineWarning();
                }
              });
    }
  }

}
