// Stand-in for the Tapjoy SDK's ad unit activity (com.tapjoy.TJAdUnitActivity). The stand-in SDK
// never has an ad to show, so nothing starts it.
package com.tapjoy;

import android.app.Activity;

public class TJAdUnitActivity extends Activity {
}
