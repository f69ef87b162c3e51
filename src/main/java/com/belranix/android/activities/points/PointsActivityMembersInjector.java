/*
 * Its one static method stores the given service in the activity's field, replacing any earlier
 * value; it needs the activity's package.
 */
package com.belranix.android.activities.points;

import com.belranix.android.connector.api.CommonService;

import dagger.MembersInjector;

/**
 * Writes PointsActivity's injected field, which is package-visible.
 */
public abstract class PointsActivityMembersInjector implements MembersInjector<PointsActivity> {
    public static void injectCommonService(PointsActivity instance, CommonService commonService) {
        instance.commonService = commonService;
    }
}
