/*
 * Notification that cannot be dismissed and, when opened, starts the app's main intent with clear
 * set to false, should_refresh_lam set to true and FIND_FLIRTS_SHOW_VIEW set to 1; it reports the
 * LookAtMeLiveCity type.
 */
package unnamed;

import android.content.Context;

import com.belranix.android.connector.FeaturePlan;
import com.belranix.android.connector.notifications.base.NotificationType;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class LookAtMeLiveCityNotification extends BaseNotification2 implements DismissableNotification
{
    public LookAtMeLiveCityNotification( SoapObject json )
    {
        super( json );
    }

    public LookAtMeLiveCityNotification( JSONObject json )
    {
        super( json );
    }

    @Override
    public boolean isDismissable()
    {
        return false;
    }

    @Override
    public void open( Context context )
    {
        context.startActivity( AppUtils.getMainIntent( context ).putExtra( "clear", false ).putExtra( "should_refresh_lam", true ).putExtra( "FIND_FLIRTS_SHOW_VIEW", 1 ) );
    }

    @Override
    public NotificationType getType()
    {
        return NotificationType.LookAtMeLiveCity;
    }

    @Override
    public FeaturePlan getFeaturePlan()
    {
        // No feature plan applies to this notification, so callers receive null.
        return null;
    }
}
