/*
 * Notification about falling in a ranking, built from a SOAP element or a JSON object by the base
 * class. It can be dismissed, reports its own type and has no feature plan. It opens its screen by
 * starting the intent from AppUtils.createIntent, with clear set to false and should_refresh_lam
 * set to true.
 */
package unnamed;

import android.content.Context;

import com.belranix.android.connector.FeaturePlan;
import com.belranix.android.connector.notifications.base.NotificationType;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class FallingInRankingLamNotification extends BaseNotification2 implements DismissableNotification {

    public FallingInRankingLamNotification(SoapObject soapElement) {
        super(soapElement);
    }

    public FallingInRankingLamNotification(JSONObject jsonObj) {
        super(jsonObj);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public void openLamScreen(Context context) {
        context.startActivity(AppUtils.createIntent(context)
                .putExtra("clear", false)
                .putExtra("should_refresh_lam", true)
        );
    }

    @Override
    public NotificationType getType() {
        return NotificationType.FallingInRankingLAM;
    }

    @Override
    public FeaturePlan getFeaturePlan() {
        return null;
    }
}
