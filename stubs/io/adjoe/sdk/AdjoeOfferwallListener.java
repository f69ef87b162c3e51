// Stand-in for the adjoe SDK's offerwall callback (io.adjoe.sdk.AdjoeOfferwallListener).
package io.adjoe.sdk;

public interface AdjoeOfferwallListener {
    void onOfferwallOpened(String type);

    void onOfferwallClosed(String type);
}
