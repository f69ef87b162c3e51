package unnamed;

import android.content.Intent;

import com.belranix.android.activities.BaseFeatureActivity;
import com.belranix.android.activities.points.PointsActivity;
import com.belranix.android.connector.enums.Features;

/**
 * Offers the points a feature costs when the user lacks them: the points screen opens for a result
 * under the caller's request code, so the caller can unlock the feature when the user comes back.
 */
public final class UpsellLauncher {

    public static final String EXTRA_POINTS = "points";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_FEATURE_NAME = "feature_name";
    public static final String EXTRA_FEATURE = "feature";

    private UpsellLauncher() {
    }

    public static void showUpsell(BaseFeatureActivity activity, int requestCode, int points, String source, String featureName, Features feature) {
        Intent intent = new Intent(activity, PointsActivity.class)
                .putExtra(EXTRA_POINTS, points)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_FEATURE_NAME, featureName)
                .putExtra(EXTRA_FEATURE, feature != null ? feature.name() : null);
        activity.startActivityForResult(intent, requestCode);
    }
}
