// Stand-in for the adjoe SDK's init callback (io.adjoe.sdk.AdjoeInitialisationListener).
package io.adjoe.sdk;

public interface AdjoeInitialisationListener {
    void onInitialisationFinished();

    void onInitialisationError(Exception exception);
}
