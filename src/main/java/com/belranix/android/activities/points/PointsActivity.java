package com.belranix.android.activities.points;

import android.os.Bundle;
import android.widget.TextView;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.connector.User;
import com.belranix.android.connector.api.CommonService;
import com.belranix.android.services.UserService;
import com.flurv.android.R;

import javax.inject.Inject;

import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.economy.RechargeMenuSource;

/**
 * The points screen (from the menu, pushes and links that offer points): the user's balance and
 * the points plans to buy. The plans are fetched again each time it opens, which also refreshes
 * the running promotion.
 */
public class PointsActivity extends BaseFeatureActivity {

    @Inject
    CommonService commonService;

    private TextView balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().pointsComponent().inject(this);
        setContentView(R.layout.points_activity);
        setTitle(R.string.points);
        balance = findViewById(R.id.points_balance);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.points_fragment_container, BelranixRechargeFragment.Companion.newInstance(RechargeMenuSource.HOST_APP))
                    .commit();
        }
        bind(commonService.getPointsPlansRx()
                .subscribeOn(Schedulers.io())
                .subscribe(plans -> PointsManager.getInstance().setPlans(plans), error -> { }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = UserService.getCurrentUser();
        balance.setText(user != null ? String.valueOf(user.getPoints()) : "");
    }
}
