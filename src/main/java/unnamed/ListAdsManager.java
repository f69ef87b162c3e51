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

/**
 * Native ads in a list: the list's adapter is wrapped in an ad adapter that puts an ad at the first
 * position and then one every interval rows, at most maxAds ads, loaded from the ad unit (by default
 * the app's native ad unit). With auto
 * refresh, the ads are loaded again when the screen comes back after a minute or more.
 */
public class ListAdsManager {

    private static final long AUTO_REFRESH_MILLIS = 60_000L;

    private Activity activity;
    private String adUnitId;
    private int firstPosition;
    private int interval;
    private int maxAds;
    private boolean placeholders;
    private boolean autoRefresh;

    private MoPubAdAdapter adAdapter;
    private long lastLoadTime;
    private boolean paused;

    public ListAdsManager withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ListAdsManager withAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public ListAdsManager withFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
        return this;
    }

    public ListAdsManager withInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public ListAdsManager withMaxAds(int maxAds) {
        this.maxAds = maxAds;
        return this;
    }

    /** Whether ad rows keep their place while their ad loads; the ad adapter adds a row only once its ad is there. */
    public ListAdsManager withPlaceholders(boolean placeholders) {
        this.placeholders = placeholders;
        return this;
    }

    public ListAdsManager withAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        return this;
    }

    /** Puts the ad adapter around the list's adapter and loads the ads. */
    public void attach(ListView listView, ListAdapter adapter) {
        if (adAdapter != null) {
            adAdapter.destroy();
        }
        adAdapter = new MoPubAdAdapter(activity, adapter, createPositioning());
        adAdapter.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(R.layout.native_ad_layout_small).build()));
        listView.setAdapter(adAdapter);
        load();
    }

    /** Drops the ads shown and, unless the screen is paused, loads them again. */
    public void reset() {
        if (adAdapter != null) {
            adAdapter.clearAds();
            if (!paused) {
                load();
            }
        }
    }

    public void destroy() {
        if (adAdapter != null) {
            adAdapter.destroy();
            adAdapter = null;
        }
        activity = null;
    }

    /** No ads are loaded while the screen is paused. */
    public void onPause(Activity activity) {
        paused = true;
    }

    public void onResume(Activity activity) {
        paused = false;
        this.activity = activity;
        if (adAdapter != null && autoRefresh && SystemClock.elapsedRealtime() - lastLoadTime >= AUTO_REFRESH_MILLIS) {
            load();
        }
    }

    private void load() {
        String unit = adUnitId != null ? adUnitId : AppSettings2.getInstance().getNotificationsAdUnitId();
        if (adAdapter != null && !TextUtils.isEmpty(unit)) {
            adAdapter.loadAds(unit);
            lastLoadTime = SystemClock.elapsedRealtime();
        }
    }

    private MoPubNativeAdPositioning.MoPubClientPositioning createPositioning() {
        MoPubNativeAdPositioning.MoPubClientPositioning positioning = MoPubNativeAdPositioning.clientPositioning();
        for (int i = 0; i < maxAds; i++) {
            positioning.addFixedPosition(firstPosition + i * Math.max(interval, 1));
            if (interval <= 0) {
                break;
            }
        }
        return positioning;
    }
}
