package com.belranix.android.activities.watch_to_unlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.flurv.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AndroidStartRunner;

/**
 * The watch-to-unlock introduction: opened as a screen that supports it opens it (BaseFeatureActivity,
 * after a resume), it shows its explanation until the user taps OK, which closes it.
 */
@RunWith(AndroidStartRunner.class)
public class WatchToUnlockPopupTest {

    @Test
    public void theIntroductionStaysUntilOkClosesIt() {
        WatchToUnlockPopup popup = Robolectric.buildActivity(WatchToUnlockPopup.class,
                new Intent(RuntimeEnvironment.getApplication(), WatchToUnlockPopup.class)).setup().get();
        assertTrue(popup.findViewById(R.id.watch_to_unlock_popup_wrapper).isShown());
        assertFalse(popup.isFinishing());

        popup.findViewById(R.id.watch_to_unlock_popup_ok).performClick();
        assertTrue(popup.isFinishing());
    }
}
