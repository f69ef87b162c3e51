package com.belranix.android.activities;

import android.os.Bundle;

import com.flurv.android.R;

import unnamed.NotificationsFragment;

/**
 * The user's notifications (who checked them out, favorited them, liked their pictures...), from
 * the menu; the notifications feature does the work.
 */
public class NotificationsActivity extends BaseFeatureActivity {

    private NotificationsFragment notifications;

    @Override
    public void initActivityFeatures() {
        super.initActivityFeatures();
        notifications = new NotificationsFragment(this, false, false);
        addActivityFeature(notifications);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notifications);
        setContentView(notifications.getHeaderView(null));
    }
}
