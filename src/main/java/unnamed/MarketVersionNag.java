/*
 * Update nag shown when the server's market version is above the built-in 2855. shouldShow allows
 * it only if no launch count has been stored yet or more than three launches have passed since one
 * was. show builds the dialog. Its update button records the current launch total and opens the
 * store page for the package. The popup reports a one-day timer and can be disabled by the
 * activity.
 */
package unnamed;

import com.belranix.android.activityfeatures.popups.IPopupManager;

import com.belranix.android.base.BelranixApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.belranix.android.activityfeatures.popups.PopupShowStatus;
import com.belranix.android.connector.Constants;

import belranix.res.R;

public class MarketVersionNag implements IPopupManager {
    private static final String MARKET_VERSION_NAG_SHARED_PREFS = "market_version_nag_shared_prefs";
    private static final String SHARED_PREF_NAME_LAST_START = "last_start_number";
    /**
     * Launch total saved the last time the user chose to update; 0 means nothing was stored.
     */
    private long lastStartNumber;

    private void loadLastStartNumber() {
        SharedPreferences sp = BelranixApp.getInstance().getSharedPreferences(MARKET_VERSION_NAG_SHARED_PREFS, Context.MODE_PRIVATE);
        // Reset to 0 first so that a null preferences object still leaves a defined value.
        this.lastStartNumber = 0L;
        if (sp != null) {
            this.lastStartNumber = sp.getLong(SHARED_PREF_NAME_LAST_START, 0L);
        }
    }

    private void storeLastStartNumber() {
        // Saves the current launch total, so later checks count launches from this moment. apply
        // writes asynchronously.
        this.lastStartNumber = RateDialogCounter.getInstance().getTotalCount();
        SharedPreferences editSp = BelranixApp.getInstance().getSharedPreferences(MARKET_VERSION_NAG_SHARED_PREFS, Context.MODE_PRIVATE);
        editSp.edit().putLong(SHARED_PREF_NAME_LAST_START, this.lastStartNumber).apply();
    }

    @Override
    public PopupShowStatus shouldShow() {
        int version = AppSettings2.getManager().getSettings().getMarketVersion();
        if (Constants.DEBUG_TEST_POPUPS) {
            // The debug flag forces a version above 2855 so the popup path can be exercised.
            version = 99999;
        }
        if (Constants.DEBUG_LOG) {
            BelranixLog2.logVerbose("skoutpopup", "current version: 2855 market: " + version);
        }
        boolean show = true;
        if (2855 >= version) {
            show = false;
        } else {
            loadLastStartNumber();
            BelranixLog2.logVerbose("skoutpopup", "market nag version: (launches) " + (this.lastStartNumber == 0 || RateDialogCounter.getInstance().getTotalCount() - this.lastStartNumber > 3));
            // Example: with stored 10 and a total of 14, 14 - 10 = 4 is above 3, so the popup
            // shows. With a total of 13 the difference is 3 and it stays hidden.
            if (this.lastStartNumber != 0 && RateDialogCounter.getInstance().getTotalCount() - this.lastStartNumber <= 3) {
                show = false;
            }
        }
        return show ? PopupShowStatus.SHOW : PopupShowStatus.DONT_SHOW;
    }

    @Override
    public boolean show(Context ctx) {
        // ctx must be an Activity; any other Context makes this cast throw.
        final Activity activity = (Activity) ctx;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String text = AppSettings2.getManager().getSettings().getMarketUpdateMessage();
        if (StringUtils2.isEmpty(text)) {
            text = BelranixApp.getInstance().getString(R.string.new_version_on_the_market_download_now);
        }
        builder.setMessage(text);
        // "Update now" is the negative button and "Not now" the positive. Only the update path
        // stores the launch count, so "Not now" leaves the nag eligible on the next check.
        builder.setNegativeButton(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dlg, int whichButton) {
                MarketVersionNag.this.storeLastStartNumber();
                String URI_STRING = "market://details?id=" + Constants.PACKAGE_NAME;
                Intent itemPage = new Intent("android.intent.action.VIEW");
                itemPage.setData(Uri.parse(URI_STRING));
                activity.startActivity(itemPage);
            }
        });
        builder.setPositiveButton(R.string.not_now, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dlg, int whichButton) {
                dlg.dismiss();
            }
        });
        builder.show();
        return true;
    }

    // One day in milliseconds.
    @Override
    public long getTimerTime() {
        return 86400000L;
    }

    @Override
    public boolean hasTimer() {
        return true;
    }

    @Override
    public boolean canBeDisabledByActivity() {
        return true;
    }
}
