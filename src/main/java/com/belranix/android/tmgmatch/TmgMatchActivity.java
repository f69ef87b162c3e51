package com.belranix.android.tmgmatch;

import android.os.Bundle;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activityfeatures.adwhirl.AdMediatorBuilder;
import com.belranix.android.widgets.bottomnavbar.MainTabs;
import com.flurv.android.R;

import javax.inject.Inject;

import io.wondrous.sns.match.MatchFragment;
import io.wondrous.sns.match.data.MatchTab;

import unnamed.MainTabsFeature;

/**
 * The match game (TMG match) as a main tab: the match screen (the game, the matches and the likes) with a banner ad below it. It
 * replaces the Interested game when the match game is on.
 */
public class TmgMatchActivity extends BaseFeatureActivity {

    static final String AD_PLACEMENT = "match";

    /** The match screen's tab to open first (a {@link MatchTab}; the game where none is given), as pushes ask. */
    static final String EXTRA_STARTING_MATCH_TAB = "extra_starting_match_tab";

    @Inject
    public AdMediatorBuilder adMediatorBuilder;

    @Override
    public void initActivityFeatures() {
        super.initActivityFeatures();
        addActivityFeature(new MainTabsFeature(MainTabs.TMG_MATCH));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provideBelranixActivityComponent().inject(this);
        setContentView(R.layout.tmg_match_activity);
        setTitle(R.string.match);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.tmg_match_container, MatchFragment.newInstance((MatchTab) getIntent().getSerializableExtra(EXTRA_STARTING_MATCH_TAB)))
                    .commit();
        }
        adMediatorBuilder.attach(findViewById(R.id.tmg_match_ad), AD_PLACEMENT, this);
    }

    @Override
    protected boolean isActivityLastInBackstack() {
        return true;
    }
}
