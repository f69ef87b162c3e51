// Stand-in for the Tapjoy SDK's close button view (com.tapjoy.TJCloseButton): a plain image button.
package com.tapjoy;

import android.content.Context;
import android.widget.ImageButton;

public class TJCloseButton extends ImageButton {
    public TJCloseButton(Context context) {
        super(context);
    }
}
