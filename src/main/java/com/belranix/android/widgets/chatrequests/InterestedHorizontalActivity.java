package com.belranix.android.widgets.chatrequests;

import android.os.Bundle;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;

import unnamed.MainTabsFeature;

/**
 * The "Interested?" game: one user's card at a time, swiped (or answered with the buttons) yes or
 * no; the cards feature does the work. It is a main tab: back from it leaves the app.
 */
public class InterestedHorizontalActivity extends BaseFeatureActivity {

    private InterestedCardsView cards;

    @Override
    public void initActivityFeatures() {
        super.initActivityFeatures();
        cards = new InterestedCardsView();
        addActivityFeature(cards);
        addActivityFeature(new MainTabsFeature(MainTabs.INTERESTED));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provideBelranixActivityComponent().inject(this);
        setTitle(R.string.interested);
        setContentView(cards.getView());
    }

    @Override
    protected boolean isActivityLastInBackstack() {
        return true;
    }
}
