/*
 * Configures the ad unit's field d with either a redirect URL or a base URL plus a preloaded
 * response, and sets a progress spinner and a content view id on it. It then registers d in
 * PlacementRegistry under its placement name and starts TJAdUnitActivity with that name in the
 * "placement_name" extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJAdUnit;

public final class TapjoyAdUnitLauncher {
    public final TJAdUnit adUnit;
    public final String contentViewId;

    public TapjoyAdUnitLauncher(TJAdUnit adUnit, String contentViewId) {
        this.adUnit = adUnit;
        this.contentViewId = contentViewId;
    }

    public final void launch(Activity activity, String url, String httpResponse) {
        // With no response the URL goes to setRedirectURL; with a response the URL goes to
        // setBaseURL and the response to setHttpResponse.
        if (httpResponse == null) {
            this.adUnit.d.setRedirectURL(url);
        } else {
            this.adUnit.d.setBaseURL(url);
            this.adUnit.d.setHttpResponse(httpResponse);
        }
        this.adUnit.d.setHasProgressSpinner(true);
        this.adUnit.d.setContentViewId(this.contentViewId);
        // The intent carries only the placement name, not the object, so the registration under
        // that name happens before the activity is started.
        PlacementRegistry.getInstance().register(this.adUnit.d.getPlacementName(), this.adUnit.d);
        Intent intent = new Intent(this.adUnit.b, TJAdUnitActivity.class);
        intent.putExtra("placement_name", this.adUnit.d.getPlacementName());
        // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(268435456);
        activity.startActivity(intent);
    }
}
