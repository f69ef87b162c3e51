/*
 * Hosts the Me tab screen by registering a set of activity features (ads, navigation drawer, main
 * tabs with ME selected, live notifications, popups, a notifications menu and a bottom bar) and by
 * building its layout before creation. onPreCreate creates the bottom bar and places its view
 * inside a wrapper layout, initActivityFeatures then adds that same bar to the feature list, and
 * onResume refreshes the ad feature each time the screen comes back.
 */
package com.belranix.android.activities.meactivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.belranix.android.R;
import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.MeActivity2;
import com.belranix.android.activityfeatures.adwhirl.AdWhirlFeature;
import com.belranix.android.services.UserService;
import com.belranix.android.widgets.bottomnavbar.MainTabs;

import unnamed.LiveNotificationReceiverFeature;
import unnamed.MainTabsFeature;
import unnamed.NavigationDrawerFeature;
import unnamed.NotificationsMenuFragment;
import unnamed.PopupManagerFeature;

public class MeActivity extends BaseFeatureActivity
{
    /**
     * Created in onPreCreate; initActivityFeatures adds this field as it stands, so the feature
     * list gets whatever onPreCreate has set by that time.
     */
    MeActivity2 bottomBar;

    @Override
    public void initActivityFeatures()
    {
        super.initActivityFeatures();

        LiveNotificationReceiverFeature liveNotificationReceiverFeature = new LiveNotificationReceiverFeature();

        activityFeatures.add(AdWhirlFeature.create(this, UserService.getCurrentUser(), -1));
        activityFeatures.add(new NavigationDrawerFeature(this));
        activityFeatures.add(new MainTabsFeature(MainTabs.ME));
        activityFeatures.add(liveNotificationReceiverFeature);
        activityFeatures.add(new PopupManagerFeature());
        activityFeatures.add(new NotificationsMenuFragment(this));
        activityFeatures.add(bottomBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the drawer menu is set up once the base activity has
        // finished its own creation.
        super.initNavigationDrawerMenu(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // When the tabs feature owns the home button, the home item is consumed here and no
        // further handling runs; all other items fall through to the base class.
        if (MainTabsFeature.handlesHomeButton(this) && item.getItemId() == android.R.id.home)
            return true;

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState)
    {
        super.onPreCreate(savedInstanceState);

        bottomBar = new MeActivity2(this);
        // The wrapper layout must supply a ViewGroup with id content, since the bottom bar's view
        // is added to it directly and a missing view would throw on the cast or the addView call.
        setContentView(R.layout.activity_wrapper_bottom_bar);
        ViewGroup content = (ViewGroup)findViewById(R.id.content);
        content.addView(bottomBar.getView());
    }

    @Override
    protected void onResume() {
        // The ad feature is refreshed before super.onResume, so it is updated before the base
        // class resumes its other features.
        AdWhirlFeature.get(this).updateFeature(this, -1, -1);
        super.onResume();
    }
}
