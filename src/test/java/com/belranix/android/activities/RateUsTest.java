package com.belranix.android.activities;

import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RatingBar;

import com.belranix.android.activities.meactivity.MeActivity;
import com.flurv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.AndroidStartRunner;
import testsupport.Navigate;

/**
 * Rating the app from the Me tab's "Rate us" row: a high rating opens the store's page, and on a
 * device with no app that can open it the dialog closes without a crash.
 */
@RunWith(AndroidStartRunner.class)
public class RateUsTest {

    @Test
    public void aHighRatingWithNoStoreAppClosesTheDialog() {
        MeActivity me = Navigate.meTab();
        Navigate.tapMeRow(me, belranix.res.R.string.main_menu_item_rate_us);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((RatingBar) dialog.findViewById(R.id.rate_us_stars)).setRating(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
