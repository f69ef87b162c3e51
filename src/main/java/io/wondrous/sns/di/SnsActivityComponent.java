/*
 * Declares the per-activity graph: it exposes the bound FragmentActivity and an LbahComponent, and
 * injects members into ProfileEditMyDetailsActivity and CashRewardActivity.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.cashreward.CashRewardActivity;
import io.wondrous.sns.livetools.details.ProfileEditMyDetailsActivity;

public interface SnsActivityComponent {

    FragmentActivity activity();

    LbahComponent lbahComponent();

    void inject(ProfileEditMyDetailsActivity activity);

    void inject(CashRewardActivity activity);

    interface Builder {

        Builder activity(FragmentActivity activity);

        SnsActivityComponent build();
    }

}
