package unnamed;

import android.app.Activity;

import com.belranix.android.activities.points.PointsActivity;

/**
 * The screens that several places open by class.
 */
public final class ActivityClassProvider {

    private ActivityClassProvider() {
    }

    /** The points screen: the balance and the points plans to buy. */
    public static Class<? extends Activity> getPointsActivityClass() {
        return PointsActivity.class;
    }
}
