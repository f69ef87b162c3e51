// Stand-in for the Tapjoy SDK's content activity (com.tapjoy.TJContentActivity). The stand-in SDK
// never has content to show, so nothing starts it.
package com.tapjoy;

import android.app.Activity;

public class TJContentActivity extends Activity {
}
