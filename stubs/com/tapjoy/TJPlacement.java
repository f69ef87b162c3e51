// Stand-in for a Tapjoy SDK placement (com.tapjoy.TJPlacement). It never has content: a request
// answers onRequestSuccess with isContentAvailable() false, which is how Tapjoy reports no fill.
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;

    public TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public TJPlacementListener getListener() {
        return listener;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public TJPlacementVideoListener getVideoListener() {
        return videoListener;
    }

    public void requestContent() {
        if (listener != null) {
            Tapjoy.mainHandler().post(() -> listener.onRequestSuccess(this));
        }
    }

    public boolean isContentAvailable() {
        return false;
    }

    public boolean isContentReady() {
        return false;
    }

    /** With no content there is nothing to show; the listener hears nothing, as with Tapjoy. */
    public void showContent() {
    }
}
