package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.flurv.android.R;

/**
 * Dialog used to notify the user that their connection has been lost.
 */
public class ConnectionLostDialog extends BaseDialog {

    public ConnectionLostDialog(Context context, BaseDialog.DialogListener listener) {
        super(context, listener);
    }

    /** Returns resource ID for the connection lost layout. */
    @Override
    protected int getLayoutResId() {
        // The layout comes from the app's resources, while the button text comes from the SDK's.
        return R.layout.connection_lost_dialog;
    }

    /** Returns resource ID for the "Ok" button's text string. */
    @Override
    protected int getButtonTextResId() {
        return com.tapjoy.sdk.R.string.ok;
    }

    /** Initializes any extra views specific to this subclass. */
    @Override
    protected void initViews() {
        final Button btnSettings = (Button) findViewById(R.id.btn_settings);
        // The layout may have no settings button; then no settings shortcut is offered.
        if (btnSettings != null) {
            btnSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system wireless settings so the user can bring the connection
                    // back.
                    getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
    }
}
