/*
 * Shows and dismisses a single gifts-maintenance dialog, keyed in the FragmentManager by one tag
 * so both methods act on the same fragment.
 */
package io.wondrous.sns.chat.input.dialogs;

import androidx.fragment.app.FragmentManager;

import com.meetme.util.android.FragmentUtils;
import com.meetme.util.android.SimpleDialogFragment;

import sns.common.ui.R;

public class GiftMaintanenceDialog {
    private static final String TAG_GIFTS_MAINTENANCE = "gifts_maintenance";

    public static void dismiss(FragmentManager fm) {
        FragmentUtils.dismissDialog(fm, TAG_GIFTS_MAINTENANCE);
    }

    public static void show(FragmentManager fm) {
        // Looking up the tag first keeps repeated show calls from stacking a second dialog while
        // one is already attached.
        if (fm.findFragmentByTag(TAG_GIFTS_MAINTENANCE) == null) {
            new SimpleDialogFragment.Builder()
                    .setTitle(sns.core.R.string.sns_live_gifts_maintenance_title)
                    .setMessage(sns.core.R.string.sns_live_gifts_maintenance_msg)
                    .setPositiveButton(R.string.sns_btn_ok)
                    .show(fm, TAG_GIFTS_MAINTENANCE);
        }
    }
}
