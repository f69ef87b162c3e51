// Stand-in for the InMobi SDK's init callback (com.inmobi.sdk.SdkInitializationListener); InMobi's
// SDK and audience bidder are not served by the registry. A null error means success.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
