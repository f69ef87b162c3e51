package com.belranix.android.activities.points;

import com.belranix.android.utils.points_subscriptions.PointsPlan;

import java.util.List;

/**
 * Told the points plans the user can buy, once they are fetched.
 */
public interface FetchPointsPlanListener {
    void showPlans(List<PointsPlan> plans);
}
