package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An MREC ad among a profile's pictures: after the first offset page changes, and then every
 * interval changes, the ad is shown in the container (when the show condition allows it); the
 * next change takes it away.
 */
public class ProfileAdContainer {

    public interface ShowCondition {
        boolean canShow();
    }

    private final MrecAdManager adManager;
    private final Activity activity;
    private final int offset;
    private final int interval;
    private final int containerId;
    private ShowCondition showCondition;
    private int changes;
    private View adView;

    public ProfileAdContainer(MrecAdManager adManager, Activity activity, int offset, int interval, int containerId) {
        this.adManager = adManager;
        this.activity = activity;
        this.offset = offset;
        this.interval = interval;
        this.containerId = containerId;
    }

    public void setShowCondition(ShowCondition showCondition) {
        this.showCondition = showCondition;
    }

    /** A page change: the ad is shown when its turn has come, else taken away. */
    public void refresh() {
        changes++;
        resume();
    }

    /** Back on screen: the ad that the current page is due shows again. */
    public void resume() {
        pause();
        boolean due = changes > 0 && changes >= offset && interval > 0 && (changes - offset) % interval == 0;
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        if (due && container != null && (showCondition == null || showCondition.canShow())) {
            adView = adManager.createAdView(activity);
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
        }
    }

    /** Takes the ad away. */
    public void pause() {
        if (adView != null) {
            ViewGroup container = (ViewGroup) activity.findViewById(containerId);
            if (container != null) {
                container.removeView(adView);
                container.setVisibility(View.GONE);
            }
            adManager.releaseAdView();
            adView = null;
        }
    }

    /** Another user: the count starts again. */
    public void reset() {
        pause();
        changes = 0;
    }
}
