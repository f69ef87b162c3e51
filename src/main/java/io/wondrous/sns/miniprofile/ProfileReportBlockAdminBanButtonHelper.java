/*
 * Sets up one mini-profile action button from the caller's flags and two optional admin configs. A
 * single static method picks a branch and writes the button's icon, label and visibility in place.
 * Nothing is stored between calls. Each call overwrites only what its chosen branch touches, so
 * any other button state stays as an earlier call left it.
 */
package io.wondrous.sns.miniprofile;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import io.wondrous.sns.core.R;
import io.wondrous.sns.data.model.SnsLiveAdminConfigs;

/**
 * Picks one role for the button, first match wins: hidden when view-only, admin when the profile is
 * an admin, ban when the viewer can admin-ban, then block, kick out or report, else hidden.
 */
public class ProfileReportBlockAdminBanButtonHelper {

    /**
     * Either admin config may be null. A null config simply fails its branch's test, and the
     * choice falls through to the block and report checks. Only the admin branch resets the click
     * listener and background. A caller that reuses one button across profiles keeps whatever an
     * earlier call set there.
     */
    public static void setupReportBlockAdminBanBtn(
            @NonNull Button reportBlockAdminBanBtn,
            @NonNull Context context,
            boolean isViewOnly,
            boolean isBlockable,
            boolean isReportable,
            boolean preferBlock,
            boolean preferKickOut,
            @Nullable SnsLiveAdminConfigs currentInstanceAdminConfig,
            @Nullable SnsLiveAdminConfigs profileAdminConfig) {

        if (isViewOnly) {
            reportBlockAdminBanBtn.setVisibility(View.GONE);
        } else if (profileAdminConfig != null && profileAdminConfig.isAdmin()) {
            // Removes any click listener, so tapping the admin badge does nothing.
            reportBlockAdminBanBtn.setOnClickListener(null);
            reportBlockAdminBanBtn.setBackgroundResource(R.drawable.sns_mini_profile_admin_btn_bg);
            reportBlockAdminBanBtn.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                            context,
                            R.drawable.sns_ic_mini_profile_admin),
                    null, null, null);
            reportBlockAdminBanBtn.setText(R.string.sns_mini_profile_admin);
            reportBlockAdminBanBtn.setVisibility(View.VISIBLE);
        } else if (currentInstanceAdminConfig != null && currentInstanceAdminConfig.getCanAdminBan()) {
            // Uses the kick icon with the ban label. Icon and text are replaced here, but the
            // background and click listener are left as they were.
            reportBlockAdminBanBtn.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_kick),
                    null, null, null);
            reportBlockAdminBanBtn.setText(R.string.sns_mini_profile_ban);
            reportBlockAdminBanBtn.setVisibility(View.VISIBLE);
        } else if (isBlockable || isReportable) {
            // The kick icon is the default for the block and kick-out labels. Only the report case
            // below switches it.
            @DrawableRes int imageRes = R.drawable.ic_kick;
            int textRes;
            // The preferences outrank the capability flags. For example, with isBlockable false,
            // isReportable true and preferBlock true, the button reads block with the kick icon,
            // because isBlockable is not checked again here.
            if (preferBlock) {
                textRes = R.string.common_block;
            } else if (preferKickOut) {
                textRes = R.string.sns_bouncer_kick_out;
            } else if (isReportable) {
                imageRes = R.drawable.ic_report;
                textRes = R.string.common_report;
            } else {
                // Reached only when isBlockable is true, isReportable is false and neither
                // preference is set.
                textRes = R.string.common_block;
            }
            reportBlockAdminBanBtn.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, imageRes),
                    null, null, null);
            reportBlockAdminBanBtn.setText(textRes);
            reportBlockAdminBanBtn.setVisibility(View.VISIBLE);
        } else {
            // No admin role applies and the profile is neither blockable nor reportable, so there
            // is no action to show.
            reportBlockAdminBanBtn.setVisibility(View.GONE);
        }
    }
}
