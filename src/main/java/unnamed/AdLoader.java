package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.flurv.android.R;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubNativeAdPositioning;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

import org.json.JSONObject;

/**
 * Native ads in the chat list: the chat adapter is wrapped in an ad adapter that puts an ad at the
 * first position and then one every interval rows, at most maxCount ads, loaded from the ad unit and
 * loaded again once the refresh interval (seconds) has passed. The ad rows use the layout named by
 * the settings, or the small native ad layout.
 */
public class AdLoader {

    private Activity activity;
    private String adUnitId;
    private int firstPosition;
    private int interval;
    private int maxCount;
    private int refreshInterval;
    private String layout;
    private String provider;

    private MoPubAdAdapter adAdapter;
    private long lastLoadTime;
    private boolean paused;

    /** Chat list ads run when the server's chat ad configuration has them enabled. */
    public static boolean isEnabled(JSONObject config) {
        return config != null && config.optBoolean("enabled", false);
    }

    public AdLoader setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AdLoader setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public AdLoader setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
        return this;
    }

    public AdLoader setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public AdLoader setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public AdLoader setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
        return this;
    }

    public AdLoader setLayout(String layout) {
        this.layout = layout;
        return this;
    }

    public AdLoader setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    /**
     * Puts the ad adapter around the chat adapter when the list shows the chat adapter alone, and
     * loads the ads again when they are older than the refresh interval. Returns true when the
     * adapter was put in place, as the rows then have to be loaded again.
     */
    public boolean updateAdapter(ListView listView, ListAdapter current, ChatListAdapter chatAdapter) {
        if (adAdapter == null || current != adAdapter) {
            if (adAdapter != null) {
                adAdapter.destroy();
            }
            adAdapter = new MoPubAdAdapter(activity, chatAdapter, createPositioning());
            adAdapter.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(getLayoutResId()).build()));
            listView.setAdapter(adAdapter);
            load();
            return true;
        }
        if (!paused && isStale()) {
            load();
        }
        return false;
    }

    /** Removes the ads shown; the next load fills them again. */
    public void clear() {
        if (adAdapter != null) {
            adAdapter.clearAds();
        }
    }

    public void destroy() {
        if (adAdapter != null) {
            adAdapter.destroy();
            adAdapter = null;
        }
        activity = null;
    }

    /** No ads are loaded again while the screen is paused. */
    public void pause(Activity activity) {
        paused = true;
    }

    /** Back on screen, ads older than the refresh interval are loaded again. */
    public void resume(Activity activity) {
        paused = false;
        this.activity = activity;
        if (adAdapter != null && isStale()) {
            load();
        }
    }

    private void load() {
        if (adAdapter != null && !TextUtils.isEmpty(adUnitId)) {
            adAdapter.loadAds(adUnitId);
            lastLoadTime = SystemClock.elapsedRealtime();
        }
    }

    private boolean isStale() {
        return refreshInterval > 0 && SystemClock.elapsedRealtime() - lastLoadTime >= refreshInterval * 1000L;
    }

    private MoPubNativeAdPositioning.MoPubClientPositioning createPositioning() {
        MoPubNativeAdPositioning.MoPubClientPositioning positioning = MoPubNativeAdPositioning.clientPositioning();
        for (int i = 0; i < maxCount; i++) {
            positioning.addFixedPosition(firstPosition + i * Math.max(interval, 1));
            if (interval <= 0) {
                break;
            }
        }
        return positioning;
    }

    private int getLayoutResId() {
        if (activity != null && !TextUtils.isEmpty(layout)) {
            int id = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return R.layout.native_ad_layout_small;
    }
}
