/*
 * Ad network adapter for Tapjoy that reports itself always available. When registering an
 * observer, it turns on debug settings if TapjoyConnectCore.O() returns true, then defers to the
 * base class.
 */
package unnamed;

import android.content.Context;

import com.tapjoy.TJPlacement;
import com.tapjoy.TapjoyConnectCore;

import java.util.Observer;

public final class TapjoyAdapter extends AdNetworkAdapter {

    @Override
    public final TJPlacement createPlacement(Context context, AdRequest networkRequest, Object adNetworkParams) {
        // createPlacement and getPlacementName both pass the network params to ParamChecks.check
        // before doing anything else.
        ParamChecks.check(adNetworkParams);

        TapjoyConnectCore.v();

        throw null;
    }

    @Override
    public final AdLoadResult loadResult() {
        throw null;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean registerObserver(Observer adNetworkParams) {
        if (TapjoyConnectCore.O()) {
            DebugSettings.setDebugEnabled(true);
        }
        return super.registerObserver(adNetworkParams);
    }

    @Override
    public final String getPlacementName(Object adNetworkParams) {
        ParamChecks.check(adNetworkParams);
        return null;
    }
}
