/*
 * Decides when to offer an in-app rating prompt and shows it, keeping its progress in the
 * "rateDialogShown" SharedPreferences file. shouldShow compares the app start count from
 * RateDialogCounter with a list of thresholds and with the stored start counts of the last showing
 * and the last high rating. show then opens either the rating dialog or a one-off thanks screen. A
 * rating at or above the configured minimum stores the yes click, sets a thanks flag and opens the
 * store page. A lower rating opens the feedback activity instead.
 */
package unnamed;

import com.belranix.android.activityfeatures.popups.IPopupManager;

import com.belranix.android.base.BelranixApp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.activities.MeetPeople;
import com.belranix.android.activities.RateUsFeedback;
import com.belranix.android.activityfeatures.popups.PopupShowStatus;

public class RateUsPopup implements IPopupManager {

    /**
     * This should stand only for the fact that the dialog is currently shown. Do not use it as a flag for future shows, it will not
     * be persisted if app is closed and will be just lost.
     */
    private boolean dialogShown = false;

    /**
     * Start counts at which the dialog may appear; the first comes from AppSettings2 and is read
     * once, when this object is built. If that setting gives 5, the prompt is eligible on exactly
     * the 5th, 15th, 25th and 50th start.
     */
    int[] ratingThresholds = new int[] { AppSettings2.get().getRateUsFirstStartCount(), 15, 25, 50 };

    /** The last time the dialog was shown */
    private int lastShownTime = -1;
    /** The last time the yes btn was clicked */
    private int lastClickedYesTime = -1;

    /**
     * Loads the stored value once and caches it, with -1 marking an empty cache; a missing key
     * yields 0, meaning yes was never clicked.
     */
    private int getLastClickedYesTime() {
        if (lastClickedYesTime == -1) {
            SharedPreferences prefs = BelranixApp.getAppContext().getSharedPreferences("rateDialogShown", Context.MODE_PRIVATE);
            lastClickedYesTime = prefs.getInt("lastTimeClickedYes", 0);
        }

        return lastClickedYesTime;
    }

    /**
     * Same lazy load as the yes time; it is 0 when the dialog was never shown, so any positive
     * threshold passes the check in shouldShow.
     */
    private int getLastShownTime() {
        if (lastShownTime == -1) {
            SharedPreferences prefs = BelranixApp.getAppContext().getSharedPreferences("rateDialogShown", Context.MODE_PRIVATE);
            lastShownTime = prefs.getInt("rateDialogShownLastTime", 0);
        }

        return lastShownTime;
    }

    /**
     * A positive value stored under lastTimeClickedYes blocks the dialog in shouldShow.
     */
    private void saveLastClickedYesTime() {
        int startCount = RateDialogCounter.getInstance().getStartCount();
        SharedPreferences prefs = BelranixApp.getAppContext().getSharedPreferences("rateDialogShown", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lastTimeClickedYes", startCount);
        editor.apply();
    }

    /**
     * The cache is updated too, so this instance sees the new start count at once, while apply()
     * writes to disk in the background.
     */
    private void saveLastShownTime(int pStartCount) {
        lastShownTime = pStartCount;
        SharedPreferences prefs = BelranixApp.getAppContext().getSharedPreferences("rateDialogShown", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("rateDialogShownLastTime", pStartCount);
        editor.apply();
    }

    private void markShownNow() {
        saveLastShownTime(RateDialogCounter.getInstance().getStartCount());
    }

    private void saveThanksShown(boolean pThanksShown) {
        SharedPreferences prefs = BelranixApp.getAppContext().getSharedPreferences("rateDialogShown", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showThanks", pThanksShown);
        editor.apply();
    }

    private boolean isThanksShown() {
        SharedPreferences prefs = BelranixApp.getAppContext().getSharedPreferences("rateDialogShown", Context.MODE_PRIVATE);
        return prefs.getBoolean("showThanks", false);
    }

    @Override
    public long getTimerTime() {
        return 000000L;
    }

    @Override
    public boolean hasTimer() {
        return true;
    }

    @Override
    public boolean show(Context context) {
        // The flag is cleared before the thanks screen opens, so the screen appears only once each
        // time the flag is set.
        if (isThanksShown()) {
            saveThanksShown(false);
            RateUsFeedback.showThanks(context);
            return true;
        } else {
            return showDialog(context);
        }

    }

    @Override
    public PopupShowStatus shouldShow() {
        // A pending thanks screen is shown even when rating prompts are turned off in settings.
        if (isThanksShown()) {
            return PopupShowStatus.SHOW;
        }

        if (!AppSettings2.get().isRateUsEnabled()) {
            return PopupShowStatus.DONT_SHOW;
        }

        int startCount = RateDialogCounter.getInstance().getStartCount();
        boolean shouldShow = false;
        // Only an exact match counts, so a start count that never equals a threshold never
        // triggers the prompt.
        for (int i = 0; i < ratingThresholds.length; i++) {
            if (startCount == ratingThresholds[i]) {
                shouldShow = true;
                break;
            }
        }
        if (DebugLog.debugEnabled) {
            DebugLog.logVerbose("acmedialog", "should show dialog: " + startCount + ";" + shouldShow + "; rate dialog shown:" + dialogShown + " ever clicked yes? " + (getLastClickedYesTime() <= 0));
        }

        // All four checks must hold: a stored yes time of 0 or less, a start count on a threshold,
        // no dialog open in this instance, and a last showing at an earlier start count. With
        // thresholds {5,15,25,50}, start count 15 and last shown at 5, the result is SHOW; had it
        // already been shown at 15, the last check would fail.
        if (getLastClickedYesTime() <= 0 && shouldShow && !isDialogShown() && getLastShownTime() < RateDialogCounter.getInstance().getStartCount()) {
            return PopupShowStatus.SHOW;
        }

        return PopupShowStatus.DONT_SHOW;
    }

    @Override
    public boolean canBeDisabledByActivity() {
        return false;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public boolean showDialog(final Context context) {
        // Popups stay blocked while the dialog is open. They are allowed again on "maybe later", on
        // a high rating or when the dialog is cancelled.
        if (context instanceof MeetPeople) {
            ((MeetPeople) context).setPopupsAllowed(false);
        }

        // This is recorded before the dialog is built, so shouldShow gives DONT_SHOW for the rest
        // of this start count whatever the user does.
        markShownNow();

        AnalyticsMessages.sendAppInfo("rate_us.dialog.shown");

        final int minRating = AppSettings2.get().getRateUsMinRating();

        View view = LayoutInflater.from(context).inflate(R.layout.rate_us_dialog, null);

        final TextView title = (TextView) view.findViewById(R.id.rate_us_title);
        title.setText(AppUtils.getString(belranix.res.R.string.do_you_love_app));

        final View weLoveYouView = view.findViewById(R.id.rate_us_we_love_you_too);
        final View pleaseRateUs = view.findViewById(R.id.rate_us_please_rate_us);

        final RatingBar ratingBar = (RatingBar)view.findViewById(R.id.rate_us_stars);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setPositiveButton(belranix.res.R.string.rate_us, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // getRating returns a float, and the cast truncates it, so 3.5 stars becomes 3
                // before the comparison with minRating.
                int rating = (int) ratingBar.getRating();

                if (rating >= minRating) {
                    if (context instanceof MeetPeople) {
                        ((MeetPeople) context).setPopupsAllowed(true);
                    }

                    // The next popup pass then shows the thanks screen instead of the prompt.
                    setThanksShownFlag(RateUsPopup.this, true);
                    PopupManagerFeature.setOverridePauseCheck(true);

                    RateUsFeedback.submitRating(rating, null);

                    persistClickedYes(RateUsPopup.this);


                    // This opens the store listing for this app's own package through a market:
                    // link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));

                    // If no installed app handles the link, the exception is swallowed and the
                    // rating and flags stored above remain.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app can open the store link
                    }
                } else {
                    // A low rating goes to the feedback activity with the star count as the
                    // "rating" extra; the store is not opened and no yes click is stored.
                    Intent intent = new Intent(context, RateUsFeedback.class);
                    intent.putExtra("rating", rating);

                    context.startActivity(intent);
                }
            }
        });

        builder.setNegativeButton(belranix.res.R.string.maybe_later, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AnalyticsMessages.sendAppInfo("rate_us.dialog.cancelled");

                if (context instanceof MeetPeople) {
                    ((MeetPeople) context).setPopupsAllowed(true);
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (context instanceof MeetPeople) {
                    ((MeetPeople) context).setPopupsAllowed(true);
                }
            }
        });
        builder.setView(view);

        final AlertDialog dialog = builder.create();

        dialog.show();
        // The positive button stays disabled until a star is chosen; it is changed only after
        // show(), because AlertDialog creates its buttons then.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // the positive button is enabled only for a non-zero rating
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(rating > 0);

                // Both messages appear only while the rating reaches minRating, and they hide
                // again if the user lowers it.
                weLoveYouView.setVisibility(rating >= minRating ? View.VISIBLE : View.GONE);
                pleaseRateUs.setVisibility(rating >= minRating ? View.VISIBLE : View.GONE);

                // A low rating chosen by the user submits at once through the positive button's
                // click, sending the user to feedback; a high rating waits for the user to press
                // the button.
                if (fromUser) {
                    if (rating < minRating) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    }
                }
            }
        });

        // While this flag is set, shouldShow returns DONT_SHOW for this instance.
        setDialogShown(true);

        return true;
    }


    /**
     * The positive-button listener calls this to set the thanks flag on the given popup.
     */
    static void setThanksShownFlag(RateUsPopup whatToSet, boolean pTrue) {
        whatToSet.saveThanksShown(pTrue);
    }

    /**
     * The positive-button listener calls this to store the current start count as the yes-click
     * time.
     */
    static void persistClickedYes(RateUsPopup whatToSet) {
        whatToSet.saveLastClickedYesTime();
    }
}
